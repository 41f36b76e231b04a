/*
 * Keeps one user profile in the local database. Reads take the first stored row and convert it to
 * a bean. Saves first copy the stored row's identity onto the incoming bean, then write it with
 * insert-or-replace.
 */
package com.yolanda.kitchen.util.db.repository.user

import android.text.TextUtils
import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.dbutils.user.UserInfo
import com.yolanda.kitchen.dbutils.user.dao.UserInfoDao
import com.yolanda.kitchen.user.bean.UserInfoBean
import com.yolanda.kitchen.user.login.transform.UserInfoTransform

/**
 * 用户信息存储
 */
object UserInfoRepositoryImpl {
    // read at each use, so it follows the session of the latest DbHelper.init
    private val userInfoDao get() = DbHelper.daoSession.userInfoDao
    fun queryUserInfo(): UserInfoBean? {
        val userInfo = userInfoDao.queryBuilder().limit(1).unique()
        return if (userInfo != null) {
            UserInfoTransform.transformToUserInfoBean(userInfo)
        } else {
            null
        }
    }

    /**
     * If a row exists, its id goes onto the bean, and its localId too when the new one is empty,
     * so that identity comes through the write.
     */
    fun saveUserInfo(userInfoBean: UserInfoBean) {
        val oldUserInfo = queryUserInfo()
        if (oldUserInfo != null) {
            userInfoBean.id = oldUserInfo.id
            if (TextUtils.isEmpty(userInfoBean.localId)) {
                userInfoBean.localId = oldUserInfo.localId
            }
        }
        userInfoDao.insertOrReplace(UserInfoTransform.transformToUserInfo(userInfoBean))
    }
}
