/*
 * Picks the language the app shows and loads string resources in it. The user's stored choice wins
 * unless the custom-locale flag is 0, and the device locale is the fallback. The device locale is
 * reduced to a supported language code, with any other language becoming "en". applyLanguage
 * builds a copy of the app's own Resources set to that locale and caches it weakly. getString
 * rebuilds that copy when it has been collected and falls back to the context's resources if
 * building fails.
 */
package com.yolanda.kitchen.system.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import java.lang.ref.WeakReference
import java.util.Locale

object LanguageUtils {

    /**
     * Weak, so the locale-specific Resources can be collected; getString rebuilds it when that
     * happens.
     */
    private var mApplicationResources: WeakReference<Resources>? = null

    @JvmStatic
    fun fetchSystemLocale(): String {
        var locale = getSystemLocale()

        val languageDesc = locale.toString()

        return when (locale.language) {
            "en" -> "en"
            "zh" -> {
                // Chinese locales whose string holds a lowercase "t" or any of T, W, K, M, O map
                // to "zh-HK". For example "zh_TW" gives "zh-HK", while "zh_CN" and "zh_CN_#Hans"
                // give "zh-CN".
                if (Regex("t").containsMatchIn(languageDesc) || Regex("[TWKMO]").containsMatchIn(languageDesc))
                    "zh-HK" else "zh-CN"
            }
            "de" -> "de"
            "fr" -> "fr"
            "it" -> "it"
            "ja" -> "ja"
            "ko" -> "ko"
            "nl" -> "nl"
            "pt" -> "pt"
            "es" -> "es"
            "ru" -> "ru"
            else -> "en"
        }
    }

    @JvmStatic
    fun getSystemLocale(): Locale {
        // From Android N on, the first entry of the user's preferred-locale list is used; earlier
        // versions have only the single default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault()[0]
        } else {
            return Locale.getDefault()
        }
    }

    /**
     * Any exception, including an unknown package or a null from the lookup, yields null, so the
     * caller keeps its earlier cache.
     */
    private fun getApplicationResources(context: Context, locale: Locale): Resources? {
        var resources: Resources?
        try {
            resources = context.packageManager.getResourcesForApplication(context.packageName)
            updateResources(resources, locale)
        } catch (e: Exception) {
            resources = null
        }
        return resources
    }


    private fun updateResources(resources: Resources?, locale: Locale) {
        val configuration = resources!!.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, null)
    }

    /**
     * "zh-HK" is shown with the zh-TW resources; any other code, such as "fr", becomes a
     * language-only Locale.
     */
    fun applyLanguage(context: Context) {
        val userLocale = fetchUserLocale()

        val locale = when (userLocale) {
            "zh-CN" -> Locale("zh", "CN")
            "zh-HK" -> Locale("zh", "TW")
            else -> Locale(userLocale)
        }

        val resources = getApplicationResources(context, locale)

        if (resources != null) {
            mApplicationResources = WeakReference(resources)
        }
    }

    fun fetchUserLocale(): String {
        val userInfoService = UserInfoRepositoryImpl

        // Elvis binds tighter than ==, so a missing user reads as flag 1 and takes the
        // stored-locale branch, which then falls back to the system locale because there is no
        // stored value.
        return if (userInfoService.queryUserInfo()?.customLocaleFlag ?: 1 == 0) {
            fetchSystemLocale()
        } else {
            val localeLanguage = userInfoService.queryUserInfo()?.local

            if (localeLanguage != null && localeLanguage.isNotEmpty()) localeLanguage else {
                fetchSystemLocale()
            }
        }
    }

    /**
     * Each call may query the user store and rebuild resources when the cache is empty.
     */
    fun getString(context: Context, resId: Int): String {
        if (mApplicationResources == null || mApplicationResources?.get() == null) {
            applyLanguage(context)
        }
        var resources = mApplicationResources?.get()

        // Used when applyLanguage could not build localized resources, so the text is shown in the
        // context's current language.
        if (resources == null) resources = context.resources

        return resources!!.getString(resId)
    }
}
