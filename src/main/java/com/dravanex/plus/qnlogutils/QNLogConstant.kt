package com.dravanex.plus.qnlogutils

import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.R

/**
 * Log categories and the Qiniu log bucket; the Qiniu keys are settings (README).
 */
object QNLogConstant {
    const val TAG_BLE = "ble"
    const val TAG_H5 = "h5"
    const val NAME_SPACE = "oversea-debug"

    val ACCESS_KEY: String get() = BaseApplication.getInstance().getString(R.string.qiniu_access_key)
    val SECRET_KEY: String get() = BaseApplication.getInstance().getString(R.string.qiniu_secret_key)
}
