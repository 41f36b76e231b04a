/*
 * Entry point for page-to-native calls. loadModule builds the one concrete bridge from the given
 * modules plus the configured defaults. injectJs installs the protocol object in the page, and
 * callJsPrompt answers each prompt the page sends.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule;

/**
 * JsBridge入口：页面通过prompt调用，Native通过执行JS应答
 */
public abstract class JsBridge {

    /**
     * 加载模块，同时加载配置中的默认模块
     */
    public static JsBridge loadModule(JsModule... modules) {
        return new JsBridgeImpl(modules);
    }

    /**
     * 在WebChromeClient.onJsPrompt中调用
     *
     * @return 是否为JsBridge的调用
     */
    public abstract boolean callJsPrompt(String message, JsPromptResult result);

    /**
     * 在WebViewClient.onPageFinished中调用，注入协议对象
     */
    public abstract void injectJs(WebView webView);
}
