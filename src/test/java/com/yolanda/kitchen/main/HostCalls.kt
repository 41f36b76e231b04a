package com.yolanda.kitchen.main

import android.os.Looper
import android.webkit.JsPromptResult
import android.webkit.WebView
import com.yolanda.kitchen.jsbridge.callbackCall
import com.yolanda.kitchen.jsbridge.fn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** QNBridge.<method>(params, resolve, reject) as the injected script prompts it; returns the answer's callback and text. */
internal fun WebView.call(method: String, params: JSONObject): Pair<String, String> {
    send(method, params)
    return lastCall()
}

internal fun WebView.send(method: String, params: JSONObject) {
    val args = JSONArray().put(JSONObject().put("name", "${method}_a0").put("type", 5).put("value", params))
        .put(JSONObject().put("name", "${method}_a1").put("type", 4).put("value", fn("${method}_ok")))
        .put(JSONObject().put("name", "${method}_a2").put("type", 4).put("value", fn("${method}_fail")))
    val message = JSONObject().put("id", 1).put("module", "@static").put("method", method).put("parameters", args)
    assertTrue(shadowOf(this).webChromeClient.onJsPrompt(this, "", message.toString(), "", JsPromptResult { }))
}

internal fun WebView.lastCall(): Pair<String, String> {
    shadowOf(Looper.getMainLooper()).idle()
    return callbackCall(shadowOf(this).lastEvaluatedJavascript).let { it.first to JSONArray("[${it.second}]").getString(0) }
}

internal fun page(web: WebView) = web.also { shadowOf(it).webViewClient.onPageFinished(it, "http://localhost:1/p.html") }
