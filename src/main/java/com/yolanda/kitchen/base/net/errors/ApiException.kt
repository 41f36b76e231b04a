package com.yolanda.kitchen.base.net.errors

/**
 * A failed request as ExceptionEngine maps it: code for native callers, h5Code for pages.
 */
class ApiException(throwable: Throwable?, var code: Int) : Exception(throwable) {
    /**
     * 0 unless set. Only code is fixed at construction.
     */
    var h5Code: Int = 0
    var displayMessage: String? = null
    var isNeedLogout: Boolean = false
}
