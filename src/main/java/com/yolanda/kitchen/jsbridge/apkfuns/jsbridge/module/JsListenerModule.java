/*
 * Base for modules that push events to the page. callJs splices the path into a script that calls
 * it only if it names a function, swallowing errors such as an undefined parent object.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

import android.webkit.WebView;

/**
 * 由Native主动通知JS的模块，注入后为协议对象上的空对象，由页面填入监听函数
 */
public abstract class JsListenerModule extends JsModule {

    /**
     * 调用页面中的函数
     *
     * @param callPath 函数路径，如 QNBridge.page.onPause
     */
    protected static void callJs(String callPath, WebView webView, Object... args) {
        JBCallbackImpl.evaluate(webView, "(function(){try{var callback=" + callPath
                + ";if(callback&&typeof callback==='function'){callback(" + JBCallbackImpl.toJs(args)
                + ")}}catch(e){}})()");
    }
}
