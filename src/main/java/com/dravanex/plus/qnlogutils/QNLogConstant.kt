package com.dravanex.plus.qnlogutils

import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.R
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration

/**
 * Log categories and the Qiniu log bucket.
 */
object QNLogConstant {
    const val TAG_BLE = "ble"
    const val TAG_H5 = "h5"
    const val NAME_SPACE = "oversea-debug"

    /** Setting qiniu_upload_host (system property qiniu.upload_host): host:port of an upload host over http; empty keeps the SDK's own. */
    val UPLOAD_HOST: String get() = System.getProperty("qiniu.upload_host") ?: BaseApplication.getInstance().getString(R.string.qiniu_upload_host)

    /** The uploaders' configuration: the SDK's zone, or the upload host the setting names. */
    fun uploadConfiguration(): Configuration = Configuration.Builder().apply {
        // The system property, when set, wins over the resource string. An empty host leaves the
        // builder's default zone. The getter is read again on each build.
        if (UPLOAD_HOST.isNotEmpty()) zone(FixedZone(arrayOf(UPLOAD_HOST))).useHttps(false)
    }.build()
}
