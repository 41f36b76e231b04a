/*
 * Computes a keyed signature for request data. The client secret becomes the MAC key, the data is
 * run through the MAC, and the digest is Base64-encoded. Any of the three caught exceptions is
 * logged at debug level and results in an empty string.
 */
package com.yolanda.kitchen.util.http

import android.util.Base64
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object HMacUtil {

    private val LOG_TAG:String = "HMacUtil"

    /**
     * 生成请求的 HmacSHA1 签名（Base64 编码），失败时返回空字符串
     */
    fun toHMacSign(client_secret : String, data : String):String {
        try {
            val signingKey: SecretKey
            val mac: Mac = Mac.getInstance("HmacSHA1")
            // The key bytes are explicitly UTF-8. The data below uses Kotlin's toByteArray
            // default, which is also UTF-8.
            signingKey = SecretKeySpec(client_secret.toByteArray(Charset.forName("UTF-8")), mac.algorithm)
            mac.init(signingKey)
         
            // The 20-byte SHA-1 digest becomes 28 Base64 characters, and NO_WRAP keeps out any
            // trailing newline.
            return Base64.encodeToString(mac.doFinal(data.toByteArray()), Base64.NO_WRAP)
        } catch (e:NoSuchAlgorithmException) {
            QNLoggerUtils.d(LOG_TAG, "Hash algorithm SHA-1 is not supported", e)
        } catch (e:UnsupportedEncodingException) {
            QNLoggerUtils.d(LOG_TAG, "Encoding UTF-8 is not supported", e)
        } catch (e:InvalidKeyException) {
            QNLoggerUtils.d(LOG_TAG, "Invalid key", e)
        }
        return ""
    }
}
