/*
 * Decides whether Bluetooth scale work can start. It checks the location permission, whether
 * Bluetooth is on and whether the location switch is on, logs the first problem found, and returns
 * it as an H5 error code.
 */
package com.yolanda.kitchen.jsbridge.dravanex.jsbridge

import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.BleUtils

object JsLogicUtils {
    const val TAG = "JsLogicUtils"

    /**
     * @return 是否支持并打开了
     */
    fun checkBleReady(context: Context): Pair<Boolean, Int> {
        // Checks stop at the first failure. For example, with permission granted but Bluetooth and
        // location both off, the result is (false, ERROR_BLUETOOTH_CLOSE). When all checks pass,
        // the result is (true, 0).
        if (!BleUtils.hasLocationPermission(context)) {
            QNLoggerUtils.recordLog(TAG, "未授予蓝牙定位权限!!!")
            return Pair(false, H5ErrorConst.ERROR_LOCATION_PERMISSIONS_CLOSE)
        }
        if (!BleUtils.isEnable(context)) {
            QNLoggerUtils.recordLog(TAG, "未开启蓝牙!!!")
            return Pair(false, H5ErrorConst.ERROR_BLUETOOTH_CLOSE)
        }
        if (!BleUtils.isLocationOpen(context)) {
            QNLoggerUtils.recordLog(TAG, "定位开关未打开!!!")
            return Pair(false, H5ErrorConst.ERROR_POSITION_CLOSE)
        }
        return Pair(true, 0)
    }
}
