package com.yolanda.kitchen.base.net.interceptor

import com.yolanda.kitchen.base.net.Api
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the public query parameters every request carries: app id, app version and platform.
 */
class PublicParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends, so a request that already has app_id ends up carrying it
        // twice.
        val url = request.url.newBuilder()
            .addQueryParameter("app_id", Api.APP_ID)
            .addQueryParameter("app_revision", Api.APP_VERSION)
            .addQueryParameter("platform", "android")
            .build()
        // Only the URL changes. Method, headers and body pass through as they are.
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
