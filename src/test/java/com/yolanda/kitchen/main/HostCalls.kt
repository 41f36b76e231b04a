package com.yolanda.kitchen.main

import android.os.Looper
import android.webkit.WebView
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.jsbridge.replyOf
import com.yolanda.kitchen.main.view.acitivty.Html5Activity
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** QNBridge.<method>(params, resolve, reject) as the injected script prompts it; returns the answer's callback and text. */
internal fun WebView.call(method: String, params: JSONObject): Pair<String, String> {
    // send asserts the prompt was taken; lastCall then runs the main looper so the answer reaches
    // the page.
    send(method, params)
    return lastCall()
}

internal fun WebView.send(method: String, params: JSONObject) {
    // The answer callbacks are named <method>_ok and <method>_fail, so the reply's name tells
    // which one was called.
    assertNotNull(prompt(method, 5 to params, 4 to fn("${method}_ok"), 4 to fn("${method}_fail")))
}

internal fun WebView.lastCall(): Pair<String, String> {
    // Answers posted to the main looper reach the WebView only once the looper is idled.
    shadowOf(Looper.getMainLooper()).idle()
    return replyOf(shadowOf(this).lastEvaluatedJavascript)
}

/** Once [callback] was called (answers come from other threads): the last page function called and its reply. */
internal fun WebView.awaitCall(callback: String): Pair<String, String> {
    // Matches the callback by its key in the page's _cb table, e.g. _cb["pickImage_ok"]; waitFor
    // polls because the answer comes from another thread.
    waitFor { shadowOf(this).lastEvaluatedJavascript?.contains("_cb[\"$callback\"]") == true }
    return lastCall()
}

/** A page opened by navigateTo, loaded: its Html5Activity and WebView. */
internal fun html5(immersion: Boolean = false): Pair<Html5Activity, WebView> {
    val activity = Robolectric.buildActivity(Html5Activity::class.java,
        Html5Activity.getCallIntent(RuntimeEnvironment.getApplication(), "/food_detail.html", immersion)).setup().get()
    return activity to page(activity.findViewById(R.id.webViewRl))
}

/** The answer [method]'s resolve gets when it worked. */
internal fun ok(method: String) = "${method}_ok" to """{"error_code":0}"""

/**
 * Marks the page finished, as a real load would, before any call is sent to it.
 */
internal fun page(web: WebView) = web.also { shadowOf(it).webViewClient.onPageFinished(it, "http://localhost:1/p.html") }
