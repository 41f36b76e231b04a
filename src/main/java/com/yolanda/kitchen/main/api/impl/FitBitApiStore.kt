package com.yolanda.kitchen.main.api.impl

import android.net.Uri
import com.google.gson.JsonObject
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.main.api.FitBitApiService
import com.yolanda.kitchen.system.bean.OnFitBitAuthBean
import io.reactivex.Observable

class FitBitApiStore : ApiManager<FitBitApiService>() {

    /**
     * The default service is built from the app's own Retrofit instance, while Fitbit calls go
     * through otherRetrofit via fitBitService.
     */
    override fun getCreateService(): () -> FitBitApiService = { retrofit.create(FitBitApiService::class.java) }

    private val fitBitService by lazy { otherRetrofit.create(FitBitApiService::class.java) }

    /**
     * Sends the OAuth parameters, including the client secret, in the URL query; the form body
     * carries only a literal "name" field so the POST is not empty.
     */
    fun fitBitGetAuthentication(code: String): Observable<OnFitBitAuthBean> =
        fitBitService.fitBitGetAuthentication("https://api.fitbit.com/oauth2/token" +
                "?client_id=" + Api.CLIENTID + "&grant_type=authorization_code&redirect_uri=" +
                Uri.encode(Api.REDIRECTURI) +
                "&code=" + code + "&client_secret=" + Api.SECRET, "name", Api.FITBIT_AUTHORIZATION).preThread()

    /**
     * Exchanges the stored refresh token for a new token pair (grant refresh_token).
     */
    fun fitBitRefreshToken(refreshToken: String): Observable<OnFitBitAuthBean> =
        fitBitService.fitBitRefreshToken(refreshToken,"refresh_token",Api.CLIENTID,Api.REDIRECTURI,Api.FITBIT_AUTHORIZATION).preThread()

    /**
     * Passes every argument straight through and only adds preThread(); a null paramMap goes as an
     * empty map (Retrofit refuses a null field map), so it adds no extra fields.
     */
    fun fitBitUploadData(
        url: String,
        headMap: Map<String, String>,
        foodName:String,
        mealTypeId:Int,
        unitId:Int,
        amount:Double,
        date:String,
        paramMap: Map<String,Int>?
            ): Observable<JsonObject> = fitBitService.fitBitUploadData(
        url,headMap,foodName, mealTypeId, unitId, amount,date, paramMap ?: emptyMap()
    ).preThread()
}
