/*
 * Keeps a one-row flag for a pending upgrade step: isAppUpgrade seeds the row with state 1 and
 * reports true while state is 1, and update sets it to 0.
 */
package com.yolanda.kitchen.util.db.repository.update

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.dbutils.update.UpdateConfig
import com.yolanda.kitchen.dbutils.update.dao.UpdateConfigDao

object UpdateConfigRepositoryImpl {

    private val updateConfigDao: UpdateConfigDao get() = DbHelper.daoSession.updateConfigDao

    fun isAppUpgrade(): Boolean {
        val updateConfig = updateConfigDao.queryBuilder().limit(1).unique()
        // An empty table counts as pending, so the first call seeds the row and returns true.
        if (updateConfig == null) {
            QNLogUtils.logAndWrite("AppConfig isAppUpgrade", "updateConfig为null")
            val newConfig = UpdateConfig().apply {
                state = 1
            }
            updateConfigDao.insertOrReplace(newConfig)
            return true
        }
        QNLogUtils.logAndWrite("AppConfig", "updateConfig：${updateConfig.state}")
        return updateConfig.state == 1
    }

    fun update() {
        val updateConfig = updateConfigDao.queryBuilder().limit(1).unique()
        QNLogUtils.logAndWrite("AppConfig update", "updateConfig：$updateConfig")
        // With no row yet, this does nothing.
        updateConfig?.let {
            it.state = 0
            updateConfigDao.update(it)
        }
    }

}
