/*
 * Checks, in one test, how the current user's login state changes what deleting a custom food
 * does, over an offline, login and logout cycle. First, with the offline user the application
 * made, a delete leaves no row and queues nothing. Then an account id and token are stored and
 * UserManager.init runs again: the same local user is online, Api.xToken holds the token and a
 * delete is queued for the server. Last, the logout steps run and give a new offline user with an
 * empty token and queue. The phases share UserManager.curUser and the database, so their order
 * matters.
 */
package com.yolanda.kitchen.user.manager

import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.dbutils.food.CustomFoods
import com.yolanda.kitchen.util.db.repository.food.FoodRepositoryImpl
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserManagerTest {

    /**
     * Builds a row already marked as uploaded and owned by whichever user is current at the call,
     * so each phase's food belongs to that phase's user.
     */
    private fun uploadedFood(appId: String) = CustomFoods().apply {
        app_custom_food_id = appId; account_id = UserManager.curUser.localId; has_upload = true
    }

    @Test
    fun loginMakesDeletesWaitForTheServerAndLogoutStartsAFreshOfflineUser() {
        // the application started an offline user; its deletes remove rows at once
        val offline = UserManager.curUser
        assertFalse(offline.isOnline)
        FoodRepositoryImpl.saveCustomFood(uploadedFood("a"))
        FoodRepositoryImpl.deleteCustomFood("a")
        assertNull(FoodRepositoryImpl.fetchCustomFood("a", offline.localId))
        assertTrue(FoodRepositoryImpl.fetchDeleteCustomFood().isEmpty())

        // saveUserInfo with account id and token, then init, as UserModule.saveUserInfo does
        UserInfoRepositoryImpl.saveUserInfo(UserInfoRepositoryImpl.queryUserInfo()!!.apply { cloudId = "acc-1"; token = "tok-1" })
        UserManager.init()
        assertTrue(UserManager.curUser.isOnline)
        // Login keeps the local id, so the offline user turns online rather than being replaced.
        assertEquals(offline.localId, UserManager.curUser.localId)
        assertEquals("tok-1", Api.xToken)
        FoodRepositoryImpl.saveCustomFood(uploadedFood("b"))
        FoodRepositoryImpl.deleteCustomFood("b")
        // While online, the delete is kept in the delete queue under its app id.
        assertEquals(listOf("b"), FoodRepositoryImpl.fetchDeleteCustomFood().map { it.app_custom_food_id })

        // userLogout's steps
        DbHelper.clearLogoutData()
        Api.X_VERSION = ""
        UserManager.init()
        assertFalse(UserManager.curUser.isOnline)
        // Logout does not bring back the first offline user: init makes a new one with another
        // local id.
        assertNotEquals(offline.localId, UserManager.curUser.localId)
        assertEquals("", Api.xToken)
        // The delete queued in the online phase is gone after the logout steps.
        assertTrue(FoodRepositoryImpl.fetchDeleteCustomFood().isEmpty())
        FoodRepositoryImpl.saveCustomFood(uploadedFood("c"))
        FoodRepositoryImpl.deleteCustomFood("c")
        assertNull(FoodRepositoryImpl.fetchCustomFood("c", UserManager.curUser.localId))
        assertTrue(FoodRepositoryImpl.fetchDeleteCustomFood().isEmpty())
    }
}
