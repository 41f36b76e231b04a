/*
 * Wraps the food endpoints of FoodApiService: each method forwards its argument unchanged to the
 * matching service call and passes the returned Observable through an ApiManager helper before
 * handing it back. getCreateService gives the base class a lambda that builds the service with
 * Retrofit, not a ready instance.
 */
package com.yolanda.kitchen.food.api.impl

import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.food.api.FoodApiService
import com.yolanda.kitchen.food.bean.download.DownloadFoodBean
import io.reactivex.Observable

class FoodApiStore : ApiManager<FoodApiService>() {

    override fun getCreateService(): () -> FoodApiService = {
        retrofit.create(FoodApiService::class.java)
    }

    /**
     * 同步 所有的食物
     */
    fun syncAllFoods(): Observable<DownloadFoodBean> {
        // Only this download call goes through standardPreThread and yields a DownloadFoodBean.
        // The delete and upload calls below go through preStateThread and yield a BaseStateResult.
        return standardPreThread(service.syncAllFoods())
    }

    /**
     * 删除食物
     */
    fun deleteFood(map: Map<String, String>): Observable<BaseStateResult> {
        return preStateThread(service.deleteFood(map))
    }

    /**
     * 同步自建食物
     */
    fun uploadCustomFood(json: String): Observable<BaseStateResult> {
        // The JSON string is sent as given, so callers must serialize the payload before calling.
        return preStateThread(service.uploadCustomFood(json))
    }

    /**
     * 添加 /修改 收藏食物
     */
    fun uploadCollectFoods(json: String): Observable<BaseStateResult> {
        return preStateThread(service.uploadCollectFoods(json))
    }

    /**
     * 添加 / 修改 食谱
     */
    fun uploadFoodPlans(json: String): Observable<BaseStateResult> {
        return preStateThread(service.uploadFoodPlans(json))
    }

    /**
     * 添加 / 修改 套餐
     */
    fun uploadFoodPackage(json: String): Observable<BaseStateResult> {
        return preStateThread(service.uploadFoodPackage(json))
    }

}
