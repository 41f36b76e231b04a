/*
 * Maps the stored weight-unit setting to a display label and to one flag per unit. The
 * currentUnitIndex property reads and writes that setting through SystemConfigRepositoryImpl and
 * falls back to the gram type when nothing is stored. Each isX flag compares a fresh read against
 * one SystemConst type, and currentUnitString checks those flags in order to pick the matching
 * string resource. Nothing is cached here, so every flag read goes back to the repository.
 */
package com.yolanda.kitchen.system.util

import android.content.Context
import com.yolanda.kitchen.R
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * 单位工具类
 */
object UnitUtils {
    /**
     * 获取当前单位类型
     */
    @JvmStatic
    fun currentUnitString(context: Context): String = when {
        // Each flag reads the index again, so the label for the last unit costs up to five
        // repository reads. An index that matches no type falls through to the gram label.
        isG -> context.getString(R.string.weight_unit_g)
        isMl -> context.getString(R.string.weight_unit_ml)
        isLbOz -> context.getString(R.string.weight_unit_lb_oz)
        isOz -> context.getString(R.string.weight_unit_oz)
        isMilkml -> context.getString(R.string.weight_unit_milkml)
        else -> context.getString(R.string.weight_unit_g)
    }


    /**
     * 当前单位的index，设置时保存体重单位
     */
    @JvmStatic
    var currentUnitIndex: Int
        get() = SystemConfigRepositoryImpl.getIntValue(
            name = SystemConst.UNIT_WEIGHT,
            defaultValue = SystemConst.WEIGHT_TYPE_G
        )
        set(value) {
            // The getter reads the value back under the same SystemConst.UNIT_WEIGHT name.
            SystemConfigRepositoryImpl.saveValue(
                SystemConst.UNIT_WEIGHT,
                value,
                "",
                1
            )
        }

    @JvmStatic
    val isG: Boolean
        get() {
            return currentUnitIndex == SystemConst.WEIGHT_TYPE_G
        }

    @JvmStatic
    val isMl: Boolean
        get() {
            return currentUnitIndex == SystemConst.WEIGHT_TYPE_ML
        }

    @JvmStatic
    val isLbOz: Boolean
        get() {
            return currentUnitIndex == SystemConst.WEIGHT_TYPE_LB_OZ
        }

    @JvmStatic
    val isOz: Boolean
        get() {
            return currentUnitIndex == SystemConst.WEIGHT_TYPE_OZ
        }

    @JvmStatic
    val isMilkml: Boolean
        get() {
            return currentUnitIndex == SystemConst.WEIGHT_TYPE_MILKML
        }

}
