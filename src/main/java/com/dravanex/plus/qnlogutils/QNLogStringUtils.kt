package com.dravanex.plus.qnlogutils

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The encodings of a Qiniu upload token: URL-safe Base64 and HmacSHA1.
 */
object QNLogStringUtils {

    fun buildBase64Str(str: String): String =
        Base64.encodeToString(str.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)

    /** URL-safe Base64 of HmacSHA1(data) with key; null when the key cannot be used. */
    fun genHMAC(data: String, key: String): String? = try {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.URL_SAFE or Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}
