/*
 * Opens one SQLite database through greenDAO and keeps the resulting session for the rest of the
 * app, so init must run before daoSession or clearLogoutData is used. MyOpenHelper replaces the
 * generated upgrade step. A stored version below 1 wipes and recreates every table, and any
 * version below SQL_NEW_VERSION runs a chain of guarded schema changes. The two private check
 * functions probe the live schema with empty queries, so each change is applied only when its
 * table or column is missing, and running the chain again on an already updated database does
 * nothing.
 */
package com.yolanda.kitchen.dbutils.base

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.yolanda.kitchen.dbutils.base.dao.DaoMaster
import com.yolanda.kitchen.dbutils.base.dao.DaoSession
import org.greenrobot.greendao.database.Database

object DbHelper {

    private const val DB_NAME = "yolanda_kitchen.db"

    private val DB_ENCRYPT_KEY = "db_encrypt_key"

    /**
     * Set only by init; reading it earlier throws because of lateinit.
     */
    lateinit var daoSession: DaoSession

    /**
     * 数据库下一个版本
     *
     */
    val SQL_NEW_VERSION = 10

    fun init(context: Context) {
        val helper = MyOpenHelper(context, DB_NAME, null)
        // Reading writableDatabase opens the file and runs onCreate or onUpgrade first, so the
        // session is built on the already migrated schema.
        this.daoSession = DaoMaster(helper.writableDatabase).newSession()
    }

    fun clearLogoutData() {
        // Empties seven user data tables; UPDATE_CONFIG is left as it is.
        daoSession.userInfoDao.deleteAll()
        daoSession.customFoodsDao.deleteAll()
        daoSession.foodPackagesDao.deleteAll()
        daoSession.foodPackagesDetailsDao.deleteAll()
        daoSession.foodPlansDao.deleteAll()
        daoSession.foodPlanDetailsDao.deleteAll()
        daoSession.collectFoodsDao.deleteAll()
    }

    /**
     * 新建配置表
     *
     * @param db
     */
    private fun addUpdateConfigForm(db: Database) {
        db.execSQL("CREATE TABLE \"UPDATE_CONFIG\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STATE\" INTEGER);")
    }

    /**
     * 新建收藏表
     *
     * @param db
     */
    private fun addCollectFoodsForm(db: Database) {
        db.execSQL("CREATE TABLE \"COLLECT_FOODS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FOOD_ID\" TEXT," +
                "\"ACCOUNT_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"STANDARD_WEIGHT_UOM\" TEXT," +
                "\"STANDARD_ENERGY\" REAL," +
                "\"STANDARD_PROTEIN\" REAL," +
                "\"STANDARD_FAT\" REAL," +
                "\"STANDARD_CARBOHYDRATE\" REAL," +
                "\"HAS_UPLOAD\" INTEGER," +
                "\"IS_NEED_DELETE\" INTEGER," +
                "\"CREATED_AT\" INTEGER," +
                "\"UPDATED_AT\" INTEGER);")
    }

    /**
     * 判断表是否存在
     *
     * @param db
     */
    private fun checkTableExist(db: Database, tableName: String): Boolean {
        var cursor: Cursor?=null
        try {
            // A LIMIT 0 query reads no rows but still fails when the table is missing, and any
            // such failure is reported as false.
            cursor = db.rawQuery("SELECT * FROM $tableName LIMIT 0", null)
        } catch (e: Exception) {
            Log.e(ContentValues.TAG, "checkTableExist..." + e.message)
            return false
        }finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        return true
    }

    /**
     * 判断表的某一列是否存在
     *
     * @param db
     */
    private fun checkColumnExist(db:Database, tableName:String, columnName:String):Boolean {
        var result = false
        var cursor:Cursor? = null
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null)
            if (cursor != null) {
                // Column names are known even with zero rows, so getColumnIndex gives -1 only when
                // the column is absent; a failed query leaves result false.
                result = cursor.getColumnIndex(columnName)!=-1
            }
        } catch (e:Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        return result
    }

    /**
     * 自定义数据库升级类，根据数据库版本创建订餐配置表
     *
     */
    class MyOpenHelper(val context: Context, name: String, factory: SQLiteDatabase.CursorFactory?) :
        DaoMaster.DevOpenHelper(context, name, factory) {

        override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
            // 旧版本号小于1时重建全部表
            if (oldVersion < 1) {
                // 删除老表
                DaoMaster.dropAllTables(db, true)
                // After the drop with the if-exists flag, onCreate rebuilds every table from the
                // current schema, and the return skips the column steps below.
                onCreate(db)
                return
            }

            if (oldVersion < SQL_NEW_VERSION) {
                // Each group of columns is added together, so only its first column is checked; if
                // RECIPE_CONTENT exists, PACKAGE_NUTRITIONS is assumed to exist too.
                if (!checkColumnExist(db, "FOOD_PACKAGES", "RECIPE_CONTENT")) {
                    db.execSQL("ALTER TABLE 'FOOD_PACKAGES' ADD 'RECIPE_CONTENT' TEXT;")
                    db.execSQL("ALTER TABLE 'FOOD_PACKAGES' ADD 'PACKAGE_NUTRITIONS' TEXT;")
                }
                if (!checkColumnExist(db, "FOOD_PACKAGES_DETAILS", "IS_MANUAL")) {
                    db.execSQL("ALTER TABLE 'FOOD_PACKAGES_DETAILS' ADD 'IS_MANUAL' TEXT;")
                }
                if (!checkTableExist(db, "UPDATE_CONFIG")) {
                    addUpdateConfigForm(db)
                    // Seeds exactly one row, _id 1 and STATE 1, only when the table was just
                    // created here, so an existing row is never duplicated.
                    db.execSQL("INSERT INTO UPDATE_CONFIG VALUES (1,1);")
                }
                if (!checkTableExist(db, "COLLECT_FOODS")) {
                    addCollectFoodsForm(db)
                }
                if (!checkColumnExist(db, "USER_INFO", "MIGRATE_FLAG")) {
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'MIGRATE_FLAG' TEXT;")
                }
                if (!checkColumnExist(db, "USER_INFO", "AREA_CODE")) {
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'AREA_CODE' TEXT;")
                }
                if (!checkColumnExist(db, "USER_INFO", "SHAPE_GOAL")) {
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'SHAPE_GOAL' INTEGER;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'EXERCISE_STATE' INTEGER;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'GENDER' INTEGER;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CURRENT_WEIGHT' REAL;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'TARGET_WEIGHT' REAL;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'WEIGHT_UNIT' INTEGER;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'HEIGHT' REAL;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'HEIGHT_UNIT' INTEGER;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'BIRTHDAY' TEXT;")
                }
                if (!checkColumnExist(db, "USER_INFO", "CUSTOM_CALORIE_FLAG")) {
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CUSTOM_CALORIE_FLAG' INTEGER;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CUSTOM_CALORIE' REAL;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CUSTOM_PROTEIN' REAL;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CUSTOM_FAT' REAL;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CUSTOM_CARBOHYDRATE' REAL;")
                }
                if (!checkColumnExist(db, "USER_INFO", "LOCAL")) {
                    // Defaults fill existing rows: after this step each old user row reads LOCAL
                    // as '', CUSTOM_LOCALE_FLAG as 0 and HEAT_UNIT as 1, while columns added above
                    // without a default read as null.
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'LOCAL' TEXT DEFAULT '';")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'CUSTOM_LOCALE_FLAG' INTEGER DEFAULT 0;")
                    db.execSQL("ALTER TABLE 'USER_INFO' ADD 'HEAT_UNIT' INTEGER DEFAULT 1;")
                }
            }
        }
    }
}
