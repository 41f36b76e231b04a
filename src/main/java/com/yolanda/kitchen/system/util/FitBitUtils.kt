/*
 * Links the app to a Fitbit account and logs food entries to it. Consent opens the Fitbit
 * authorization page with response type "code" in a Custom Tab. The returned tokens are written to
 * SystemConfigRepositoryImpl by saveFitBitGetAuthentication, which uploadData later reads back.
 * uploadData sends the stored access token while it is inside its lifetime. Otherwise it first
 * refreshes the token, saves the new values, and then uploads. So saveFitBitGetAuthentication must
 * have run before any upload; without it every stored value falls back to its empty or zero
 * default.
 */
package com.yolanda.kitchen.system.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.google.gson.JsonObject
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.subscribers.DataDecoderUtils
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.main.api.impl.FitBitApiStore
import com.yolanda.kitchen.system.bean.FitBitFoodBean
import com.yolanda.kitchen.system.bean.OnFitBitAuthBean
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.web.CustomTabActivityHelper

object FitBitUtils {
    const val BROADCAST_AUTH_SUCCESS = "broadcast_auth_success"
    const val BROADCAST_AUTH_FAILURE = "broadcast_auth_failure"

    const val TAG = "Fitbit"

    /**
     * Created on first use, so no API store exists until an upload is made.
     */
    private val mApi by lazy { FitBitApiStore() }

    /**
     * Lifetime of a Fitbit access token (expires_in of the authorization-code grant): 8 hours
     */
    private const val TOKEN_VALID_TIME = 8 * 60 * 60 * 1000L

    const val TYPE_FITBIT = "fitbit"

    /**
     * Sent as the Accept-Language header of each upload: a device country of "GB" gives "UK", "US"
     * gives "US", and any other country, such as "DE", gives "METRIC".
     */
    fun fetchArea(): String {
        val country = LanguageUtils.getSystemLocale().country

        return when (country) {
            "US" -> "US"
            "GB" -> "UK"
            else -> "METRIC"
        }
    }

    /**
     * Authorization-code request URL carrying the app's client id, redirect URI and the
     * space-separated scopes profile, settings and nutrition.
     */
    fun buildURI(): Uri {
        return Uri.parse("https://www.fitbit.com/oauth2/authorize").buildUpon().apply {
            appendQueryParameter("client_id", Api.CLIENTID)
            appendQueryParameter("response_type", "code")
            appendQueryParameter("scope", "profile settings nutrition")
            appendQueryParameter("redirect_uri", Api.REDIRECTURI)
        }.build()
    }

    /**
     * Opens the consent page in a Custom Tab; the page's redirect is not handled in this method.
     */
    fun obtainConsent(activity: Activity) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        val uri = buildURI()

        CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, uri, object : CustomTabActivityHelper.CustomTabFallback {
            override fun openUri(context: Context, uri: Uri) {
                // Fallback for when no Custom Tab can be shown: the URI goes to whatever app
                // handles ACTION_VIEW.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        })
    }

    /**
     * Also turns the "fit_bit_switch" flag on. It is called both after consent and after every
     * token refresh, so each call overwrites all five token fields.
     */
    fun saveFitBitGetAuthentication(onFitBitAuthBean: OnFitBitAuthBean) {
        SystemConfigRepositoryImpl.apply {
            saveValue("fit_bit_switch", true)
            saveValue("fit_bit_access_token", onFitBitAuthBean.accessToken)
            // This time is the start of the token's validity window that uploadData checks against
            // TOKEN_VALID_TIME.
            saveValue("fit_bit_refresh_token_time", onFitBitAuthBean.refreshTime)
            saveValue("fit_bit_user_id", onFitBitAuthBean.userId)
            saveValue("fit_bit_token_type", onFitBitAuthBean.tokenType)
            saveValue("fit_bit_refresh_token", onFitBitAuthBean.refreshToken)
        }
    }

    fun uploadData(data: FitBitFoodBean) {
        val service = SystemConfigRepositoryImpl

        // A missing value reads as 0, which forces the refresh path below.
        val refreshTime = service.getLongValue("fit_bit_refresh_token_time", 0)
        val type = service.getStringValue("fit_bit_token_type", "")
        val token = service.getStringValue("fit_bit_access_token", "")
        val userId = service.getStringValue("fit_bit_user_id", "")
        // A mutable map, because the refresh path replaces the Authorization entry in place before
        // uploading.
        val headers = hashMapOf(
                "Authorization" to "$type $token",
                "Accept-Language" to fetchArea()
        )
        val paramMap = data.paramMap

        val url = "https://api.fitbit.com/1/user/$userId/foods/log.json"

        // The stored refresh time is when the token was granted or last refreshed; once the token's
        // lifetime has passed since then (or with no saved value, 0), the refresh path is taken.
        if (System.currentTimeMillis() < refreshTime + TOKEN_VALID_TIME) {
            // Example: with a stored time of 1,000,000 ms and a lifetime of 28,800,000 ms, uploads
            // take this direct path until the clock reaches 29,800,000 ms.
            mApi.fitBitUploadData(url, headers, data.foodName, data.mealTypeId, data.unitId,
                    data.amount, data.date, paramMap)
                    .subscribe(object : DefaultSingleSubscriber<JsonObject>() {
                        // Errors are only logged, and the food entry is not retried or queued.
                        override fun onError(e: Throwable?) {
                            super.onError(e)

                            QNLogUtils.logAndWrite(TAG, "fitBitUploadData onError, cause: ${e?.localizedMessage}")
                        }

                        override fun onNext(t: JsonObject) {
                            QNLogUtils.logAndWrite(TAG, "fitBitUploadData success: ${DataDecoderUtils.toJson(t)}")
                        }
                    })
        } else {
            // An empty refresh token is still sent; any failure reaches the onError below and is
            // logged under the refresh label, even when the upload itself failed.
            val refreshToken = service.getStringValue("fit_bit_refresh_token", "")

            // The refreshed tokens are stored and the upload sends the new access token.
            mApi.fitBitRefreshToken(refreshToken)
                    .flatMap { bean ->
                        // the refreshed tokens are not written to the log
                        QNLogUtils.logAndWrite(TAG, "fitBitRefreshToken result received")
                        saveFitBitGetAuthentication(bean)
                        // The old type and token read above are replaced, so the upload never uses
                        // the expired access token.
                        headers["Authorization"] = "${bean.tokenType} ${bean.accessToken}"
                        mApi.fitBitUploadData(url, headers, data.foodName, data.mealTypeId, data.unitId,
                                data.amount, data.date, paramMap)
                    }
                    .subscribe(object : DefaultSingleSubscriber<JsonObject>() {
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            QNLogUtils.logAndWrite(TAG, "fitBitRefreshToken onError, cause: ${e?.localizedMessage}")
                        }

                        override fun onNext(t: JsonObject) {
                            QNLogUtils.logAndWrite(TAG, "fitBitUploadData success: ${DataDecoderUtils.toJson(t)}")
                        }
                    })
        }

    }

}
