/*
 * Connects the H5 page to the app's log. logRecord appends a message under the H5 tag. logUpload
 * gets a String for the named file from QNLoggerUtils.uploadLogFile, sends it to the server
 * through LogApiStore and clears the local log once the server accepts it. Every outcome is
 * answered through resolve.
 */
package com.yolanda.kitchen.system.module

import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.system.api.impl.LogApiStore
import com.yolanda.kitchen.util.NetworkUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LogModule : JsStaticModule() {
    /**
     * Created on first use, which only happens when a log upload reaches the server call.
     */
    private val logApi: LogApiStore by lazy {
        LogApiStore()
    }

    /**
     * 日志记录
     * @param{Function} resolve
     */
    @JSBridgeMethod
    fun logRecord(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // A null message is recorded as empty text instead of failing the call.
            val content = params.getString("message") ?: ""
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, content)
            responseOK(resolve)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 日志上传
     * @param{Function} resolve
     */
    @JSBridgeMethod
    fun logUpload(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val fileName = params.getString("fileName") ?: ""
            // Without a network connection the page gets an error at once and no upload is
            // attempted.
            if (NetworkUtils.hasNetwork(context)) {
                // The arguments are an empty first value, the page's fileName and the fixed label
                // 'oversea-debug'; the String this emits is what gets uploaded.
                QNLoggerUtils.uploadLogFile("", fileName, "oversea-debug").subscribe(object : Observer<String> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable?) {}
                    override fun onNext(value: String?) {
                        // An empty result is answered with 3102.
                        if (!value.isNullOrEmpty()) {
                            //把文件上传服务器
                            logApi.uploadLog(value).subscribe(Consumer<BaseStateResult> {
                                // Local logs are cleared only after the server replies 200, so a
                                // rejected upload leaves them in place. Any other code is still
                                // sent as a success that carries the code, not as an error.
                                if (it.code == 200) {
                                    // 日志文件清空
                                    QNLoggerUtils.cleanLog("")
                                    responseOK(resolve)
                                } else {
                                    responseOK(resolve, it.code)
                                }
                            }, Consumer { responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL) })
                        } else {
                            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
                        }
                    }

                    // Failures from the local log packaging end in 3102, as do errors of uploadLog.
                    override fun onError(e: Throwable?) {
                        responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
                    }
                })
            } else {
                responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }
}
