/*
 * Exposes the version check of SystemApiService, wrapped by standardPreThread before it is
 * returned.
 */
package com.yolanda.kitchen.system.api.impl

import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.system.api.SystemApiService

class SystemApiStore : ApiManager<SystemApiService>() {



    private val createService :() -> SystemApiService = {
        getRetrofit().create(SystemApiService::class.java)
    }
    /**
     * Created once, on first use, from getUpdateRetrofit rather than the getRetrofit instance that
     * createService uses.
     */
    private val updateService by lazy { getUpdateRetrofit().create(SystemApiService::class.java) }

    fun fetchNewVersion(htmlVersion:String) = standardPreThread(updateService.fetchNewVersion(htmlVersion))

    override fun getCreateService()  :() -> SystemApiService  = createService

}
