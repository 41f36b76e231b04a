package com.yolanda.kitchen.base.net

import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.R
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.http.HMacUtil

/**
 * Addresses, keys and request signing of the app's server. Addresses and keys are settings
 * (res/values/strings_base.xml, see README); the system property api.base_url overrides the
 * server address.
 */
class Api {
    companion object {
        /**
         * Read on every access and never cached, so it needs BaseApplication.onCreate to have run.
         */
        private fun setting(id: Int): String = BaseApplication.getInstance().getString(id)

        /** Base URL of the app's server, ending in "/". */
        val BASE_URL: String
            get() = System.getProperty("api.base_url") ?: setting(R.string.api_base_url)

        /** The installed version: read once, it does not change while the process runs. */
        val APP_VERSION: String by lazy {
            // Lazy initialisation is synchronized by default. A null versionName is sent as an
            // empty string.
            BaseApplication.getInstance().run { packageManager.getPackageInfo(packageName, 0).versionName ?: "" }
        }
        val APP_ID: String get() = setting(R.string.api_app_id)
        val SUFFIX: String get() = setting(R.string.api_suffix)

        val CLIENTID: String get() = setting(R.string.fitbit_client_id)
        val SECRET: String get() = setting(R.string.fitbit_secret)
        val REDIRECTURI: String get() = setting(R.string.fitbit_redirect_uri)
        /**
         * HTTP Basic credentials: base64 of "id:secret". NO_WRAP keeps line breaks out of the
         * header value.
         */
        val FITBIT_AUTHORIZATION: String
            get() = "Basic " + Base64.encodeToString("$CLIENTID:$SECRET".toByteArray(), Base64.NO_WRAP)

        /** The signed-in user's token; empty for an offline user. */
        val xToken: String get() = UserManager.getCurUser().token ?: ""

        /** Version header of upgrade requests; cleared on logout. */
        var X_VERSION: String = ""
        /**
         * Empty until something assigns X_VERSION, and empty again after logout.
         */
        val xVersion: String get() = X_VERSION

        /** Base address of the H5 pages: the local server the launcher started, or a debug host. */
        @set:JvmName("customUrlValue")
        var customUrl: String = ""

        /**
         * The property setter is renamed to customUrlValue on the JVM, because its default name
         * setCustomUrl would clash with this function.
         */
        fun setCustomUrl(url: String) {
            customUrl = url
        }

        @get:JvmName("h5UrlValue")
        val h5Url: String get() = customUrl

        /**
         * The property getter is renamed to h5UrlValue for the same reason: its default name
         * getH5Url would clash here.
         */
        fun getH5Url(): String = h5Url

        /** x-resource: the resource (a request path is mapped by ApiResourceMapper) and SUFFIX. */
        fun getXResource(resource: String): String =
            (ApiResourceMapper.buildRequestResource()[resource] ?: resource) + "." + SUFFIX

        /**
         * Used for requests without a body, so the signed content is empty. The three-argument
         * form expects resource already passed through getXResource; this one does that mapping
         * itself.
         */
        fun getAuthorization(timestamp: String, resource: String): String =
            getAuthorization(timestamp, "", getXResource(resource))

        /** HmacSHA1 (key: setting api_app_secret) of token + timestamp + content + x-resource. */
        fun getAuthorization(timestamp: String, content: String, resource: String): String =
            HMacUtil.toHMacSign(setting(R.string.api_app_secret), xToken + timestamp + content + resource)

        /** The object's plain values as query parameters (arrays go to constructHttpArrayParams). */
        fun constructHttpParams(jsonObject: JsonObject): MutableMap<String, String> {
            // Primitives go in as their string form (true becomes "true", 3 becomes "3"). Nested
            // objects go in as their JSON text. Arrays and JSON null are left out.
            val map = HashMap<String, String>()
            for ((key, value) in jsonObject.entrySet()) {
                if (value.isJsonPrimitive) map[key] = value.asString
                else if (value.isJsonObject) map[key] = value.toString()
            }
            return map
        }

        fun constructHttpArrayParams(jsonObject: JsonObject): MutableMap<String, JsonArray> {
            // Only array entries are kept. Together with constructHttpParams this covers every
            // non-null entry.
            val map = HashMap<String, JsonArray>()
            for ((key, value) in jsonObject.entrySet()) {
                if (value.isJsonArray) map[key] = value.asJsonArray
            }
            return map
        }
    }
}
