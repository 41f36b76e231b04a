/*
 * Holds one log namespace string used by the H5 logging code.
 */
package com.yolanda.kitchen.util

object H5LogConst {

    const val LOG_NAME_SPACE = "oversea-debug"

}
