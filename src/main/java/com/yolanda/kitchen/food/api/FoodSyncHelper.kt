/*
 * Pushes locally changed food data (custom foods, food packages, food plans, collected foods and
 * pending deletions) to the server through FoodApiStore, then writes the server's full copy back
 * into FoodRepositoryImpl. Each upload or delete method returns an Observable built with
 * Observable.create, so the repository is read only when something subscribes. It turns the
 * offline rows into JSON and sends them through send, whose success callback updates the local
 * rows before the result goes downstream. syncAllFoods chains all of these and then the download,
 * while the other sync methods and deleteFood each start one part on its own.
 */
package com.yolanda.kitchen.food.api

import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.base.net.subscribers.DataDecoderUtils
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.dbutils.food.FoodPackages
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails
import com.yolanda.kitchen.dbutils.food.FoodPlans
import com.yolanda.kitchen.food.api.impl.FoodApiStore
import com.yolanda.kitchen.food.consts.FoodConst
import com.yolanda.kitchen.food.bean.download.DownloadFoodBean
import com.yolanda.kitchen.food.transform.FoodSyncTransform
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.food.FoodRepositoryImpl
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 *@desc: 饮食同步服务网络实现，基于rxjava
 *
 * 饮食离线数据上传流程
 *
 */

object FoodSyncHelper {

    /**
     * Built on first use and then shared by every request this object makes.
     */
    private val mStore: FoodApiStore by lazy {
        FoodApiStore()
    }

    /**
     *@desc: 同步全部饮食数据
     */
    fun syncAllFoods() {
        // Local changes go up first, one after another, so the download cannot bring back a row
        // deleted here; a failed upload or delete skips the download. Subscribing is what starts
        // the work; results and errors go to the DefaultSingleSubscriber defaults.
        Observable.concatDelayError(listOf(uploadCustomFood(), uploadFoodPackages(), uploadFoodPlans(),
            uploadCollectFoods(), deleteAllFood())).ignoreElements().andThen(
        downloadAllFood()).subscribe(object : DefaultSingleSubscriber<DownloadFoodBean>() {
            // Both overrides only forward to DefaultSingleSubscriber, so its default handling
            // decides what happens with the downloaded bean and with any error.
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
        // Calling subscribe here is what runs the repository read and the upload inside
        // uploadCustomFood.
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
     *@desc:同步饮食套餐
     */
    fun syncFoodPackages() {
        // Uses the plain DefaultSingleSubscriber, so the result and any error get only its default
        // handling.
        uploadFoodPackages().subscribe(DefaultSingleSubscriber<BaseStateResult>())
    }

    /**
     *@desc:同步饮食计划
     */
    fun syncFoodPlans() {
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
        // The offline rows are read on each subscription, not when this method is called, so a
        // later subscription picks up rows added in between.
        return Observable.create { emitter ->
            val customFoods = FoodRepositoryImpl.fetchOfflineCustomFood()
            // An empty offline list still goes through toJson and send, so a request is made even
            // when there is nothing new.
            customFoods.map {
                FoodSyncTransform.toUploadCustomFoodBean(it)
            }.let {
                send(emitter, mStore.uploadCustomFood(DataDecoderUtils.toJson(it))) {
                    // The same row objects that were read are flagged and saved back, so a later
                    // fetchOfflineCustomFood should no longer return them.
                    customFoods.forEach { FoodRepositoryImpl.saveCustomFood(it.apply { has_upload = true }) }
                }
            }
        }
    }

    /**
     *@desc: 上传离线饮食套餐, 与饮食计划一样按离线的套餐食材分组
     */
    fun uploadFoodPackages(): Observable<BaseStateResult> {
        return Observable.create { emitter ->
            val packages = HashMap<FoodPackages, List<FoodPackagesDetails>>()
            // Offline details are grouped by their package id, so details with package ids 7, 7
            // and 9 form two groups: one of two details and one of one.
            FoodRepositoryImpl.fetchOfflineFoodPackagesDetails().groupBy { it.app_food_package_id }.forEach {
                // A group whose package cannot be found for the current user's localId is left out
                // of the JSON and is not flagged, so its details stay offline. Packages with no
                // offline details are not sent at all.
                FoodRepositoryImpl.fetchFoodPackages(it.key, UserManager.curUser.localId)?.let { pack ->
                    packages[pack] = it.value
                }
            }
            // Each package is sent together with only its offline details, not every detail it
            // holds.
            val json = DataDecoderUtils.toJson(packages.map { FoodSyncTransform.toUploadFoodPackageBean(it.key, it.value) })
            send(emitter, mStore.uploadFoodPackage(json)) {
                packages.forEach {
                    FoodRepositoryImpl.saveFoodPackages(it.key.apply { has_upload = true })
                    // onEach sets the flag on every detail and passes the same list on, so the
                    // whole group is saved in one call.
                    FoodRepositoryImpl.saveFoodPackagesDetails(it.value.onEach { it.has_upload = true })
                }
            }
        }
    }

    /**
     * Sends one request and passes its result to emitter; onSuccess marks the sent rows first,
     * so they are not sent again. On an error the rows stay as they were, to be sent next time.
     */
    private fun <T> send(emitter: ObservableEmitter<T>, request: Observable<T>, onSuccess: (T) -> Unit) {
        request.subscribe({
            // In RxJava 2, an exception thrown by onSuccess inside this onNext is passed to the
            // error consumer below, so a failed local save reaches the emitter as an error.
            onSuccess(it)
            emitter.onNext(it)
            emitter.onComplete()
        }, { emitter.onError(it) })
    }

    /**
     *@desc: 上传离线食材饮食计划
     */
    fun uploadFoodPlans(): Observable<BaseStateResult> {
        return Observable.create { emitter ->
            val planBeans = ArrayList<Any?>()
            // These lists record exactly which plans and details went into planBeans, so the
            // success callback flags only rows that were really sent.
            val sentPlans = ArrayList<FoodPlans>()
            val sentDetails = ArrayList<FoodPlanDetails>()

            //获取离线饮食计划
            val foodPlanDetails = FoodRepositoryImpl.fetchOfflineFoodPlansDetails()
            //对离线饮食计划进行分组
            foodPlanDetails.groupBy { it.app_food_plan_id }.forEach {
                //查询饮食计划
                val foodPlans = FoodRepositoryImpl.fetchFoodPlans(it.key, UserManager.curUser.localId)
                // When no plan is found for the group's id, the plan and its details are skipped
                // and keep their offline state for a later run.
                if (foodPlans != null) {
                    planBeans.add(FoodSyncTransform.toUploadFoodPlansBean(foodPlans, it.value))
                    sentPlans.add(foodPlans)
                    sentDetails.addAll(it.value)
                }
            }
            // Plans are flagged before their details. On an error, neither list is touched.
            send(emitter, mStore.uploadFoodPlans(DataDecoderUtils.toJson(planBeans))) {
                sentPlans.forEach { FoodRepositoryImpl.saveFoodPlans(it.apply { has_upload = true }) }
                sentDetails.forEach { FoodRepositoryImpl.saveFoodPlansDetails(it.apply { has_upload = true }) }
            }
        }
    }

    /**
     *@desc: 上传收藏的食材
     */
    fun uploadCollectFoods(): Observable<BaseStateResult> {
        return Observable.create { emitter ->
            val offline = FoodRepositoryImpl.fetchOfflineCollectFood()
            offline.map {
                FoodSyncTransform.toUploadCollectFoodBean(it)
            }.let { collectFoods ->
                send(emitter, mStore.uploadCollectFoods(DataDecoderUtils.toJson(collectFoods))) {
                    offline.forEach { FoodRepositoryImpl.saveCollectFood(it.apply { has_upload = true }) }
                }
            }

        }
    }

    /**
     *@desc:删除离线饮食数据
     */
    fun deleteAllFood(): Observable<BaseStateResult> {
        // The request always carries all five keys, and each value is a JSON list of ids that may
        // be empty.
        return Observable.create { emitter ->
            val params = HashMap<String, String>()
            //查询需要删除的自定义食材id
            FoodRepositoryImpl.fetchDeleteCustomFood().map {
                it.app_custom_food_id
            }.let {
                // The server receives these ids in the "app_" form stored locally.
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
            //查询需要删除的收藏食材ids
            FoodRepositoryImpl.fetchDeleteCollectFoods().map {
                // Collected foods are identified by food_id, but the value is sent under the
                // app_collect_food_ids key.
                it.food_id
            }.let {
                params["app_collect_food_ids"] = DataDecoderUtils.toJson(it)
            }
            // The local rows are removed only after the server accepts the whole batch. On an
            // error, the flagged rows are kept and sent again next time.
            send(emitter, mStore.deleteFood(params)) { purgeDeleted() }
        }
    }

    /**
     * Removes the flagged rows the server has just deleted.
     */
    private fun purgeDeleted() {
        // Covers the same five kinds of row as the params built in deleteAllFood.
        FoodRepositoryImpl.deleteCustomFood()
        FoodRepositoryImpl.deleteFoodPackages()
        FoodRepositoryImpl.deleteFoodPackagesDetails()
        FoodRepositoryImpl.deleteFoodPlansDetails()
        FoodRepositoryImpl.deleteCollectFoods()
    }

    /**
     * Sends the pending deletions for one kind of row, chosen by type. A type that matches no
     * branch sends an empty params map and deletes nothing locally.
     */
    fun deleteFood(type: String) {
        val params = HashMap<String, String>()
        //根据同步类型删除食材
        when (type) {
            //需要删除的自定义食材
            FoodConst.CUSTOM_FOOD -> {
                FoodRepositoryImpl.fetchDeleteCustomFood().map {
                    it.app_custom_food_id
                }.let {
                    params["app_custom_food_ids"] = DataDecoderUtils.toJson(it)
                }
            }

            //删除食材套餐中的食材
            FoodConst.FOOD_IN_PACKAGE -> {
                FoodRepositoryImpl.fetchDeleteFoodPackagesDetails().map {
                    it.app_food_packages_details_id
                }.let {
                    params["app_package_food_ids"] = DataDecoderUtils.toJson(it)
                }
            }
            //食材套餐
            FoodConst.FOOD_PACKAGE -> {
                FoodRepositoryImpl.fetchDeleteFoodPackages().map {
                    it.app_food_package_id
                }.let {
                    params["app_food_package_ids"] = DataDecoderUtils.toJson(it)
                }
            }
            //收藏的食材
            FoodConst.COLLECT_FOOD -> {
                FoodRepositoryImpl.fetchDeleteCollectFoods().map {
                    it.food_id
                }.let {
                    params["app_collect_food_ids"] = DataDecoderUtils.toJson(it)
                }
            }
            //饮食计划中的食材详情
            FoodConst.FOOD_IN_PLAN -> {
                FoodRepositoryImpl.fetchDeleteFoodPlansDetails().map {
                    it.app_food_plan_detail_id
                }.let {
                    params["app_food_plan_detail_ids"] = DataDecoderUtils.toJson(it)
                }
            }


        }
        // The request is subscribed to directly rather than wrapped in Observable.create, so it
        // starts as soon as deleteFood is called.
        mStore.deleteFood(params).subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onNext(t: BaseStateResult) {
                // Local rows are removed only in onNext. An error goes to the default onError and
                // leaves the rows flagged for a later attempt.
                when (type) {
                    FoodConst.CUSTOM_FOOD -> FoodRepositoryImpl.deleteCustomFood()
                    FoodConst.FOOD_IN_PACKAGE -> FoodRepositoryImpl.deleteFoodPackagesDetails()
                    FoodConst.FOOD_PACKAGE -> FoodRepositoryImpl.deleteFoodPackages()
                    FoodConst.COLLECT_FOOD -> FoodRepositoryImpl.deleteCollectFoods()
                    FoodConst.FOOD_IN_PLAN -> FoodRepositoryImpl.deleteFoodPlansDetails()
                }
            }
        })
    }

    /**
     *@desc:下载全部饮食数据
     */
    fun downloadAllFood(): Observable<DownloadFoodBean> {
        // The local saves happen in send's success callback, so subscribers get the bean only
        // after every section has been written.
        return Observable.create { emitter ->
            send(emitter, mStore.syncAllFoods()) { bean ->
                bean.customFoods?.forEach { FoodRepositoryImpl.saveCustomFood(FoodSyncTransform.toCustomFoods(it)) }
                bean.collectFoods?.forEach { FoodRepositoryImpl.saveCollectFood(FoodSyncTransform.toCollectFoods(it)) }
                bean.foodPackages?.forEach { pack ->
                    val row = FoodSyncTransform.toFoodPackages(pack)
                    // The package row is saved first, and its details then take
                    // app_food_package_id from that same row object after the save.
                    FoodRepositoryImpl.saveFoodPackages(row)
                    // A package with no packageFoods still calls saveFoodPackagesDetails, with an
                    // empty list.
                    FoodRepositoryImpl.saveFoodPackagesDetails(pack.packageFoods.orEmpty().map {
                        FoodSyncTransform.toFoodPackagesDetails(it, row.app_food_package_id)
                    })
                }
                bean.foodPlans?.forEach { plan ->
                    // saveFoodPlans keeps the app id of a plan already stored for that day
                    val row = FoodSyncTransform.toFoodPlans(plan)
                    FoodRepositoryImpl.saveFoodPlans(row)
                    // Details are saved one at a time, each linked through the plan row's
                    // app_food_plan_id after saveFoodPlans has run.
                    plan.foodPlanDetails.orEmpty().forEach {
                        FoodRepositoryImpl.saveFoodPlansDetails(FoodSyncTransform.toFoodPlanDetails(it, row.app_food_plan_id))
                    }
                }
            }
        }
    }


}
