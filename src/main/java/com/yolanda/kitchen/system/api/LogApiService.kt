/*
 * Retrofit POST that records a Bluetooth log by sending its file URL as the file_url query
 * parameter and emits a BaseStateResult.
 */
package com.yolanda.kitchen.system.api

import com.yolanda.kitchen.base.net.entry.BaseStateResult
import io.reactivex.Observable
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface LogApiService {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=/api/v1/bluetooth_logs/create_bluetooth_log")
    fun uploadLog(@Query("file_url") url: String): Observable<BaseStateResult>
}
