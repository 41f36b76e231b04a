/*
 * Picks a WebView cache mode for a URL by first sending a conditional HTTP request to it. Headers
 * from the previous response are kept as JSON, keyed by the URL itself. Their Last-Modified and
 * Etag values become If-Modified-Since and If-None-Match on the new request. The request runs
 * asynchronously, and its callback saves the new headers and then posts to the main thread, where
 * it sets the cache mode and loads the URL.
 */
package com.yolanda.kitchen.system.util

import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.kitchen.base.net.subscribers.DataDecoderUtils
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object WebviewCacheDataUtils {
    /**
     * OkHttp's enqueue callbacks run on background threads, so all WebView access is posted
     * through this main-looper handler.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    fun verifyStatusCode(url: String, webView: WebView) {
        // An empty stored value means no earlier response was saved, so the request goes out
        // without conditional headers.
        val oldHeaders =
            SystemConfigRepositoryImpl.getStringValue(url, "")

        val request = Request.Builder().apply {
            if (oldHeaders.isNotEmpty()) {
                val headers =
                    DataDecoderUtils.jsonToBean(oldHeaders, Headers::class.java)
                headers.get("Last-Modified")
                    ?.run { addHeader("If-Modified-Since", this) }
                headers.get("Etag")?.run { addHeader("If-None-Match", this) }
            }
        }.url(url).tag(url).build()

        // A new client with 5-second connect and read timeouts is built for every call.
        OkHttpClient.Builder().run {
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            build()
        }.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.post {
                    // On a failure such as a timeout, the URL is still loaded, with the default
                    // cache mode, so cached content may be shown.
                    webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
                    webView.loadUrl(url)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val headers = response.headers
                headers?.let {
                    // Headers are saved for every response, whatever its status, and replace the
                    // earlier entry for this URL.
                    SystemConfigRepositoryImpl.saveValue(
                        url,
                        DataDecoderUtils.toJson(it)
                    )
                }
                QNLoggerUtils.d("WebviewCacheDataUtils", "statusCode     ${response.code}")
                // Only the status and headers are used: the body is released here.
                response.close()

                mHandler.post {
                    // For example, a 304 reply keeps LOAD_DEFAULT so the cached page is reused,
                    // while a 200 switches to LOAD_NO_CACHE so the WebView fetches the page again.
                    if (response.code != HttpURLConnection.HTTP_NOT_MODIFIED) {

                        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    } else {
                        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
                    }
                    webView.loadUrl(url)
                }
            }

        })


    }
}
