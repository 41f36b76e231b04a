/*
 * Holds the numeric error codes sent back to the H5 page when a bridge call or Bluetooth step
 * fails. The 1xxx entries name Bluetooth and location failures. The 3xxx entries name bridge,
 * data, authorization and server failures. Every value is distinct, so a page can switch on the
 * number alone.
 */
package com.yolanda.kitchen.jsbridge.dravanex.jsbridge

object H5ErrorConst{

    //不支持模块方法
    const val ERROR_METHOD_NOT_SUPPORT = 3101
    //方法参数传入错误
    const val ERROR_ARGUMENT_ILLEGAL = 3102
    //保存数据异常
    const val ERROR_SAVE_DATA = 3103
    //数据id错误
    const val ERROR_WRONG_DATA_ID = 3104
    //生成数据id错误
    const val ERROR_CREATE_DATA_ID = 3105
    /**
     * These 1xxx codes are declared out of numeric order, but together they cover 1001 to 1012
     * with none missing.
     */
    const val ERROR_NO_CHARACTERISTIC_VALE = 1007
    const val ERROR_STOP_SCAN = 1005
    const val ERROR_DISCONNECT_DEVICE = 1006
    const val ERROR_LOCATION_PERMISSIONS_CLOSE = 1001
    const val ERROR_BLUETOOTH_UNKNOWN_STATE = 1003
    const val ERROR_CONNECT_DEVICE = 1009
    const val ERROR_CONNECT_TIMEOUT = 1012
    const val ERROR_START_SCAN = 1008
    const val ERROR_POSITION_CLOSE = 1010
    const val ERROR_BLUETOOTH_SYSTEM = 1011
    const val ERROR_BLUETOOTH_CLOSE = 1002
    const val ERROR_BLUETOOTH_NO_PERMISSIONS = 1004
    const val ERROR_NO_JSBRIDGE = 3001
    const val ERROR_NO_APPMARKET = 3002
    const val ERROR_NOT_AUTHORIZED_ANDROID = 3201
    const val ERROR_BLUETOOTH_DISABLED = 3202
    const val ERROR_THIRD_APP_AUTHORIZED_FAILED = 3301
    const val ERROR_TOKEN_CODE = 3302
    const val ERROR_SOCKET_TIMEOUT_EXCEPTION = 3401
    const val ERROR_SERVER_CODE = 3402
    const val ERROR_AUTH_CODE = 3501
}
