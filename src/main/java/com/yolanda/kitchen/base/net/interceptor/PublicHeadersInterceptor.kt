/*
 * Adds the shared signing headers to each outgoing request, taking the resource name from a value
 * held in the stored system config.
 */
package com.yolanda.kitchen.base.net.interceptor

import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date

class PublicHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read-then-clear means the stored resource applies to this request only; later requests
        // see the empty default until something stores a new one.
        val resource = SystemConfigRepositoryImpl.getStringValue(H5Api.REQUEST_RESOURCE, "")
        SystemConfigRepositoryImpl.saveValue(H5Api.REQUEST_RESOURCE, "")
        // Milliseconds become whole seconds: 12345678 ms gives 12345.678, which toLong truncates
        // to 12345.
        val timestamp = (Date().time * 0.001).toLong().toString()
        val request = chain.request().newBuilder()
        // The same timestamp goes into x-timestamp and the signature so both agree; header()
        // replaces any existing Authorization, while addHeader appends.
        return chain.proceed(
            request
                .addHeader("x-token", Api.xToken)
                .addHeader("x-timestamp", timestamp)
                .addHeader("x-resource", Api.getXResource(resource))
                .header("Authorization", Api.getAuthorization(timestamp, resource))
                .build())
    }


}
