package com.yolanda.kitchen.base.net.errors

/**
 * The server answered with a code other than 200.
 */
open class ServerException(val code: Int, val msg: String?) : RuntimeException(msg)
