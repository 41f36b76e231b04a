/*
 * A bridge module named "page" through which native code tells page scripts the host paused or
 * resumed, by calling QNBridge.page.onPause or onResume in the given web view with the given
 * arguments.
 */
package com.yolanda.kitchen.jsbridge.dravanex.jsbridge.module;

import android.webkit.WebView;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsListenerModule;

/**
 * Web页面生命周期通知
 */
public class PageListenerModule extends JsListenerModule {
    @Override
    public String getModuleName() {
        return "page";
    }

    public static void onPause(WebView webView, Object... args) {
        callJs("QNBridge.page.onPause", webView, args);
    }

    public static void onResume(WebView webView, Object... args) {
        callJs("QNBridge.page.onResume", webView, args);
    }
}
