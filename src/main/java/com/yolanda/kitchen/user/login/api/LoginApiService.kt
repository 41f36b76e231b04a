/*
 * Declares the Retrofit calls of login, each returning an RxJava Observable. The three account
 * calls post form fields to one servlet path, and the endpoint query in that path picks the
 * action. The two Google calls first trade an authorization code for tokens, then read the profile
 * with the access token. Both Google replies come back as a raw JsonObject, so callers pick the
 * fields by name.
 */
package com.yolanda.kitchen.user.login.api

import com.google.gson.JsonObject
import com.yolanda.kitchen.base.net.entry.BaseRespondResult
import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.user.bean.UserInfoBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Account calls go through the app server's servlet like FoodApiService; the Google calls use
 * absolute URLs, so otherRetrofit sends them to Google and not to Api.BASE_URL.
 */
interface LoginApiService {

    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/account/login")
    fun login(
        @Field("email") email: String,
        @Field("password") password: String
    ): Observable<BaseRespondResult<UserInfoBean>>

    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/account/regist")
    fun regist(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("name") name: String
    ): Observable<BaseRespondResult<UserInfoBean>>

    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/account/logout")
    fun logout(@Field("name") name: String): Observable<BaseStateResult>

    @FormUrlEncoded
    @POST("https://oauth2.googleapis.com/token")
    fun fetchGoogleAccessToken(
        @Field("code") code: String,
        @Field("client_id") client_id: String,
        @Field("redirect_uri") redirect_uri: String,
        @Field("grant_type") grant_type: String = "authorization_code"
    ): Observable<JsonObject>

    /**
     * The header value is sent as given, so it must already carry its scheme, as in "Bearer "
     * followed by the token.
     */
    @GET("https://www.googleapis.com/oauth2/v2/userinfo")
    fun fetchGoogleUserInfo(@Header("Authorization") authorization: String): Observable<JsonObject>
}
