/*
 * Gives image paths in the app's cache folder and downloads a URL into a file. downloadFile
 * enqueues the request on OkHttpClientManager's otherOkClient, so the copy runs on OkHttp's
 * background thread, while every listener call is posted to the main looper. The listener hears
 * progress after each chunk and then either a final call with done true or onFailure.
 */
package com.yolanda.kitchen.util.image

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yolanda.kitchen.base.net.OkHttpClientManager
import com.yolanda.kitchen.util.image.mvp.ProgressResponseListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.UUID

object FileUtils {

    /** The app's cache folder for images: external when mounted, else internal. */
    @JvmStatic
    fun getDiskCacheDir(context: Context): String =
        (context.externalCacheDir ?: context.cacheDir).absolutePath

    /** A new file path in the cache folder for a photo. */
    @JvmStatic
    fun generateTempImagePath(context: Context): String =
        getDiskCacheDir(context) + File.separator + UUID.randomUUID().toString() + ".jpg"

    /**
     * Downloads url to path in the background; the listener hears on the main thread.
     */
    @JvmStatic
    fun downloadFile(url: String, path: String, listener: ProgressResponseListener) {
        val main = Handler(Looper.getMainLooper())
        val request = Request.Builder().url(url).build()
        OkHttpClientManager.instance.otherOkClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body
                        // A non-success status or a missing body becomes an IOException, so the
                        // single catch below reports it through onFailure with the code in its
                        // message.
                        if (!it.isSuccessful || body == null) throw IOException("HTTP " + it.code)
                        // contentLength is -1 when the server sends no length, and the listener
                        // gets that -1 unchanged as the total.
                        val total = body.contentLength()
                        var read = 0L
                        File(path).parentFile?.mkdirs()
                        body.byteStream().use { input ->
                            File(path).outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    read += n
                                    // read keeps changing, so the posted lambda gets a copy; if
                                    // every read fills the 8192-byte buffer, a 20000-byte body
                                    // posts 8192, 16384 and 20000, then 20000 again with done
                                    // true.
                                    val now = read
                                    main.post { listener.onResponseProgress(now, total, false) }
                                }
                            }
                        }
                        val done = read
                        main.post { listener.onResponseProgress(done, total, true) }
                    }
                } catch (e: Exception) {
                    main.post { listener.onFailure(e) }
                }
            }
        })
    }
}
