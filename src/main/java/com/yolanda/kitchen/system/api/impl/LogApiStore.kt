/*
 * Exposes the log upload from LogApiService, building the service from getRetrofit and wrapping
 * the request with preThread before returning it.
 */
package com.yolanda.kitchen.system.api.impl

import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.system.api.LogApiService

class LogApiStore : ApiManager<LogApiService>() {


    private val createService :() -> LogApiService = {
        getRetrofit().create(LogApiService::class.java)
    }

    override fun getCreateService()  :() -> LogApiService  = createService

    fun uploadLog(url:String) = preThread(getService().uploadLog(url))

}
