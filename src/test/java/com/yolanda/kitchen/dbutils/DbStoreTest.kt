/*
 * Exercises the app's local database through the DbHelper singleton and the repository objects, on
 * Robolectric's application context. The tests cover typed settings, the single user row, the
 * tables emptied on logout, finding plan details by time range, and removing one account's
 * collected food. Another test upgrades a database built with an older FOOD_PACKAGES layout and
 * version 9. Each test calls DbHelper.init(context) before touching DbHelper.daoSession or a
 * repository, because these all read the session it sets up. The upgrade test deletes the database
 * file before calling init.
 */
package com.yolanda.kitchen.dbutils

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.dbutils.base.dao.DaoMaster
import com.yolanda.kitchen.dbutils.food.CollectFoods
import com.google.gson.Gson
import com.yolanda.kitchen.dbutils.food.FoodPackages
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails
import com.yolanda.kitchen.dbutils.food.FoodPlans
import com.yolanda.kitchen.dbutils.food.dao.FoodPackagesDao
import com.yolanda.kitchen.dbutils.update.dao.UpdateConfigDao
import com.yolanda.kitchen.user.bean.UserInfoBean
import com.yolanda.kitchen.util.db.repository.food.FoodRepositoryImpl
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.db.repository.update.UpdateConfigRepositoryImpl
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbStoreTest {

    /**
     * Robolectric's application instance, which DbHelper.init uses to open the database.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun settingsKeepEachTypeAndLogoutClearsOnlyRemovableRows() {
        DbHelper.init(context)
        SystemConfigRepositoryImpl.saveValue("flag", true)
        // Saved under the extra argument "u1"; the unscoped read below returns its default of 0,
        // so the same key is stored separately for each scope.
        SystemConfigRepositoryImpl.saveValue("count", 7, "u1")
        SystemConfigRepositoryImpl.saveValue("ratio", 1.5)
        SystemConfigRepositoryImpl.saveValue("time", 1700000000000L)
        SystemConfigRepositoryImpl.saveValue("name", "first", removable = 1)
        // Saving "name" again replaces the first row instead of adding one, which is why five keys
        // give five rows below.
        SystemConfigRepositoryImpl.saveValue("name", "second", removable = 1)
        assertTrue(SystemConfigRepositoryImpl.getBooleanValue("flag", false))
        assertEquals(7, SystemConfigRepositoryImpl.getIntValue("count", 0, "u1"))
        assertEquals(0, SystemConfigRepositoryImpl.getIntValue("count", 0))
        assertEquals(1.5, SystemConfigRepositoryImpl.getDoubleValue("ratio", 0.0), 0.0)
        // The double saved under "ratio" is also readable through the float getter, so one stored
        // value serves both types.
        assertEquals(1.5f, SystemConfigRepositoryImpl.getFloatValue("ratio", 0f), 0f)
        assertEquals(1700000000000L, SystemConfigRepositoryImpl.getLongValue("time", 0))
        assertEquals("second", SystemConfigRepositoryImpl.getStringValue("name", ""))
        // Five rows: flag, count (u1), ratio, time and name.
        assertEquals(5L, DbHelper.daoSession.systemConfigDao.count())

        // After this call, flag and the u1 count return their defaults. Name, the only key saved
        // with removable = 1, still reads "second".
        SystemConfigRepositoryImpl.deleteAllValueRemovable()
        assertFalse(SystemConfigRepositoryImpl.getBooleanValue("flag", false))
        assertEquals(-1, SystemConfigRepositoryImpl.getIntValue("count", -1, "u1"))
        assertEquals("second", SystemConfigRepositoryImpl.getStringValue("name", ""))
    }

    @Test
    fun userIsSavedAsOneRowAndLogoutEmptiesAccountTables() {
        DbHelper.init(context)
        UserInfoRepositoryImpl.saveUserInfo(UserInfoBean().apply { localId = "local"; cloudId = "acc1"; token = "t" })
        // The second bean has no localId, yet the query still returns "local" and the count stays
        // 1. The save updates the one user row and keeps the localId it already had.
        UserInfoRepositoryImpl.saveUserInfo(UserInfoBean().apply { cloudId = "acc2"; token = "t2" })
        val user = UserInfoRepositoryImpl.queryUserInfo()!!
        assertEquals("acc2", user.cloudId)
        assertEquals("local", user.localId)
        assertEquals(1L, DbHelper.daoSession.userInfoDao.count())

        DbHelper.daoSession.foodPlansDao.insert(FoodPlans(null, "p", "ap", "acc2", 1L, false, false, 1L, 1L))
        DbHelper.daoSession.collectFoodsDao.insert(CollectFoods().apply { account_id = "acc2" })
        // Clearing for logout empties the user, food plan and collected food tables; the checks
        // below cover each of them.
        DbHelper.clearLogoutData()
        assertNull(UserInfoRepositoryImpl.queryUserInfo())
        assertEquals(0L, DbHelper.daoSession.foodPlansDao.count())
        assertEquals(0L, DbHelper.daoSession.collectFoodsDao.count())
    }

    @Test
    fun planDetailsAreFoundByTheirPlanDayAndACollectedFoodLeavesOnlyItsAccount() {
        DbHelper.init(context)
        val session = DbHelper.daoSession
        session.foodPlansDao.insert(FoodPlans(null, "p", "plan-1", "acc", 100L, false, false, 1L, 1L))
        session.foodPlanDetailsDao.insert(FoodPlanDetails().apply { app_food_plan_id = "plan-1"; app_food_plan_detail_id = "d1" })
        // The plan's time 100 falls inside 50..150, so the detail linked by app_food_plan_id
        // "plan-1" is returned; 200..300 misses it and returns nothing.
        assertEquals(listOf("d1"), FoodRepositoryImpl.fetchFoodPlansDetails(50L, 150L).map { it.app_food_plan_detail_id })
        assertEquals(0, FoodRepositoryImpl.fetchFoodPlansDetails(200L, 300L).size)

        // two accounts collected the same food; one of them, offline, removes it
        session.collectFoodsDao.insert(CollectFoods().apply { account_id = "a1"; food_id = "f" })
        session.collectFoodsDao.insert(CollectFoods().apply { account_id = "a2"; food_id = "f" })
        FoodRepositoryImpl.deleteCollectFood("f", "a2")
        // The filter skips rows flagged is_need_delete, so this passes whether a2's row was
        // removed or only flagged, and a1's row must be untouched.
        assertEquals(listOf("a1"), session.collectFoodsDao.loadAll().filter { !it.is_need_delete }.map { it.account_id })

        // a package detail goes to JSON with both of its ids
        val json = Gson().toJson(FoodPackagesDetails().apply { food_packages_details_id = "s"; app_food_packages_details_id = "a" })
        // The JSON is the failure message, so a mismatch shows the actual field names.
        assertTrue(json, json.contains("\"food_packages_details_id\":\"s\"") && json.contains("\"app_food_packages_details_id\":\"a\""))
    }

    @Test
    fun olderSchemaIsUpgradedInPlace() {
        // BaseApplication.onCreate has already made the current schema: start from the older one
        context.deleteDatabase("yolanda_kitchen.db")
        val file = context.getDatabasePath("yolanda_kitchen.db")
        // The databases directory may not exist after the delete, and openOrCreateDatabase needs
        // it.
        file.parentFile!!.mkdirs()
        val old = SQLiteDatabase.openOrCreateDatabase(file, null)
        val db = StandardDatabase(old)
        // The greenDAO wrapper lets DaoMaster create every current table (ifNotExists = false on a
        // fresh file). The lines below then turn part of it back into the older layout.
        DaoMaster.createAllTables(db, false)
        old.execSQL("DROP TABLE FOOD_PACKAGES")
        // Older FOOD_PACKAGES layout, without RECIPE_CONTENT or PACKAGE_NUTRITIONS, which the test
        // writes after the upgrade.
        old.execSQL("CREATE TABLE FOOD_PACKAGES (_id INTEGER PRIMARY KEY AUTOINCREMENT, FOOD_PACKAGE_ID TEXT," +
                " APP_FOOD_PACKAGE_ID TEXT, ACCOUNT_ID TEXT, NAME TEXT, DESCRIPTION TEXT, IMAGE_URL TEXT, RECIPE_URL TEXT," +
                " HAS_UPLOAD INTEGER NOT NULL, IS_NEED_DELETE INTEGER NOT NULL, CREATED_AT INTEGER, UPDATED_AT INTEGER)")
        // A row that must survive the upgrade with its values intact.
        old.execSQL("INSERT INTO FOOD_PACKAGES (NAME, HAS_UPLOAD, IS_NEED_DELETE) VALUES ('kept', 1, 0)")
        old.execSQL("DROP TABLE " + UpdateConfigDao.TABLENAME)
        old.execSQL("DROP TABLE COLLECT_FOODS")
        // Marks the file with the old schema version so that DbHelper.init takes the upgrade path.
        old.version = 9
        // Closed so that DbHelper opens the file itself.
        old.close()

        DbHelper.init(context)
        val packages = DbHelper.daoSession.foodPackagesDao
        val kept = packages.queryBuilder().where(FoodPackagesDao.Properties.Name.eq("kept")).unique()
        // HAS_UPLOAD was stored as 1 and must still read true after the upgrade.
        assertTrue(kept.has_upload)
        kept.recipe_content = "recipe"
        // Writing and reloading recipe_content proves the upgrade added that column to the
        // existing table.
        packages.update(kept)
        assertEquals("recipe", packages.load(kept.id).recipe_content)
        // After the upgrade isAppUpgrade is true, and update() turns it false.
        assertTrue(UpdateConfigRepositoryImpl.isAppUpgrade())
        UpdateConfigRepositoryImpl.update()
        assertFalse(UpdateConfigRepositoryImpl.isAppUpgrade())
        // COLLECT_FOODS was dropped, so this insert succeeds only if the upgrade created the table
        // again.
        DbHelper.daoSession.collectFoodsDao.insert(CollectFoods())
        packages.insert(FoodPackages().apply { name = "new"; package_nutritions = "{}" })
        // Two rows: the kept old one and the new one that uses package_nutritions.
        assertEquals(2L, packages.count())
    }
}
