/*
 * ServiceSubscriber variant that subclasses can extend, overriding only the callbacks they need.
 */
package com.yolanda.kitchen.base.net.subscribers

/**
 * 绑定 service 上的请求回调默认处理类
 */
open class DefaultServiceSubscriber<T>(className: String) : ServiceSubscriber<T>(className) {

    override fun onComplete() {}
}
