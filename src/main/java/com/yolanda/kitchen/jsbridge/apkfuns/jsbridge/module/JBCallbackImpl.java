/*
 * Calls a page function stored under a name in the protocol object's _cb table by evaluating
 * generated script on the main thread. toJs renders Java arguments as a JS argument list. evaluate
 * also serves the bridge's injection and listener modules.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.JBLog;

import org.json.JSONObject;

/**
 * 页面传入的function，保存在 协议对象._cb[name] 中，不会被删除，因此可多次调用
 */
public class JBCallbackImpl implements JBCallback {

    public static final String PREFIX = "[Function]::";

    private final WebView webView;
    private final String protocol;
    private final String name;

    public JBCallbackImpl(WebView webView, String protocol, String name) {
        this.webView = webView;
        this.protocol = protocol;
        this.name = name;
    }

    @Override
    public void apply(Object... args) {
        // The function is looked up when the script runs, so if the page no longer has it nothing
        // happens; quote keeps the name a valid JS string.
        evaluate(webView, "(function(){var b=window." + protocol + ";var f=b&&b._cb&&b._cb["
                + JSONObject.quote(name) + "];if(typeof f==='function'){f(" + toJs(args) + ")}})()");
    }

    /**
     * 数字和布尔值原样传入，JsObject为JS对象，其余（含JSON文本）为JS字符串
     */
    static String toJs(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; args != null && i < args.length; i++) {
            Object arg = args[i];
            if (i > 0) {
                sb.append(',');
            }
            // For example ("ok", 2, null, true) renders as "ok",2,null,true.
            if (arg == null || arg instanceof Number || arg instanceof Boolean) {
                sb.append(arg);
            } else if (arg instanceof JsObject) {
                sb.append(((JsObject) arg).convertJS());
            } else {
                sb.append(JSONObject.quote(arg.toString()));
            }
        }
        // JSONObject.quote leaves U+2028 and U+2029 unescaped, and older JS engines treat them as
        // line breaks inside string literals, which would stop the script from parsing.
        return sb.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 在主线程中执行JS
     */
    public static void evaluate(final WebView webView, final String js) {
        JBLog.d("evaluate: " + js);
        // WebView must be called on its main thread; from another thread the script is posted and
        // runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }
}
