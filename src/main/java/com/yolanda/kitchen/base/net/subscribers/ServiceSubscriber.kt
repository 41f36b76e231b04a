/*
 * Observer tied to a service looked up by class name through QNServiceUtils. When that service is
 * not running, the request is cancelled at start and later errors are ignored.
 */
package com.yolanda.kitchen.base.net.subscribers

import com.yolanda.health.qnbaselibrary.utils.QNServiceUtils
import com.yolanda.kitchen.base.net.errors.ApiException

/**
 * 绑定了 service 的处理请求回调
 */
open class ServiceSubscriber<T>(private val className: String) : BaseSubscriber<T>() {

    fun isServiceNotRunning(): Boolean {
        return !QNServiceUtils.isServiceRunning(className)
    }

    /**
     * 请求开始
     */

    public override fun onStart() {
        super.onStart()
        // Disposing here stops later callbacks once the service has stopped.
        if (isServiceNotRunning()) {
            /*service 已经被回收*/
            cancel()
        }
    }

    /**
     * 请求错误
     */

    override fun onError(e: Throwable) {
        if (isServiceNotRunning()) {
            /*service 已经被回收*/
            return
        }
        if (e is ApiException) {

            if (e.isNeedLogout) {
            }
        } else {
            // Errors that are not ApiException are printed to the stack trace output.
            e.printStackTrace()
        }
    }

    /**
     * 请求完成
     */
    override fun onComplete() {}

    override fun onNext(t: T) {
        if (isServiceNotRunning()) {
        }

    }
}
