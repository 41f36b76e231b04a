/*
 * Copies user profile fields one by one between the `UserInfoBean` model and the `UserInfo`
 * database entity, in both directions. Each direction builds a fresh target object and returns it,
 * reading the source without changing it. The two mappings are not exact mirrors. The entity id is
 * taken over only when it is positive. The reverse direction replaces null nutrition values with
 * zero.
 */
package com.yolanda.kitchen.user.login.transform

import com.yolanda.kitchen.dbutils.user.UserInfo
import com.yolanda.kitchen.user.bean.UserInfoBean

object UserInfoTransform {
    fun transformToUserInfo(bean: UserInfoBean): UserInfo {
        val userInfoTemp = UserInfo()
        // Only a positive bean id is written. For example, `bean.id = 7` copies 7. With `bean.id =
        // 0` or a negative id, the new `UserInfo` keeps whatever id its constructor gave it.
        if (bean.id > 0) {
            userInfoTemp.id = bean.id
        }
        userInfoTemp.localId = bean.localId
        userInfoTemp.cloudId = bean.cloudId
        userInfoTemp.name = bean.name
        userInfoTemp.social_image = bean.socialImage
        userInfoTemp.email = bean.email
        userInfoTemp.password = bean.password
        userInfoTemp.token = bean.token
        userInfoTemp.reg_type = bean.regType
        userInfoTemp.facebook_uuid = bean.facebookUuid
        userInfoTemp.master_id = bean.masterId
        userInfoTemp.created_at = bean.createdAt
        userInfoTemp.updated_at = bean.updatedAt
        userInfoTemp.migrate_flag = bean.migrate_flag
        userInfoTemp.area_code = bean.areaCode
        userInfoTemp.shape_goal = bean.shapeGoal
        userInfoTemp.exercise_state = bean.exerciseState
        userInfoTemp.gender = bean.gender
        userInfoTemp.current_weight = bean.currentWeight
        userInfoTemp.target_weight = bean.targetWeight
        userInfoTemp.weight_unit = bean.weightUnit
        userInfoTemp.height = bean.height
        userInfoTemp.height_unit = bean.heightUnit
        userInfoTemp.birthday = bean.birthday
        userInfoTemp.custom_calorie_flag = bean.customCalorieFlag
        userInfoTemp.custom_calorie = bean.customCalorie
        userInfoTemp.custom_protein = bean.customProtein
        userInfoTemp.custom_fat = bean.customFat
        userInfoTemp.custom_carbohydrate = bean.customCarbohydrate
        // A null locale on the bean becomes an empty string, so entities built here never hold
        // null in `local`.
        userInfoTemp.local = bean.local?:""
        userInfoTemp.customLocaleFlag = bean.customLocaleFlag
        userInfoTemp.heatUnit = bean.heatUnit
        return userInfoTemp
    }

    fun transformToUserInfoBean(data: UserInfo): UserInfoBean {
        val bean = UserInfoBean()
        bean.id = data.id
        bean.localId = data.localId
        bean.cloudId = data.cloudId
        bean.name = data.name
        bean.socialImage = data.social_image
        bean.email = data.email
        bean.password = data.password
        bean.token = data.token
        bean.regType = data.reg_type
        bean.facebookUuid = data.facebook_uuid
        bean.masterId = data.master_id
        bean.createdAt = data.created_at
        bean.updatedAt = data.updated_at
        bean.areaCode = data.area_code
        bean.migrate_flag = data.migrate_flag
        bean.shapeGoal = data.shape_goal
        bean.exerciseState = data.exercise_state
        bean.gender = data.gender
        bean.currentWeight = data.current_weight
        bean.targetWeight = data.target_weight
        bean.weightUnit = data.weight_unit
        bean.height = data.height
        bean.heightUnit = data.height_unit
        bean.birthday = data.birthday
        // The custom nutrition fields may be null on the entity. Each null becomes 0 or 0.0 so the
        // bean always gets a number. For example, `custom_fat = null` gives `customFat = 0.0`,
        // while 12.5 passes through unchanged.
        bean.customCalorieFlag = if (null == data.custom_calorie_flag) 0 else data.custom_calorie_flag
        bean.customCalorie = if (null == data.custom_calorie) 0.0 else data.custom_calorie
        bean.customProtein = if (null == data.custom_protein) 0.0 else data.custom_protein
        bean.customFat = if (null == data.custom_fat) 0.0 else data.custom_fat
        bean.customCarbohydrate = if (null == data.custom_carbohydrate)  0.0 else data.custom_carbohydrate
        // The same null-to-empty-string rule for `local` applies here as in the forward mapping.
        bean.local = data.local ?:""
        bean.customLocaleFlag = data.customLocaleFlag
        bean.heatUnit = data.heatUnit
        return bean
    }
}
