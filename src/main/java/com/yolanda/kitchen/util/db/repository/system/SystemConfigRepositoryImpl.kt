/*
 * Stores typed settings as text rows keyed by name plus user id, through the greenDAO session held
 * by DbHelper. saveValue turns any value into a string, with Booleans as "1" or "0". It reuses the
 * id of an existing name/user row so that insertOrReplace overwrites it. Each getter runs the same
 * name/user query, parses the text into its own type and returns the given default only when no
 * row exists.
 */
package com.yolanda.kitchen.util.db.repository.system

import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.dbutils.system.SystemConfig
import com.yolanda.kitchen.dbutils.system.dao.SystemConfigDao
import com.yolanda.kitchen.system.consts.SystemConst

object SystemConfigRepositoryImpl {

    // read at each use, so it follows the session of the latest DbHelper.init
    private val mDao: SystemConfigDao get() = DbHelper.daoSession.systemConfigDao

    /**
     * Deletes every row whose removable flag equals USER_SYSTEM_REMOVABLE, which saveValue writes
     * unless given another flag; rows saved with any other flag survive.
     */
    fun deleteAllValueRemovable() {
        val removableConfigs =
            mDao.queryBuilder().where(SystemConfigDao.Properties.Removable.eq(SystemConst.USER_SYSTEM_REMOVABLE)).list()
        for (config in removableConfigs) {
            mDao.delete(config)
        }
    }

    /**
     * Both name and userId must match, so deleting with the default userId leaves rows of that
     * name saved under a real user id; no match means nothing is deleted.
     */
    fun deleteValueByName(name: String, userId: String = "") {
        val values = mDao.queryBuilder()
            .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId)).limit(1)
            .unique()
        if (values != null) {
            mDao.delete(values)
        }
    }

    fun getBooleanValue(name: String, defaultValue: Boolean, userId: String = ""): Boolean {
        val values = mDao.queryBuilder()
            .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId)).limit(1)
            .unique()
        if (values != null) {
            // Only a stored "1" gives true, so "0" or "5" give false; text that is not a whole
            // number, such as "true", makes toInt throw rather than return the default.
            val i = values.getValue().toInt()
            return if (i == 1) {
                true
            } else {
                false
            }
        }
        return defaultValue
    }

    fun getDoubleValue(name: String, defaultValue: Double, userId: String = ""): Double {
        val values = mDao.queryBuilder()
            .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId)).limit(1)
            .unique()
        if (values != null) {
            return values.getValue().toDouble()
        }
        return defaultValue
    }

    fun getFloatValue(name: String, defaultValue: Float, userId: String = ""): Float {
        val values = mDao.queryBuilder()
            .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId)).limit(1)
            .unique()
        if (values != null) {
            return values.getValue().toFloat()
        }
        return defaultValue
    }

    fun getIntValue(name: String, defaultValue: Int, userId: String = ""): Int {
        val values = mDao.queryBuilder()
            .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId)).limit(1)
            .unique()
        if (values != null) {
            // A Double saved as 2.5 is stored as "2.5" and fails toInt here, so read each name
            // with the getter matching the type it was saved with.
            return values.getValue().toInt()
        }
        return defaultValue
    }

    fun getLongValue(name: String, defaultValue: Long, userId: String = ""): Long {
        val values = mDao.queryBuilder()
            .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId)).limit(1)
            .unique()
        if (values != null) {
            return values.getValue().toLong()
        }
        return defaultValue
    }

    fun getStringValue(name: String, defaultValue: String, userId: String = ""): String {
        val values = mDao.queryBuilder()
            .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId)).limit(1)
            .unique()
        if (values != null) {
            return values.getValue().toString()
        }
        return defaultValue
    }

    fun saveValue(name: String, value: Any, userId: String = "", removable: Int = SystemConst.USER_SYSTEM_REMOVABLE) {
        val config = SystemConfig()
        config.name = name
        // Booleans are stored as "1" / "0"
        if (value is Boolean) {
            if (value) {
                config.value = 1.toString()
            } else {
                config.value = 0.toString()
            }
        } else {
            config.value = value.toString()
        }
        config.user_id = userId
        config.removable = removable
        val values =
            mDao.queryBuilder()
                .where(SystemConfigDao.Properties.Name.eq(name), SystemConfigDao.Properties.User_id.eq(userId))
                .limit(1).unique()
        // Copying the found row's id makes insertOrReplace overwrite that row, keeping one row per
        // name and user id.
        if (values != null) {
            config.setId(values.getId())
        }
        mDao.insertOrReplace(config)
    }

}
