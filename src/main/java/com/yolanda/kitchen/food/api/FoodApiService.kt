/*
 * Declares the Retrofit calls that move food data between the app and the server, each returned as
 * an RxJava Observable that sends nothing until subscribed. Every request goes to the same
 * servlets path and picks its server action through the endpoint query parameter. The push calls
 * send one form field holding a JSON string, and the sync call fetches everything at once as a
 * DownloadFoodBean.
 */
package com.yolanda.kitchen.food.api

import com.yolanda.kitchen.base.net.entry.BaseRespondResult
import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.food.bean.download.DownloadFoodBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface FoodApiService {

    /**
     * 删除食物数据
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/synchronization/multi_remove")
    fun deleteFood(
        @FieldMap map: Map<String, String>
    ): Observable<BaseStateResult>

    /**
     * 上传自定义食物
     *
     * @param json
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/custom_food/push")
    fun uploadCustomFood(
        @Field("custom_foods") json: String
    ): Observable<BaseStateResult>

    /**
     * 上传订餐食物
     *
     * @param json
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/food_package/push")
    fun uploadFoodPackage(
        @Field("food_packages") json: String
    ): Observable<BaseStateResult>

    /**
     * 上传订餐计划
     *
     * @param json
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/food_plan/push")
    fun uploadFoodPlans(
        @Field("food_plans") json: String
    ): Observable<BaseStateResult>

    /**
     * 上传收藏食物
     *
     * @param json
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/api/collect_food/push")
    fun uploadCollectFoods(
        @Field("collect_foods") json: String
    ): Observable<BaseStateResult>

    /**
     * 从服务器拉取全部数据
     */
    @GET("api/servlets?endpoint=/api/synchronization")
    fun syncAllFoods(): Observable<BaseRespondResult<DownloadFoodBean>>
}
