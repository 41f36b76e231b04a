/*
 * Runs food sync work in the background as a JobIntentService. startSyn puts an action key and an
 * optional Parcelable payload into an Intent and enqueues it under a fixed job ID. onHandleWork
 * runs later on a worker thread, reads the action back and dispatches it to the matching
 * FoodSyncHelper call. Only the delete action reads the payload.
 */
package com.yolanda.kitchen.food.service

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.app.JobIntentService
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.food.api.FoodSyncHelper
import com.yolanda.kitchen.food.bean.download.DownloadFoodBean
import com.yolanda.kitchen.food.bean.upload.DeleteFoodBean

/**
 * 按操作类型处理食物数据的后台任务
 */

class SyncFoodDataService : JobIntentService() {

    companion object {

        private const val TAG = "SyncFoodDataService"

        /**
         * enqueueWork needs one job ID for each service class, so every startSyn call shares this
         * value.
         */
        private const val JOB_ID = 103

        //type of operate action
        public const val TYPE_FOOD_ACTION = "type_food_action"

        /**
         * Extra key for the optional Parcelable payload; only TYPE_DELETE_FOOD reads it.
         */
        public const val TYPE_FOOD_DATA_INFO = "type_food_data_info"

        //同步自建食物
        public const val TYPE_SYNC_CUSTOMFOOD = "type_sync_customfood"

        //同步所有食物
        public const val TYPE_SYNC_ALL_FOOD = "type_sync_all_food"

        //同步套餐
        public const val TYPE_SYNC_FOODPACKAGE = "type_sync_foodpackage"

        //同步收藏的食物
        public const val TYPE_SYNC_COLLECT_FOODS = "type_sync_collect_foods"

        //同步饮食计划
        public const val TYPE_SYNC_FOODPLAN = "type_sync_foodplan"

        //下载食物
        public const val TYPE_DOWNLOAD_ALL_FOOD = "type_download_all_food"

        //删除食物
        public const val TYPE_DELETE_FOOD = "type_delete_food"

        @JvmStatic
        fun startSyn(context: Context, type: String, data: Any? = null) {
            var intent = Intent(context, SyncFoodDataService::class.java).putExtra(
                TYPE_FOOD_ACTION, type
            )
            if (data != null) {
                // The data must implement Parcelable. Anything else fails this cast in the caller,
                // before any work is enqueued.
                intent = intent.putExtra(TYPE_FOOD_DATA_INFO, data as Parcelable)
            }
            enqueueWork(context, SyncFoodDataService::class.java, JOB_ID, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val action = intent.getStringExtra(TYPE_FOOD_ACTION)
        val infoData: Parcelable? = intent.getParcelableExtra(TYPE_FOOD_DATA_INFO)
        // An intent without an action is dropped. An unknown action matches no branch below and
        // does nothing.
        if (null == action) return
        when (action) {
            TYPE_DOWNLOAD_ALL_FOOD -> {
                // Only this branch subscribes to a returned stream. The other branches ignore any
                // return value of the helper.
                FoodSyncHelper.downloadAllFood().subscribe(DefaultSingleSubscriber<DownloadFoodBean>())
            }
            TYPE_SYNC_CUSTOMFOOD -> {
                //自建食物数据同步
                FoodSyncHelper.syncCustomFood()
            }
            TYPE_SYNC_FOODPACKAGE -> {
                //饮食套餐数据同步
                FoodSyncHelper.syncFoodPackages()
            }

            TYPE_SYNC_COLLECT_FOODS -> {
                FoodSyncHelper.syncCollectFoods()
            }
            TYPE_SYNC_ALL_FOOD -> {
                FoodSyncHelper.syncAllFoods()
            }
            TYPE_DELETE_FOOD -> {
                // Without a DeleteFoodBean payload, the delete is skipped silently. Only its
                // dataType is passed on.
                if (infoData as? DeleteFoodBean == null) return
                FoodSyncHelper.deleteFood((infoData as DeleteFoodBean).dataType)
            }
            TYPE_SYNC_FOODPLAN -> {
                FoodSyncHelper.syncFoodPlans()
            }
        }
    }
}
