/*
 * Retrofit GET to the check_version endpoint that sends the current HTML version as html_version
 * and emits an OnCheckNewVersionBean inside BaseRespondResult.
 */
package com.yolanda.kitchen.system.api

import com.yolanda.kitchen.base.net.entry.BaseRespondResult
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SystemApiService {

    @GET("api/servlets?endpoint=/api/main/check_version")
    fun fetchNewVersion(@Query("html_version") html_version_number:String) : Observable<BaseRespondResult<OnCheckNewVersionBean>>

}
