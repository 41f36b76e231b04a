/*
 * Declares the Retrofit endpoints for Fitbit: exchanging an authorization code for tokens,
 * refreshing tokens, and uploading a food log entry. Every call is a form-encoded POST that
 * returns an RxJava Observable. The token calls parse into OnFitBitAuthBean, and the upload
 * returns a raw Gson JsonObject. The code exchange and the upload take their full target URL at
 * call time through @Url, while the refresh posts to a fixed absolute URL. The token calls take
 * Authorization as a single header argument, and the upload takes an arbitrary header map.
 */
package com.yolanda.kitchen.main.api

import com.google.gson.JsonObject
import com.yolanda.kitchen.system.bean.OnFitBitAuthBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface FitBitApiService {

    /**
     * 使用code获取授权信息
     */
    @FormUrlEncoded
    @POST
    fun fitBitGetAuthentication(@Url url: String, @Field("name") name: String, @Header("Authorization") authorization: String): Observable<OnFitBitAuthBean>

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("https://api.fitbit.com/oauth2/token")
    fun fitBitRefreshToken(
        @Field("refresh_token") refresh_token:String,
        @Field("grant_type") grant_type: String,
        @Field("client_id") client_id:String,
        @Field("redirect_uri") redirect_uri:String,
        @Header("Authorization") authorization: String): Observable<OnFitBitAuthBean>
    /**
     * Fitbit 上传数据接口
     */
    @FormUrlEncoded
    @POST
    fun fitBitUploadData(
        @Url url: String,
        @HeaderMap headMap: Map<String, String>,
        @Field("foodName") foodName:String,
        @Field("mealTypeId") mealTypeId:Int,
        @Field("unitId") unitId:Int,
        @Field("amount") amount:Double,
        @Field("date") date:String,
        @FieldMap paramMap: Map<String,Int>?): Observable<JsonObject>
}
