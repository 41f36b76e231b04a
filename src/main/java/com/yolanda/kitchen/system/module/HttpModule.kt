/*
 * Serves HTTP helpers to the H5 page over the JS bridge: signed request headers, downloading a
 * remote file into the app cache, and API requests passed on through the presenter. Each method
 * reads its arguments from the JBMap and answers through resolve, with responseOK for results and
 * with responseError plus an H5ErrorConst or ExceptionEngine code for failures.
 */
package com.yolanda.kitchen.system.module

import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qnbaselibrary.toast.msg.QNMsgUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.base.net.errors.ApiException
import com.yolanda.kitchen.base.net.errors.ExceptionEngine
import com.yolanda.kitchen.base.net.errors.ServerException
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.system.mvp.contact.H5Contact
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.image.FileUtils
import com.yolanda.kitchen.util.image.mvp.ProgressResponseListener

import java.io.File
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

class HttpModule(val presenter: H5Contact) : JsStaticModule() {

    /**
     * Canonical paths resolve '..' and symbolic links first. Requiring the directory path plus a
     * separator as the prefix rejects the directory itself and any sibling that merely shares its
     * name prefix, e.g. /data/cache2/x checked against /data/cache.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * @param{Object} jbMap
     * @param{String} jbMap.resource 接口参数
     * @param{Function} resolve
     */
    @JSBridgeMethod
    fun getHttpHeaders(data: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val resource = data.getString("resource")
            // Spaces are stripped once, so x-resource and the Authorization signature use the same
            // text; 'a b' and 'ab' give equal headers.
            val resourceNoSpace = resource.replace(" ", "")
            // Epoch seconds as a Double's text. Values of 10^7 or more print in exponent form such
            // as 1.5E9, and this one string feeds both x-timestamp and getAuthorization, so the
            // two match.
            val timestamp = (Date().time * 0.001).toString()
            val xToken = Api.xToken
            val authorization = Api.getAuthorization(timestamp, resourceNoSpace)
            val header = JSONObject().apply {
                put("x-token", xToken)
                put("x-timestamp", timestamp)
                put("x-resource", Api.getXResource(resourceNoSpace))
                put("Authorization", authorization)
            }
            responseOK(resolve, header)
        } catch (e: JSONException) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 获取网路文件下载后的本地路径
     * @param jbMap
     * @param{String} url
     * @param{String} fileName
     * @param{Function} resolve
     */
    @JSBridgeMethod
    fun getNetworkSource(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val url = jbMap.getString("url")
            val fileName = jbMap.getString("fileName")
            val animationType = jbMap.getInt("animationType")
            val showTipWhenError = jbMap.getInt("showTipWhenError")

            // The target file is the cache directory joined with the page's fileName. A name such
            // as '../x' resolves outside the cache and is refused before any download starts.
            val cachePath = context.cacheDir
            val path = "${cachePath.absolutePath}/${fileName}"
            if (!isInsideDir(cachePath, File(path))) {
                responseError(resolve, H5ErrorConst.ERROR_SAVE_DATA)
                return
            }
            FileUtils.downloadFile(url, path, object : ProgressResponseListener {
                override fun onResponseProgress(
                    bytesRead: Long,
                    contentLength: Long,
                    done: Boolean
                ) {
                    // Progress calls without done are ignored, and the path is sent only if the
                    // file exists at that point.
                    if (done) {
                        QNLoggerUtils.d("getNetworkSource", "onResponseProgress 后")
                        val header = JSONObject().apply {
                            put("path", if (File(path).exists()) path else "")
                        }
                        responseOK(resolve, header)
                    }
                }

                override fun onFailure(error: Throwable?) {
                    // This is the same save-data code used when fileName leaves the cache
                    // directory.
                    responseError(resolve, H5ErrorConst.ERROR_SAVE_DATA)
                    QNLoggerUtils.d("getNetworkSource", "onFailure  error::${error?.localizedMessage}")
                }
            })
        } catch (e: Exception) {
            // A call that cannot start, e.g. without a url, is answered with 3102.
            e.printStackTrace()
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 发送网络请求
     * @param jbMap
     * @param jbMap.method 请求的方式 get,post
     * @param jbMap.resource 接口参数
     * @param jbMap.path 请求的地址
     * @param jbMap.params 请求参数
     * @param jbMap.animationType 请求中的动画类型（预留）
     * @param jbMap.showTipWhenError 请求错误时是否提示 1提示
     * @param{Function} resolve
     * @param{Function} reject
     */
    @JSBridgeMethod
    fun sendHttpReq(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val method = jbMap.getString("method")
            val resource = jbMap.getString("resource")
            val rawPath = jbMap.getString("path")
            // A missing params entry becomes an empty JSONObject, so the presenter is not handed
            // null.
            val params: Any = jbMap["params"] ?: JSONObject()
            val animationType = jbMap.getInt("animationType")
            val showTipWhenError = jbMap.getInt("showTipWhenError")
            // Adds the servlet prefix unless it is already there. For example, 'user/info' becomes
            // 'api/servlets?endpoint=user/info', while a path that already has the prefix is kept,
            // so the prefix is never doubled.
            val path = if (!rawPath.startsWith("api/servlets?endpoint=")) {
                "api/servlets?endpoint=$rawPath"
            } else {
                rawPath
            }

            SystemConfigRepositoryImpl.saveValue(H5Api.REQUEST_RESOURCE, resource)
            presenter.sendHttpReq(method, resource, path, params)
                .subscribe(object: DefaultSingleSubscriber<JsonObject>() {
                    // Receives transport failures and, via onNext, non-200 replies. An
                    // ApiException supplies its own h5Code and message; anything else gets
                    // H5_HTTP_ERROR.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        QNLogUtils.logAndWrite("sendHttpReq onError", e?.toString())
                        if (e is ApiException) {
                            responseError(resolve, e.h5Code, e.displayMessage)
                        } else {
                            responseError(resolve, ExceptionEngine.ERROR.H5_HTTP_ERROR)
                        }
                        // Only showTipWhenError 1 adds a toast on top of the error reply. The
                        // toast prefers the ApiException message over the network-failure text.
                        if (showTipWhenError == 1) {
                            val message = (e as? ApiException)?.displayMessage ?: context.getString(R.string.common_network_connect_fail)
                            QNMsgUtils.showMsg(message, R.color.alert)
                        }
                    }

                    override fun onNext(t: JsonObject) {
                        super.onNext(t)
                        QNLogUtils.logAndWrite("sendHttpReq", t)

                        // Success needs code 200. For example, {code: 401, msg: 'x'} becomes a
                        // ServerException, is mapped by h5HandleException and is passed to this
                        // subscriber's own onError, so it gets the same reply and tip handling as
                        // a transport error.
                        val code = t["code"].asInt
                        if (code != 200) {
                            val msg = t["msg"].asString
                            onError(ExceptionEngine.h5HandleException(ServerException(code, msg)))
                        } else {
                            responseOK(resolve, t)
                        }
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while reading arguments or setting up the call land here; errors
            // of the request itself arrive in onError.
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }
}
