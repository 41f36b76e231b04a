/*
 * Lets callers send GET and POST requests to any full URL through H5ApiService and returns the raw
 * ResponseBody Observable after h5Thread wraps it.
 */
package com.yolanda.kitchen.system.api.impl

import com.google.gson.JsonArray
import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.system.api.H5ApiService
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody

class H5ApiStore : ApiManager<H5ApiService>() {

    /**
     * Builds the service from getRetrofit each time it is invoked, and getCreateService hands this
     * factory out.
     */
    private val createService:()-> H5ApiService = {
        getRetrofit().create(H5ApiService::class.java)
    }

    override fun getCreateService(): () -> H5ApiService {
        return createService
    }

    fun get(url: String,map: Map<String,String>?, arrayMap: Map<String, JsonArray>?): Observable<ResponseBody> {
        // A null map becomes an empty map, so callers may pass null for either query set.
        return h5Thread(getService().get(url,map ?: emptyMap(),arrayMap ?: emptyMap()))
    }

    fun post(url: String, body: RequestBody): Observable<ResponseBody> {
        return  h5Thread(getService().post(url,body))
    }

}
