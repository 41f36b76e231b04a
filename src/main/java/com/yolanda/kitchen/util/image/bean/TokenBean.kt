package com.yolanda.kitchen.util.image.bean

/**
 * A Qiniu upload token from the app's server.
 */
class TokenBean {
    /**
     * Null until the server's reply fills it.
     */
    var token: String? = null
}
