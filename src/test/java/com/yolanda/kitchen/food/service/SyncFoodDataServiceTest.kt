/*
 * Runs SyncFoodDataService against an in-process AppServerStub and checks what reaches the server
 * and what stays in the local database. Each test logs a user in with a token, which also names
 * that user's account on the stub, and saves offline rows through FoodRepositoryImpl. It then
 * starts a sync action, and waitFor polls until the server or the database shows the result, since
 * the answers arrive on other threads. One stub serves the whole class, started before any test
 * and stopped after all of them. Tests keep apart only through their different tokens.
 */
package com.yolanda.kitchen.food.service

import android.content.Intent
import android.os.Looper
import com.google.gson.JsonParser
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.dbutils.food.CollectFoods
import com.yolanda.kitchen.dbutils.food.CustomFoods
import com.yolanda.kitchen.dbutils.food.FoodPackages
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails
import com.yolanda.kitchen.dbutils.food.FoodPlans
import com.yolanda.kitchen.food.bean.upload.DeleteFoodBean
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.food.FoodRepositoryImpl
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.AppServerStub

@RunWith(RobolectricTestRunner::class)
class SyncFoodDataServiceTest {

    companion object {
        /**
         * Shared by every test; assigned in startServer before the first test runs.
         */
        lateinit var server: AppServerStub

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AppServerStub.start()
            // Publishes the stub's base URL under the api.base_url system property for every test
            // in this class.
            System.setProperty("api.base_url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Logs the current user in with this token, as the page's saveUserInfo does. */
    private fun login(token: String): String {
        // The stub checks request signatures with the same secret the app reads from its
        // resources.
        server.verifySignatures(app.getString(R.string.api_app_secret))
        // Changes the current user in place. Token "tok-round" gives cloudId "acc-tok-round", and
        // the saved row then holds the token the requests must send.
        UserInfoRepositoryImpl.saveUserInfo(UserManager.curUser.apply { cloudId = "acc-$token"; this.token = token })
        UserManager.init()
        // Local rows in the tests are saved under this localId as their account_id.
        return UserManager.curUser.localId
    }

    /**
     * Starts the service as MainActivity does, then runs the work it enqueued (the job scheduler
     * here only keeps the job, so the work item is handed to onHandleWork again).
     */
    private fun startSyn(action: String, data: Any? = null) {
        SyncFoodDataService.startSyn(app, action, data)
        // Rebuilds the same intent by hand, because the job-scheduler shadow never delivers it.
        val intent = Intent(app, SyncFoodDataService::class.java).putExtra(SyncFoodDataService.TYPE_FOOD_ACTION, action)
        // Only DeleteFoodBean data is supported here; any other type fails this cast.
        if (data != null) intent.putExtra(SyncFoodDataService.TYPE_FOOD_DATA_INFO, data as DeleteFoodBean)
        val service = Robolectric.buildService(SyncFoodDataService::class.java).create().get()
        // onHandleWork is not public, so it is reached by reflection. It runs on the test thread,
        // while replies can still arrive later on other threads.
        SyncFoodDataService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
    }

    /**
     * The app id doubles as the food's name; the nutrient values are fixed, with the same values
     * for every food.
     */
    private fun customFood(appId: String, account: String) = CustomFoods().apply {
        app_custom_food_id = appId; account_id = account; name = appId; quantity = 1; weight = 100.0
        standard_energy = 52.0; standard_protein = 0.3; standard_fat = 0.2; standard_carbohydrate = 14.0
    }

    private fun collectFood(foodId: String, account: String) = CollectFoods().apply {
        food_id = foodId; account_id = account; name = foodId; created_at = 1700000000L
        standard_energy = 1.0; standard_protein = 1.0; standard_fat = 1.0; standard_carbohydrate = 1.0
    }

    /**
     * Saves a package and one detail linked to it by app_food_package_id, with detail id
     * "<appId>-food".
     */
    private fun packageWithFood(appId: String, account: String) {
        FoodRepositoryImpl.saveFoodPackages(FoodPackages().apply { app_food_package_id = appId; account_id = account; name = appId })
        FoodRepositoryImpl.saveFoodPackagesDetails(listOf(FoodPackagesDetails().apply {
            app_food_packages_details_id = "$appId-food"; app_food_package_id = appId; account_id = account
            quantity = 1; weight = 50.0; energy = 20.0; protein = 1.0; fat = 1.0; carbohydrate = 3.0
        }))
    }

    /**
     * The same day value fills three of the plan's long fields; its one detail gets id
     * "<appId>-food".
     */
    private fun planWithFood(appId: String, account: String, day: Long) {
        FoodRepositoryImpl.saveFoodPlans(FoodPlans(null, null, appId, account, day, false, false, day, day))
        FoodRepositoryImpl.saveFoodPlansDetails(FoodPlanDetails().apply {
            app_food_plan_detail_id = "$appId-food"; app_food_plan_id = appId; account_id = account; food_type = "breakfast"
            quantity = 1.0; weight = 80.0; energy = 90.0; protein = 2.0; fat = 1.0; carbohydrate = 20.0
            standard_energy = 110.0; standard_protein = 2.5; standard_fat = 1.2; standard_carbohydrate = 25.0; weighed_up = true
        })
    }

    @Test
    fun mainActivitySyncSendsLocalChangesThenDownloadsTheServerRows() {
        val local = login("tok-round")
        val held = server.account("tok-round")
        // The server already holds cf-old, which the local side deletes below, and cf-srv, which
        // exists only on the server.
        held.customFoods["cf-old"] = JsonParser.parseString("""{"app_custom_food_id":"cf-old","id":1}""").asJsonObject
        held.customFoods["cf-srv"] = JsonParser.parseString(
            """{"id":2,"custom_food_id":"2","app_custom_food_id":"cf-srv","name":"Server food","quantity":1,"weight":10}""").asJsonObject
        held.foodPlans["plan-srv"] = JsonParser.parseString("""{"id":3,"food_plan_id":"3","app_food_plan_id":"plan-srv",
            "plan_at":1600000000,"food_plan_details":[{"app_food_plan_detail_id":"pd-srv","food_name":"Rice","weighed_up":true}]}""").asJsonObject
        FoodRepositoryImpl.saveCustomFood(customFood("cf-old", local).apply { has_upload = true })
        // cf-old was marked as uploaded, so this delete must travel to the server instead of only
        // disappearing locally.
        FoodRepositoryImpl.deleteCustomFood("cf-old")
        FoodRepositoryImpl.saveCustomFood(customFood("cf-new", local))
        FoodRepositoryImpl.saveCollectFood(collectFood("food-1", local))
        packageWithFood("pk-1", local)
        planWithFood("plan-1", local, 1700000000L)

        // Request count before the sync, so the header check covers only this sync's requests.
        val before = server.requests().size
        startSyn("type_sync_all_food")
        // Waits for the downloaded server plan detail, the last effect checked.
        waitFor { FoodRepositoryImpl.fetchFoodPlansDetails("plan-srv", "pd-srv") != null }

        // cf-old removed, cf-new uploaded, cf-srv untouched.
        assertEquals(setOf("cf-new", "cf-srv"), held.customFoods.keys)
        // The package's food is sent nested in package_foods, and the plan's detail in
        // food_plan_details below.
        assertEquals("pk-1-food", held.foodPackages["pk-1"]!!.getAsJsonArray("package_foods")[0].asJsonObject["app_package_food_id"].asString)
        assertEquals("plan-1-food", held.foodPlans["plan-1"]!!.getAsJsonArray("food_plan_details")[0].asJsonObject["app_food_plan_detail_id"].asString)
        assertEquals(setOf("food-1"), held.collectFoods.keys)
        // Nothing is left waiting for upload or for a server delete.
        assertTrue(FoodRepositoryImpl.fetchOfflineCustomFood().isEmpty())
        assertTrue(FoodRepositoryImpl.fetchOfflineFoodPackagesDetails().isEmpty())
        assertTrue(FoodRepositoryImpl.fetchOfflineFoodPlansDetails().isEmpty())
        assertTrue(FoodRepositoryImpl.fetchOfflineCollectFood().isEmpty())
        assertTrue(FoodRepositoryImpl.fetchDeleteCustomFood().isEmpty())
        assertEquals("Server food", FoodRepositoryImpl.fetchCustomFood("cf-srv", local)!!.name)
        // Every request of this sync carried the user's token and a non-empty authorization
        // header.
        assertTrue(server.requests().drop(before).all { it.headers["x-token"] == "tok-round" && it.headers["authorization"]!!.isNotEmpty() })
    }

    @Test
    fun eachActionSendsItsOwnKindAndDeletesPurgeWhatTheServerRemoved() {
        val local = login("tok-kinds")
        val held = server.account("tok-kinds")
        FoodRepositoryImpl.saveCustomFood(customFood("cf-k", local))
        startSyn("type_sync_customfood")
        waitFor { held.customFoods.containsKey("cf-k") && FoodRepositoryImpl.fetchOfflineCustomFood().isEmpty() }
        packageWithFood("pk-k", local)
        startSyn("type_sync_foodpackage")
        waitFor { held.foodPackages.containsKey("pk-k") && FoodRepositoryImpl.fetchOfflineFoodPackagesDetails().isEmpty() }
        planWithFood("plan-k", local, 1700086400L)
        startSyn("type_sync_foodplan")
        waitFor { held.foodPlans.containsKey("plan-k") && FoodRepositoryImpl.fetchOfflineFoodPlansDetails().isEmpty() }
        FoodRepositoryImpl.saveCollectFood(collectFood("food-k", local))
        startSyn("type_sync_collect_foods")
        waitFor { held.collectFoods.containsKey("food-k") && FoodRepositoryImpl.fetchOfflineCollectFood().isEmpty() }
        // Only cf-k reached the server's custom foods, and the package sync sent pk-k.
        assertTrue(held.foodPackages.keys.containsAll(listOf("pk-k")) && held.customFoods.size == 1)

        FoodRepositoryImpl.deleteCollectFood("food-k", local)
        FoodRepositoryImpl.deleteCustomFood("cf-k")
        // A delete sync names one kind through dataType; only "collect_food" is sent here.
        startSyn("type_delete_food", DeleteFoodBean().apply { dataType = "collect_food" })
        waitFor { held.collectFoods.isEmpty() && FoodRepositoryImpl.fetchDeleteCollectFoods().isEmpty() }
        // only the kind named was sent and purged
        assertTrue(held.customFoods.containsKey("cf-k"))
        // The custom food delete was not part of the action, so it is still pending locally.
        assertEquals(1, FoodRepositoryImpl.fetchDeleteCustomFood().size)
    }

    @Test
    fun aServerErrorLeavesTheRowsToBeSentAgain() {
        val local = login("tok-error")
        FoodRepositoryImpl.saveCustomFood(customFood("cf-e", local))
        // The stub answers the next request with status 500.
        server.failNext(500, "busy")
        val before = server.requests().size
        startSyn("type_sync_customfood")
        waitFor { server.requests().size > before }
        // Runs whatever the failure posted to the main thread before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The failed upload leaves cf-e marked as not uploaded.
        assertEquals(listOf("cf-e"), FoodRepositoryImpl.fetchOfflineCustomFood().map { it.app_custom_food_id })
        assertFalse(server.account("tok-error").customFoods.containsKey("cf-e"))

        // The next attempt, which the stub accepts, clears it.
        startSyn("type_sync_customfood")
        waitFor { FoodRepositoryImpl.fetchOfflineCustomFood().isEmpty() }
        assertTrue(server.account("tok-error").customFoods.containsKey("cf-e"))
    }
}
