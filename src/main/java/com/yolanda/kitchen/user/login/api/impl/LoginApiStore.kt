/*
 * Wraps the login, registration, logout and Google token and user-info requests as RxJava
 * Observables. Account calls use the service built from `retrofit`, and Google calls use a
 * separate service built from `otherRetrofit`. Each request passes through one of the inherited
 * pre*Thread wrappers before it is returned.
 */
package com.yolanda.kitchen.user.login.api.impl

import com.google.gson.JsonObject
import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.user.bean.UserInfoBean
import com.yolanda.kitchen.user.login.api.LoginApiService
import io.reactivex.Observable

class LoginApiStore : ApiManager<LoginApiService>() {

    /**
     * This service is created on the first Google call only, and it is bound to a different
     * Retrofit instance from the account calls.
     */
    private val googleLoginService:LoginApiService by lazy {
        otherRetrofit.create(LoginApiService::class.java)
    }

    /**
     * This returns a factory rather than a service, so each call of the lambda runs
     * `retrofit.create` again.
     */
    override fun getCreateService(): () -> LoginApiService {
        return {
            retrofit.create(LoginApiService::class.java)
        }
    }

    fun login(email: String, password: String):Observable<UserInfoBean> {
        return standardPreThread(service.login(email, password))
    }

    fun register(email: String, password: String, name: String): Observable<UserInfoBean> {
        return standardPreThread(service.regist(email, password, name))
    }

    fun logout(): Observable<BaseStateResult> {
        return preStateThread(service.logout("name"))
    }

    fun fetchGoogleAccessToken(code:String, client_id: String, redirect_uri: String):Observable<JsonObject>{
        return preThread(googleLoginService.fetchGoogleAccessToken(code, client_id, redirect_uri))
    }

    fun fetchGoogleUserInfo(authorization: String):Observable<JsonObject>{
        return preThread(googleLoginService.fetchGoogleUserInfo(authorization))
    }

}
