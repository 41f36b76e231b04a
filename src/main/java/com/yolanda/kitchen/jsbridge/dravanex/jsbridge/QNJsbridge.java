/*
 * Connects a WebView to a JsBridge. The constructor builds an event module, registers its
 * broadcast receiver, sets the bridge protocol and modules, and installs chrome and page clients
 * on the view. Calls from page scripts arrive as JavaScript prompts, which the chrome client hands
 * to the bridge. After a load finishes, the page client injects the bridge script unless the page
 * only moved within the same URL before its '#'. It also reports title, progress, start, finish
 * and errors to the optional callback. hasInjectJsbridge and originUrl carry the injection state
 * between loads, and destroy() tears everything down, so it must be the last call.
 */
package com.yolanda.kitchen.jsbridge.dravanex.jsbridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.JsBridge;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.JsBridgeConfig;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule;
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.module.EventModule;
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.module.PageListenerModule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QNJsbridge {
    private WebView webView;
    private JsBridge jsBridge;
    private ProgressCallback progressCallback;
    /**
     * False until the first injection; while it is false, the next finished load always injects.
     */
    private boolean hasInjectJsbridge = false;
    /**
     * URL of the last load that got the script; each newly finished URL is compared against it.
     */
    private String originUrl = "";
    /**
     * Always module 0 of the bridge; its receiver is registered during construction and
     * unregistered in destroy().
     */
    private EventModule eventModule;
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The bridge's page script sends its calls as prompt messages. Returning true
            // suppresses the default prompt dialog for messages the bridge handled; any other
            // prompt falls through to the default handling.
            if (jsBridge.callJsPrompt(message, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d("hdr", "进度条:" + newProgress);
            // progressCallback may be null, so every report to it is guarded.
            if (progressCallback != null) {
                progressCallback.onProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("onReceivedTitle", title);
            if (progressCallback != null) {
                progressCallback.onTitle(title);
            }
        }
    };

    public QNJsbridge(WebView webView, ProgressCallback progressCallback, JsModule... modules) {
        this.webView = webView;
        this.progressCallback = progressCallback;
        eventModule = new EventModule(this.webView.getContext());
        init(modules);
    }

    private void init(JsModule... modules) {
        eventModule.registerReceiver();

        // The protocol "QNBridge" is the JS object name that PageListenerModule calls into, for
        // example QNBridge.page.onPause.
        JsBridgeConfig.getSetting()
                .setProtocol("QNBridge")
                .debugMode(true)
                .registerDefaultModule(PageListenerModule.class);

        // Caller modules shift up by one. Example: two modules give an array of three,
        // [eventModule, m0, m1]; with no modules the array holds only eventModule.
        JsModule[] jsModules = new JsModule[modules.length+1];
        System.arraycopy(modules,0,jsModules,1,modules.length);
        jsModules[0] = eventModule;
        jsBridge = JsBridge.loadModule(jsModules);
        webView.setWebChromeClient(chromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: after 'a.html#/home' was injected, finishing 'a.html#/cart' skips both
                // the injection and onPageFinished, while finishing 'b.html' injects again.
                if (!hasInjectJsbridge || needInjectJsbridge(originUrl, url)) {
                    hasInjectJsbridge = true;
                    // Stored only on injection, so later hash moves are compared against the
                    // injected URL rather than the last URL seen.
                    originUrl = url;
                    jsBridge.injectJs(view);
                    if (progressCallback != null) {
                        progressCallback.onPageFinished();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressCallback != null) {
                    progressCallback.onStartLoad();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and above, the request-based overload below reports errors, so
                // returning here leaves that overload as the only reporter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //23api以上,使用下面的方法
                    return;
                }
                if (progressCallback != null) {
                    progressCallback.onReceivedError(view);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures reach the callback; failed images, scripts or subframes
                // are ignored.
                if (progressCallback != null && request.isForMainFrame()) {
                    progressCallback.onReceivedError(view);
                }
            }
        });
    }

    /**
     * Returns false only when both URLs contain '#' and match up to their first '#'. Example:
     * 'a.html#/x' against 'a.html#/y' gives false, while 'a.html#/x' against 'b.html#/x' gives
     * true.
     */
    private boolean needInjectJsbridge(String oldUrl, String newUrl) {
        try {
            Pattern p = Pattern.compile("#");
            Matcher oldMatcher = p.matcher(oldUrl);
            Matcher newMatcher = p.matcher(newUrl);
            if (oldMatcher.find() && newMatcher.find()) {
                return !oldUrl.substring(0, oldMatcher.start()).equals(newUrl.substring(0, newMatcher.start()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when either URL lacks '#', including the empty originUrl before the first load,
        // or after an exception.
        return true;
    }

    /**
     * Unregisters the event receiver, resets the injection state and destroys the web view
     */
    public void destroy() {
        eventModule.unregisterReceiver();
        originUrl = "";
        hasInjectJsbridge = false;
        webView.destroy();
    }

    /**
     * 当前webview的js环境未改变时，不需要再注入jsbridge js脚本到webview
     */
    public void setHasInjectJsbridge(boolean hasInjectJsbridge) {
        // Passing false makes the next finished load inject the script whatever its URL.
        this.hasInjectJsbridge = hasInjectJsbridge;
    }
}
