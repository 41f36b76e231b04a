/*
 * Lets the H5 page show and hide the native loading dialog by passing the request to the
 * OnLoadingListener given at construction. The page gets a reply through resolve once the listener
 * returns, or the argument-illegal code if the listener or argument reading throws.
 */
package com.yolanda.kitchen.system.module

import com.google.gson.JsonParser
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.system.listener.OnLoadingListener

class UIModule(val listener: OnLoadingListener) : JsStaticModule() {

    private val mJsonParser: JsonParser by lazy { JsonParser() }

    /**
     * 隐藏loading框
     * @param{Object} jbMap
     * @param{Function} resolve
     */
    @JSBridgeMethod
    fun hideLoading(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            listener.onHideLoading()
            // The reply is sent only after the listener call returns, so the page knows the hide
            // request has been handed over.
            responseOK(resolve)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 显示loading中的loading框
     * @param jbMap
     * @param{Number} jbMap.style 1 是白色背景，2是透明背景  title
     * @param{String} jbMap.title 标题文字
     * @param{Function} resolve
     */
    @JSBridgeMethod
    fun showLoading(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val style = params.getInt("style")
            val title = params.getString("title") ?: ""

            // Only styles 1 and 2 are passed through; any other value, e.g. 0 or 3, falls back to
            // 1, and a null title becomes empty text.
            listener.onShowLoading(if (style == 1 || style == 2) style else 1, title)
            responseOK(resolve)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }
}
