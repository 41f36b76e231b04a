package com.yolanda.kitchen.jsbridge

import android.content.Context
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.QNJsbridge

/** A WebView that keeps every script the bridge runs in it. */
class RecordingWebView(context: Context) : WebView(context) {
    val scripts = mutableListOf<String>()
    /**
     * super is not called, so no script runs; each is only recorded.
     */
    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        scripts += script
    }
}

/** A page with a bridge for these modules, loaded: the bridge's script is in. */
fun bridge(context: Context, vararg modules: JsModule) =
    RecordingWebView(context).also { QNJsbridge(it, null, *modules); it.finishPage() }

/** The page finished loading: the bridge injects its script. */
fun WebView.finishPage(url: String = "http://localhost/index.html") {
    shadowOf(this).webViewClient.onPageFinished(this, url)
}

/**
 * Sends what the injected script's prompt sends for QNBridge.<method>(args...): each argument as
 * {name, type, value}, functions (also inside objects) as "[Function]::<name>".
 * Returns what the bridge confirmed, or null when it did not take the message.
 */
fun WebView.prompt(method: String, vararg args: Pair<Int, Any?>, module: String = "@static"): JSONObject? {
    val parameters = JSONArray()
    args.forEachIndexed { i, (type, value) ->
        parameters.put(JSONObject().put("name", "${method}_1_a$i").put("type", type).put("value", value ?: JSONObject.NULL))
    }
    val message = JSONObject().put("id", 1).put("module", module).put("method", method).put("parameters", parameters)
    return promptRaw(message.toString())
}

fun WebView.promptRaw(message: String): JSONObject? {
    // The bridge confirms through this result, which keeps the text in stringResult.
    val result = JsPromptResult { }
    val taken = shadowOf(this).webChromeClient.onJsPrompt(this, "http://localhost/", message, "", result)
    // onJsPrompt returns false when the message is not a bridge call.
    return if (taken) JSONObject(result.stringResult) else null
}

fun fn(name: String) = "[Function]::$name"

/** The page callback a script calls, and the argument text it passes. */
fun callbackCall(script: String): Pair<String, String> {
    // Anchored at the script's end: group 1 is the name in _cb["..."], group 2 the raw argument
    // text.
    val m = Regex("""_cb\["([^"]+)"\];if\(typeof f==='function'\)\{f\((.*)\)\}\}\)\(\)$""").find(script)!!
    return m.groupValues[1] to m.groupValues[2]
}

/** The page function a script calls and the reply text it passes. */
fun replyOf(script: String): Pair<String, String> =
    callbackCall(script).let { it.first to JSONArray("[${it.second}]").getString(0) }

/** The last page function the bridge called and the reply text it passed. */
fun RecordingWebView.reply(): Pair<String, String> = replyOf(scripts.last())

/** Once [callback] was called (answers come from other threads): the last page function called and its reply. */
fun RecordingWebView.awaitReply(callback: String): Pair<String, String> {
    waitFor { scripts.any { it.contains("_cb[\"$callback\"]") } }
    return reply()
}
