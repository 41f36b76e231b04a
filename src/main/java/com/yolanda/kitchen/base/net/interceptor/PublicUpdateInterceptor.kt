/*
 * Signs upgrade requests with a fixed resource built from Api.SUFFIX, adding the request method
 * and app version to the common headers.
 */
package com.yolanda.kitchen.base.net.interceptor

import com.yolanda.kitchen.base.net.Api
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date

class PublicUpdateInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Taken from the incoming request (for example GET) and sent as x-method.
        val method = chain.request().method
        val resource = "upgrade." + Api.SUFFIX
        val timestamp = (Date().time * 0.001).toLong().toString()
        val request = chain.request().newBuilder()
        // The signature gets an empty second argument and the resource as third, unlike the
        // two-argument call in PublicHeadersInterceptor.
        return chain.proceed(
            request
                .addHeader("x-token", Api.xToken)
                .addHeader("x-timestamp", timestamp)
                .addHeader("x-resource", resource)
                .addHeader("x-method", method)
                .addHeader("x-version", Api.xVersion)
                .header(
                    "Authorization",
                    Api.getAuthorization(timestamp, "", resource)
                )
                .build()
        )
    }

}
