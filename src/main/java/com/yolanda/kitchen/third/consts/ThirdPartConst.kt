package com.yolanda.kitchen.third.consts

/**
 * Values of the page's third_party argument.
 */
object ThirdPartConst {
    /**
     * The exact lowercase strings the page sends.
     */
    const val APPLE = "apple"
    const val FACEBOOK = "facebook"
    const val GOOGLE = "google"
}
