/*
 * Reports facts about the running Android device: its OS release, default language, model,
 * available locales and manufacturer brand. The brand checks all go through getDeviceBrand, so
 * each call logs the brand once and compares it against the uppercase constants. checkIfAppExist
 * scans the installed-package list for an exact name match.
 */
package com.yolanda.kitchen.util

import android.content.Context
import android.os.Build
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import java.util.Locale

/**
 * Each constant is uppercase because getDeviceBrand uppercases the brand before any comparison.
 */
object SystemUtil {
    const val PHONE_HUAWEI = "HUAWEI"
    const val PHONE_XIAOMI = "XIAOMI"
    const val PHONE_OPPO = "OPPO"
    const val PHONE_VIVO = "VIVO"

    const val PHONE_MEIZU = "MEIZU"

    const val PHONE_HONOR = "HONOR"

    const val PHONE_LENOVO = "LENOVO"

    const val PHONE_Letv = "LETV"

    const val PHONE_OnePlus = "ONEPLUS"

    const val PHONE_SONY = "SONY"

    const val PHONE_HTC = "HTC"

    const val PHONE_LG = "LG"

    const val PHONE_SAMSUNG = "SAMSUNG"

    const val PHONE_REDMI = "REDMI"

    const val PHONE_SMARTISAN = "SMARTISAN"

    const val PHONE_NOVA = "NOVA"

    /**
     * 获取系统版本号
     */
    fun getSystemVersion(): String? {
        return Build.VERSION.RELEASE
    }

    /**
     * 获取系统语言 语言代码
     */
    fun getSystemLanguage(): String? {
        val locale = Locale.getDefault()
        return locale.language
    }

    /**
     * 获取系统手机型号
     */
    val systemModel: String?
        get() = Build.MODEL

    val systemLanguageList: Array<Locale>?
        get() = Locale.getAvailableLocales()

    fun isOPPO(): Boolean {
        return getDeviceBrand() == PHONE_OPPO
    }

    fun isHuaWei(): Boolean {
        val deviceBrand = getDeviceBrand()
        // HONOR and NOVA brands also count as HuaWei.
        return deviceBrand == PHONE_HUAWEI || deviceBrand == PHONE_HONOR
                || deviceBrand == PHONE_NOVA
    }

    fun isXiaoMi(): Boolean {
        val deviceBrand = getDeviceBrand()
        return deviceBrand == PHONE_XIAOMI || deviceBrand == PHONE_REDMI
    }

    fun isVivo(): Boolean {
        return getDeviceBrand() == PHONE_VIVO
    }

    fun getDeviceBrand(): String? {
        // A null brand becomes an empty string, so the returned value is never null.
        val brand: String = Build.BRAND ?: ""
        // Locale.ENGLISH keeps the uppercasing independent of the device locale, so "Xiaomi"
        // becomes "XIAOMI" and matches PHONE_XIAOMI.
        val deviceBrand = brand.uppercase(Locale.ENGLISH)
        QNLoggerUtils.d(this::class.java.getSimpleName(), "手机厂商 $deviceBrand")

        return deviceBrand
    }

    fun checkIfAppExist(ctx: Context, packageName: String): Boolean {
        var flag = false
        try {
            // Any exception while listing packages leaves flag false, so a failure reads as not
            // installed.
            val packageInfos = ctx.packageManager.getInstalledPackages(0)
            for (packageInfo in packageInfos) {
                if (packageInfo.packageName == packageName) {
                    flag = true
                }
            }
        } catch (e: Exception) {
        }
        // Logs the package name with the final result.
        QNLoggerUtils.d(this::class.java.getSimpleName(), "$packageName  $flag")
        return flag
    }
}
