/*
 * Keeps the current user in memory. `init` must run before `curUser` is read. It loads the stored
 * user, or else creates, saves and uses a new one with a fresh `localId`.
 */
package com.yolanda.kitchen.user.manager

import com.yolanda.kitchen.user.bean.UserInfoBean
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import java.util.UUID

object UserManager {
    @get:JvmName("curUserValue")
    lateinit var curUser: UserInfoBean
        private set

    fun getCurUser() = curUser

    fun init() {
        curUser = UserInfoRepositoryImpl.queryUserInfo()
                ?: UserInfoBean().apply {
                    localId = UUID.randomUUID().toString().replace("-", "")
                }.apply { UserInfoRepositoryImpl.saveUserInfo(this) }
    }
}
