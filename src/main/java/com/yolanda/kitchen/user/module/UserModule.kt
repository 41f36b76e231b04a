/*
 * Bridges web page calls about the signed-in user to native code: each @JSBridgeMethod reads its
 * arguments from a JBMap and answers through resolve, and any thrown exception becomes an
 * ERROR_ARGUMENT_ILLEGAL reply. Profile reads and partial updates go through
 * UserInfoRepositoryImpl, and UserManager.init() runs after a save and after logout. Facebook and
 * Google sign-in are not done here: they are handed to UserModuleListener together with resolve,
 * and the listener must answer the page. Logout signs out of the social accounts, clears stored
 * data, resets Api.X_VERSION and then re-initialises UserManager.
 */
package com.yolanda.kitchen.user.module

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.system.util.LanguageUtils
import com.yolanda.kitchen.third.ThirdPartUtils
import com.yolanda.kitchen.third.consts.ThirdPartConst
import com.yolanda.kitchen.user.bean.H5UserInfoBean
import com.yolanda.kitchen.user.login.api.impl.LoginApiStore
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.kitchen.util.dialog.ProgressDialog

/**
 * activity may be null, and only the Facebook branch checks it; userModuleListener is required
 * because it serves both social sign-in paths.
 */
class UserModule(val activity: Activity?, val userModuleListener: UserModuleListener) :
    JsStaticModule() {

    private val loginApiStore = LoginApiStore()

    /**
     * Created on the first showDialog or hideDialog call, so context must be usable by then;
     * calling hideDialog before any show still builds the dialog just to dismiss it.
     */
    private val mPd: ProgressDialog by lazy {
        initProgressDialog(true)
    }

    /**
     * The isShowing check stops repeated calls from showing a dialog that is already on screen.
     */
    private fun showDialog() {
        if (!mPd.isShowing) {
            mPd.show()
        }
    }

    private fun hideDialog() {
        mPd.dismiss()
    }

    private fun initProgressDialog(cancelable: Boolean): ProgressDialog {
        val result = ProgressDialog(context)
        result.setCancelable(cancelable)
        return result
    }

    /**
     *  获取当前用户fitbit绑定状态。
     */
    @JSBridgeMethod
    fun getFitbitStatus(jsMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // No binding state is read here, so the page gets a success with no payload unless
        // responseOK itself throws.
        try {
            responseOK(resolve)
        } catch (e: java.lang.Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 调用第三方平台登录，
     * 并返回第三方平台提供的用户信息。
     *
     * @param jsMap 参数对象
     * @param resolve 成功回调
     * @param reject  失败回调
     */
    @JSBridgeMethod
    fun getThirdPartyUserInfo(jsMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            //第三方平台标识
            val thirdParty = jsMap.getString("third_party")
            // The value is matched against the ThirdPartConst constants; a value that matches no
            // branch leaves the when without invoking resolve.
            when (thirdParty) {
                ThirdPartConst.APPLE -> {
                }
                ThirdPartConst.FACEBOOK -> {
                    // Facebook needs a host Activity, so without one the page is told
                    // authorization failed and the listener is not called.
                    if (activity != null) {
                        userModuleListener.onFacebookLogin(resolve)
                    } else {
                        responseError(resolve, H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED)
                    }
                }
                // Google is delegated without the activity check, and the listener owns the reply.
                ThirdPartConst.GOOGLE -> {
                    userModuleListener.onGoogleLogin(resolve)
                }
            }
        } catch (e: java.lang.Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 获取当前的用户信息
     *
     * @param jsMap 参数对象
     * @param resolve 成功回调
     * @param reject  失败回调
     */
    @JSBridgeMethod
    fun getUserInfo(jsMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // Null when no user is stored locally, which the elvis branch reports as an error
            // rather than an empty user.
            val userInfoBean = UserInfoRepositoryImpl.queryUserInfo()
            userInfoBean?.let {
                val bean = H5UserInfoBean()
                bean.id = it.localId
                // Nullable strings become "" so the page gets a string instead of null; numeric
                // and other fields are copied unchanged.
                bean.name = it.name ?: ""
                bean.socialImage = it.socialImage ?: ""
                bean.email = it.email ?: ""
                bean.token = it.token ?: ""
                bean.regType = it.regType
                bean.facebookUuid = it.facebookUuid ?: ""
                bean.masterId = it.masterId ?: ""
                bean.createdAt = it.createdAt
                bean.areaCode = it.areaCode
                bean.shapeGoal = it.shapeGoal
                bean.exerciseState = it.exerciseState
                bean.gender = it.gender
                bean.currentWeight = it.currentWeight
                bean.targetWeight = it.targetWeight
                bean.weightUnit = it.weightUnit
                bean.height = it.height
                bean.heightUnit = it.heightUnit
                bean.birthday = it.birthday
                bean.customCalorieFlag = it.customCalorieFlag
                bean.customCalorie = it.customCalorie
                bean.customProtein = it.customProtein
                bean.customFat = it.customFat
                bean.customCarbohydrate = it.customCarbohydrate
                bean.local = it.local
                bean.customLocaleFlag = it.customLocaleFlag
                bean.heatUnit = it.heatUnit
                responseOK(resolve, bean)
            } ?: responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        } catch (e: java.lang.Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 保存用户信息，
     * 支持部分字段保存
     *
     */
    @JSBridgeMethod
    fun saveUserInfo(jsMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // All arguments are read up front, but they are applied only if a stored user exists.
        try {
            val name = jsMap.getString("name")//	用户姓名
            val socialImage = jsMap.getString("social_image")//	用户头像地址
            val cloudId = jsMap.getString("account_id")//用户云端ID
            val token = jsMap.getString("token")//	用户当前Token
            val migrateFlagInt = jsMap.getInt("migrate_flag")//	用户数据迁移状态
            val area_code = jsMap.getString("area_code") //	用户手机区号

            val shape_goal = jsMap.getString("shape_goal")//形体目标
            val exercise_state = jsMap.getString("exercise_state")//	用户运动状态
            val gender = jsMap.getString("gender")//性别
            val current_weight = jsMap.getString("current_weight")//当前体重
            val target_weight = jsMap.getString("target_weight")//目标体重
            val weight_unit = jsMap.getString("weight_unit")//体重单位
            val height = jsMap.getString("height")//	身高
            val height_unit = jsMap.getString("height_unit")//	身高单位
            val birthday = jsMap.getString("birthday")//	用户出生日期
            val custom_calorie_flag = jsMap.getString("custom_calorie_flag")//热量目标更改标识
            val custom_calorie = jsMap.getString("custom_calorie")//热量目标
            val custom_protein = jsMap.getString("custom_protein")//蛋白质目标
            val custom_fat = jsMap.getString("custom_fat")//脂肪目标
            val custom_carbohydrate = jsMap.getString("custom_carbohydrate")//碳水化合物目标
            val local = jsMap.getString("local")//本地标识
            val custom_locale_flag = jsMap.getString("custom_locale_flag")//用户是否进行过单独的语言选择
            val heat_unit = jsMap.getString("heat_unit")//热量单位

            //获取本地存储的用户信息
            var userInfoBean = UserInfoRepositoryImpl.queryUserInfo()
            // This is a partial update: a null or empty string leaves the stored value as it is. A
            // call that sends only name "Ann" changes the name and keeps every other field, and
            // sending "" cannot clear a field.
            userInfoBean?.let { bean ->
                if (!TextUtils.isEmpty(name)) {
                    bean.name = name
                }
                if (!TextUtils.isEmpty(socialImage)) {
                    bean.socialImage = socialImage
                }
                if (!TextUtils.isEmpty(cloudId)) {
                    bean.cloudId = cloudId
                }
                if (!TextUtils.isEmpty(token)) {
                    bean.token = token
                }
                // Like the other fields, migrate_flag is kept when the call leaves it out.
                if (jsMap.hasKey("migrate_flag")) {
                    bean.migrate_flag = migrateFlagInt
                }
                if (!TextUtils.isEmpty(area_code)) {
                    bean.areaCode = area_code
                }
                if (!TextUtils.isEmpty(shape_goal)) {
                    // Numeric fields are parsed from strings, so "2" becomes 2. A value like "abc"
                    // throws NumberFormatException, and the catch turns it into an error before
                    // saveUserInfo runs, so the save is skipped for the whole call.
                    bean.shapeGoal = shape_goal.toInt()
                }
                if (!TextUtils.isEmpty(exercise_state)) {
                    bean.exerciseState = exercise_state.toInt()
                }
                if (!TextUtils.isEmpty(gender)) {
                    bean.gender = gender.toInt()
                }
                if (!TextUtils.isEmpty(current_weight)) {
                    bean.currentWeight = current_weight.toDouble()
                }
                if (!TextUtils.isEmpty(target_weight)) {
                    bean.targetWeight = target_weight.toDouble()
                }
                if (!TextUtils.isEmpty(weight_unit)) {
                    bean.weightUnit = weight_unit.toInt()
                }
                if (!TextUtils.isEmpty(height)) {
                    bean.height = height.toDouble()
                }
                if (!TextUtils.isEmpty(height_unit)) {
                    bean.heightUnit = height_unit.toInt()
                }
                if (!TextUtils.isEmpty(birthday)) {
                    bean.birthday = birthday
                }
                if (!TextUtils.isEmpty(custom_calorie_flag)) {
                    bean.customCalorieFlag = custom_calorie_flag.toInt()
                }
                if (!TextUtils.isEmpty(custom_calorie)) {
                    bean.customCalorie = custom_calorie.toDouble()
                }
                if (!TextUtils.isEmpty(custom_protein)) {
                    bean.customProtein = custom_protein.toDouble()
                }
                if (!TextUtils.isEmpty(custom_fat)) {
                    bean.customFat = custom_fat.toDouble()
                }
                if (!TextUtils.isEmpty(custom_carbohydrate)) {
                    bean.customCarbohydrate = custom_carbohydrate.toDouble()
                }
                if (!TextUtils.isEmpty(local)) {
                    bean.local = local
                }
                if (!TextUtils.isEmpty(custom_locale_flag)) {
                    bean.customLocaleFlag = custom_locale_flag.toInt()
                }
                if (!TextUtils.isEmpty(heat_unit)) {
                    bean.heatUnit = heat_unit.toInt()
                }
                // Reached only after every supplied field has parsed.
                UserInfoRepositoryImpl.saveUserInfo(bean)
            }
            // This and the language step run whether or not a stored user existed, so with nothing
            // stored the call still resolves as success without saving anything.
            UserManager.init()
            // Called after the save, so it runs once any new local value has already been written.
            LanguageUtils.applyLanguage(context)
            responseOK(resolve)
        } catch (e: java.lang.Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 调用此JSB方法，会注销当前用户
     *
     * @param jsMap 参数对象
     * @param resolve 成功回调
     * @param reject  失败回调
     */
    @JSBridgeMethod
    fun userLogout(jsMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            //注销facebook登录
            ThirdPartUtils.logoutFaceBook()
            // Google sign-out is requested through a local broadcast rather than a direct call, so
            // only receivers in this process registered for BROADCAST_GOOGLE_LOGOUT act on it.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(ThirdPartUtils.BROADCAST_GOOGLE_LOGOUT))
            // These steps run in order with no rollback: if one throws, the earlier ones stay done
            // and the page still gets an error.
            SystemConfigRepositoryImpl.deleteAllValueRemovable()
            DbHelper.clearLogoutData()
            Api.X_VERSION = ""
            // Re-initialised last, after the stored data and Api.X_VERSION have been cleared.
            UserManager.init()
            responseOK(resolve)
        } catch (e: java.lang.Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * Implemented by the host. Each method receives the page's resolve callback and must answer it
     * with the sign-in result, because getThirdPartyUserInfo returns without replying on these
     * paths.
     */
    interface UserModuleListener {
        fun onFacebookLogin(resolve: JBCallback)

        fun onGoogleLogin(resolve: JBCallback)
    }
}
