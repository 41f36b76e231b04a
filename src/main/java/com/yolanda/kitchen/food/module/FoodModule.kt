/*
 * Exposes three native calls to the web page through the JS bridge. Each call reads its arguments
 * from a JBMap, then answers through responseOK on resolve or through responseError on reject with
 * ERROR_ARGUMENT_ILLEGAL. The calls restart MainActivity for a language change, switch the screen
 * orientation, or turn a food record into a FitBitFoodBean and upload it.
 */
package com.yolanda.kitchen.food.module

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.kitchen.base.net.subscribers.DataDecoderUtils
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.system.bean.FitBitFoodBean
import com.yolanda.kitchen.system.util.FitBitUtils

class FoodModule : JsStaticModule() {

    /**
     * 设置语言
     */
    @JSBridgeMethod
    fun setLanguage(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        // Nothing in params is read, so this call always resolves, and it does so before the
        // activity launch is requested.
        responseOK(resolve)
        val intent = Intent(mContext, MainActivity::class.java)
        // With CLEAR_TOP, any activities above an existing MainActivity in the task are finished.
        // The extra marks this launch as a language change.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("extra_change_language", true)
        mContext.startActivity(intent)
    }

    /**
     * 设置屏幕模式
     */
    @JSBridgeMethod
    fun setScreenMode(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        // A missing "mode" is rejected. Any value other than "horizontal", including an empty
        // string, counts as a request for portrait.
        if (params.hasKey("mode")) {
            val mode = params.getString("mode")
            val activity = mContext
            // When the context is not a MainActivity, the orientation is left alone but the call
            // still resolves.
            if (activity is MainActivity) {
                when {
                    // Orientation is requested only when the current one differs. For example,
                    // "horizontal" while already in landscape matches neither branch, so nothing
                    // changes.
                    mode == "horizontal" && activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                    mode != "horizontal" && activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
            responseOK(resolve)
        } else {
            responseError(reject, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 同步食物数据给第三方
     */
    @JSBridgeMethod
    fun synchronizeDataToThird(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        // Every exception thrown while reading params or data, or by the upload, ends in the
        // catch. There it is reported with the same illegal-argument error.
        try {
            val type = params.getString("type")
            val data = params.getJBMap("data")
            // Only "fitbit" is handled; any other type, or a null type, is rejected.
            when (type) {
                "fitbit" -> {
                    val fitbitFood = FitBitFoodBean()
                    val date = data.getString("date")
                    val foodName = data.getString("food_name")
                    val foodType = data.getString("food_type")
                    if (!TextUtils.isEmpty(date)) {
                        fitbitFood.date = date
                    } else {
                        // These checks report an error through reject and stop there, so a
                        // missing field is answered once and nothing is uploaded.
                        responseError(reject, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
                        return
                    }
                    if (!TextUtils.isEmpty(foodName)) {
                        fitbitFood.foodName = foodName
                    } else {
                        responseError(reject, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
                        return
                    }
                    if (!TextUtils.isEmpty(foodType)) {
                        // The meal type id is produced by FitBitFoodBean.type from the raw
                        // food_type string.
                        fitbitFood.mealTypeId = fitbitFood.type(foodType)
                    } else {
                        responseError(reject, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
                        return
                    }
                    // Calories, carbs, protein, fiber and sodium are truncated to Int, so 250.9
                    // becomes 250. Fat and weight stay Double.
                    fitbitFood.calories = data.getDouble("calories").toInt()
                    fitbitFood.carbs = data.getDouble("carbohydrate").toInt()
                    fitbitFood.fat = data.getDouble("fat")
                    fitbitFood.protein = data.getDouble("protein").toInt()
                    fitbitFood.amount = data.getDouble("weight")
                    fitbitFood.fiber = data.getDouble("fiber").toInt()
                    fitbitFood.sodium = data.getDouble("sodium").toInt()
                    // Every upload uses unit id 304, whatever the payload contains.
                    fitbitFood.unitId = 304
                    QNLogUtils.logAndWrite("Fitbit", "convert fitbit data: ${DataDecoderUtils.toJson(fitbitFood)}")
                    FitBitUtils.uploadData(fitbitFood)
                    // Resolve is called only after uploadData returns without throwing.
                    responseOK(resolve)
                }
                else -> {
                    responseError(reject, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            responseError(reject, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }
}
