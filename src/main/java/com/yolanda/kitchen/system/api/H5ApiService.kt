package com.yolanda.kitchen.system.api

import com.google.gson.JsonArray
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface H5ApiService {

    /**
     * The full URL is given per call. Retrofit refuses null maps: H5ApiStore hands empty ones.
     */
    @GET
    fun get(@Url url: String, @QueryMap map: Map<String, String>?, @QueryMap arrayMap: Map<String, JsonArray>?): Observable<ResponseBody>

    /**
     * The body is sent as JSON; the header is fixed for every call.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    fun post(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>
}
