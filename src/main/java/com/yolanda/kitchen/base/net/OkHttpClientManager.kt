/*
 * Holds three OkHttp clients in one process-wide instance, differing only in their interceptors.
 * The main client adds public headers and parameters, plus optional body logging, and is built on
 * first use. The other client adds neither and sends requests to a configured server, and the
 * update client uses the update interceptor plus the public parameters. The other two are built
 * eagerly, and all three use 15-second connect and read timeouts.
 */
package com.yolanda.kitchen.base.net

import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.interceptor.PublicHeadersInterceptor
import com.yolanda.kitchen.base.net.interceptor.PublicParamsInterceptor
import com.yolanda.kitchen.base.net.interceptor.PublicUpdateInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientManager private constructor() {
    /**
     * Lazy, so logEnable() is read once, when the client is first built; a later change doesn't
     * alter an existing client.
     */
    val okHttpClient: OkHttpClient by lazy { buildOkHttpClient() }
    /**
     * A var: assigning a new client affects later ApiManager.getOtherRetrofit calls, which read
     * this field each time.
     */
    var otherOkClient: OkHttpClient
    var updateOkClient: OkHttpClient


    private fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Interceptors run in the order added, so headers come before parameters, and logging last
        // sees the request with both applied.
        builder.addInterceptor(PublicHeadersInterceptor())
        builder.addInterceptor(PublicParamsInterceptor())
        if (BaseApplication.getInstance().logEnable()) {
            val loggingInterceptor = HttpLoggingInterceptor()
            // BODY logs full request and response bodies, headers included.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)
        }
        builder.connectTimeout(
            CONNECT_TIME,
            TimeUnit.SECONDS
        )
        builder.readTimeout(READ_TIME, TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * Has neither the public header nor the public parameter interceptor, so requests get no public
     * headers or parameters.
     */
    private fun buildOtherOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The setting third_api_url (system property third.api_url) sends these calls, Fitbit's and
        // Google's, to another server: only scheme, host and port change
        builder.addInterceptor { chain ->
            val request = chain.request()
            val thirdApiUrl = (System.getProperty("third.api_url")
                ?: BaseApplication.getInstance().getString(R.string.third_api_url)).toHttpUrlOrNull()
            // If the setting can't be parsed as an HTTP URL, toHttpUrlOrNull gives null and the
            // request goes out unchanged.
            chain.proceed(if (thirdApiUrl == null) request else request.newBuilder().url(request.url.newBuilder()
                .scheme(thirdApiUrl.scheme).host(thirdApiUrl.host).port(thirdApiUrl.port).build()).build())
        }
        builder.connectTimeout(
            CONNECT_TIME,
            TimeUnit.SECONDS
        )
        builder.readTimeout(READ_TIME, TimeUnit.SECONDS)

        return builder.build()
    }

    private fun buildUpdateOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The update interceptor runs before the public parameters are added.
        builder.addInterceptor(PublicUpdateInterceptor())
        builder.addInterceptor(PublicParamsInterceptor())
        builder.connectTimeout(
            CONNECT_TIME,
            TimeUnit.SECONDS
        )
        builder.readTimeout(READ_TIME, TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * The JVM initializes Inner on its first reference, so the single instance is created lazily
     * and only once, even across threads.
     */
    object Inner {
        val instance: OkHttpClientManager = OkHttpClientManager()
    }

    companion object {
        /**
         * Both values are in seconds, as the builder calls pass TimeUnit.SECONDS.
         */
        const val READ_TIME: Long = 15
        const val CONNECT_TIME: Long = 15

        val instance: OkHttpClientManager
            get() = Inner.instance
    }

    /**
     * Both vars have no initializer, so this block must assign them before the constructor
     * finishes.
     */
    init {
        otherOkClient = buildOtherOkHttpClient()
        updateOkClient = buildUpdateOkHttpClient()
    }
}
