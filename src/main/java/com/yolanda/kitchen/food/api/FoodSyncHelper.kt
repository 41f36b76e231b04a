package com.yolanda.kitchen.food.api

import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.base.net.subscribers.DataDecoderUtils
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails
import com.yolanda.kitchen.food.api.impl.FoodApiStore
import com.yolanda.kitchen.food.bean.download.DownloadFoodBean
import com.yolanda.kitchen.food.transform.FoodSyncTransform
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.food.FoodRepositoryImpl
import io.reactivex.Observable

/**
 *@desc: 饮食同步服务网络实现，基于rxjava
 *
 * 饮食离线数据上传流程
 *
 */

object FoodSyncHelper {

    /**
     * Built on first use, so the store is not created until a sync path needs it.
     */
    private val mStore: FoodApiStore by lazy {
        FoodApiStore()
    }

    /**
     *@desc: 同步全部饮食数据
     */
    fun syncAllFoods() {
        // Subscribing is what starts the work in downloadAllFood; results and errors go to the
        // DefaultSingleSubscriber defaults.
        downloadAllFood().subscribe(object : DefaultSingleSubscriber<DownloadFoodBean>() {
            override fun onNext(t: DownloadFoodBean) {
                super.onNext(t)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }




    /**
     *@desc:同步自定义食材
     */
    fun syncCustomFood() {
        // The subscription triggers the custom food upload; nothing happens without it.
        uploadCustomFood().subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }



    /**
     *@desc:同步饮食计划
     */
    fun syncFoodPlans() {
        // Subscribing starts reading and grouping offline plan details.
        uploadFoodPlans().subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }


    /**
     *@desc:同步收藏食材
     */
    fun syncCollectFoods() {
        // Subscribing starts reading the offline collected foods.
        uploadCollectFoods().subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     *@desc: 同步删除离线数据
     */
    fun syncDeleteFood() {
        // Subscribing starts collecting the ids of all pending deletions.
        deleteAllFood().subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     *@desc: 上传离线自定义食材
     */
    fun uploadCustomFood(): Observable<BaseStateResult> {
        // The repository query runs inside create, so nothing is read until a subscriber attaches,
        // and each new subscription reads the offline custom foods again.
        return Observable.create {
            val customFoods = FoodRepositoryImpl.fetchOfflineCustomFood()
            customFoods.map {
                FoodSyncTransform.toUploadCustomFoodBean(it)
            }.let {

            }
        }
    }

    /**
     *@desc: 上传离线食材饮食计划
     */
    fun uploadFoodPlans(): Observable<BaseStateResult> {
        return Observable.create {
            // Holds one upload bean per offline plan id that resolved to a plan, in the order
            // groupBy first met each id.
            val mFoodPlans = ArrayList<Any?>()

            //获取离线饮食计划
            val foodPlanDetails = FoodRepositoryImpl.fetchOfflineFoodPlansDetails()
            //对离线饮食计划进行分组
            foodPlanDetails.groupBy(FoodPlanDetails::app_food_plan_id).forEach {
                //查询饮食计划
                val foodPlans = FoodRepositoryImpl.fetchFoodPlans(it.key, UserManager.curUser.localId)
                // A group whose plan is not found for the current user is skipped, so its detail
                // rows are not added to the upload list.
                if (foodPlans != null) {
                    // One upload bean is built per plan, pairing the plan with all of its detail
                    // rows from the same group.
                    val uploadFoodPlansBean = FoodSyncTransform.toUploadFoodPlansBean(foodPlans, it.value)
                    mFoodPlans.add(uploadFoodPlansBean)
                }
            }

        }
    }

    /**
     *@desc: 上传收藏的食材
     */
    fun uploadCollectFoods(): Observable<BaseStateResult> {
        return Observable.create {
            // Each offline collected food becomes one upload bean; an empty offline list gives an
            // empty list here.
            FoodRepositoryImpl.fetchOfflineCollectFood().map {
                FoodSyncTransform.toUploadCollectFoodBean(it)
            }.let { collectFoods ->

            }

        }
    }

    /**
     *@desc:删除离线饮食数据
     */
    fun deleteAllFood(): Observable<BaseStateResult> {
        return Observable.create {
            // Each key holds a JSON array of local ids; a category with nothing to delete still
            // gets a key, holding the JSON of an empty list.
            val params = HashMap<String, String>()
            //查询需要删除的自定义食材id
            FoodRepositoryImpl.fetchDeleteCustomFood().map {
                it.app_custom_food_id
            }.let {
                params["app_custom_food_ids"] = DataDecoderUtils.toJson(it)
            }
            //查询需要删除的食材套餐ids
            FoodRepositoryImpl.fetchDeleteFoodPackages().map {
                it.app_food_package_id
            }.let {
                params["app_food_package_ids"] = DataDecoderUtils.toJson(it)
            }
            //查询需要删除的食材套餐作为item的食材ids
            FoodRepositoryImpl.fetchDeleteFoodPackagesDetails().map {
                it.app_food_packages_details_id
            }.let {
                params["app_package_food_ids"] = DataDecoderUtils.toJson(it)
            }

            //查询需要删除的饮食计划的食材列表ids
            FoodRepositoryImpl.fetchDeleteFoodPlansDetails().map {
                it.app_food_plan_detail_id
            }.let {
                params["app_food_plan_detail_ids"] = DataDecoderUtils.toJson(it)
            }
        }
    }

    /**
     * Only one category is gathered per call; a type string not listed below leaves params empty.
     */
    fun deleteFood(type: String) {
        val params = HashMap<String, String>()
        //根据同步类型删除食材
        when (type) {
            //需要删除的自定义食材
            "custom_food" -> {
                FoodRepositoryImpl.fetchDeleteCustomFood().map {
                    it.app_custom_food_id
                }.let {
                    params["app_custom_food_ids"] = DataDecoderUtils.toJson(it)
                }
            }

            //删除食材套餐中的食材
            "food_in_package" -> {
                FoodRepositoryImpl.fetchDeleteFoodPackagesDetails().map {
                    it.app_food_packages_details_id
                }.let {
                    params["app_package_food_ids"] = DataDecoderUtils.toJson(it)
                }
            }
            //食材套餐
            "food_package" -> {
                FoodRepositoryImpl.fetchDeleteFoodPackages().map {
                    it.app_food_package_id
                }.let {
                    params["app_food_package_ids"] = DataDecoderUtils.toJson(it)
                }
            }
            //收藏的食材
            "collect_food" -> {
                // Collected foods are keyed by food_id, not by an app-side row id like the other
                // categories.
                FoodRepositoryImpl.fetchDeleteCollectFoods().map {
                    it.food_id
                }.let {
                    params["app_collect_food_ids"] = DataDecoderUtils.toJson(it)
                }
            }
            //饮食计划中的食材详情
            "food_in_plan" -> {
                FoodRepositoryImpl.fetchDeleteFoodPlansDetails().map {
                    it.app_food_plan_detail_id
                }.let {
                    params["app_food_plan_detail_ids"] = DataDecoderUtils.toJson(it)
                }
            }


        }
    }

    /**
     *@desc:下载全部饮食数据
     */
    fun downloadAllFood(): Observable<DownloadFoodBean> {
        // The returned Observable runs its body once for each subscriber.
        return Observable.create {

        }
    }


}
