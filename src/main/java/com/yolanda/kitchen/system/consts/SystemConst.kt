/*
 * Collects shared keys and codes: intent extras for H5 pages, broadcast actions, string keys for
 * sound, weight unit and Fitbit settings, and small integer codes for share kinds and weight
 * units.
 */
package com.yolanda.kitchen.system.consts

object SystemConst {

    const val USER_SYSTEM_REMOVABLE = 0
    const val USER_SYSTEM_PERSISTENT = 1


    const val LOCAL = "local"
    const val LOCAL_SERVER_PORT = "local_server_port"


    /**
     * Extra keys that describe an H5 page: its title, URL, display flags, type, tab and item list.
     */
    val EXTRA_H5_TITLE = "extra_h5_title"
    val EXTRA_H5_URL = "extra_h5_url"
    val EXTRA_H5_IMMERSION = "extra_h5_immersion"
    val EXTRA_H5_ISHIDDEN = "extra_h5_ishidden"
    val EXTRA_H5_ISKEYBOARDRESIZE = "extra_h5_isKeyboardResize"
    val EXTRA_H5_URL_TYPE = "extra_h5_type"
    val EXTRA_H5_TAB = "extra_h5_tab"
    val EXTRA_H5_ITEM_LIST = "extra_h5_item_list"

    //html版本
    const val H5_VERSION = "h5_version"

    /**
     * JSON reply bodies whose result field is either ok or err.
     */
    val RESULT_OK = "{\"result\":\"ok\"}"
    val RESULT_ERROR = "{\"result\":\"err\"}"

    //html发送数据广播
    val BROADCAST_MANUALLY_DATA = "broadcast_manually_data"
    val LAYOUT_H5_LOAD_ERROR = 4
    val BROADCAST_H5_RELOAD = "broadcast_h5_reload"

    const val BROADCAST_TOKEN_INVALID = "broadcast_token_invalid"
    val BROADCAST_H5_FINISH = "broadcast_h5_finish"

    /**
     * Share kinds are numbered 1 to 3: text, then picture, then URL.
     */
    val SHARE_CONTENT_TEXT = 1
    val SHARE_TARGET_PICTURE = 2
    val SHARE_TARGET_URL = 3

    val TEST_SET_H5_URL = "test_set_h5_url"

    const val BROADCAST_CHECK_VERSION = "broadcast_check_version"

    val REQUEST_RESOURCE = "request_resource"

    val KEY_BLE_SOUND_STATE = "key_ble_sound_state"
    val KEY_WIFI_SOUND_STATE = "key_wifi_sound_state"
    val KEY_IS_OPEN_SOUND_SETTING = "key_is_open_sound_setting"

    //体重单位：0-g，1-ml，2-lb:oz，3-oz，4-ml(牛奶)
    val UNIT_WEIGHT = "unit_weight"
    /**
     * Weight unit codes 0 to 4 follow the order in the comment above, so a UNIT_WEIGHT value
     * outside 0..4 matches none of them.
     */
    val WEIGHT_TYPE_G = 0
    val WEIGHT_TYPE_ML = 1
    val WEIGHT_TYPE_LB_OZ = 2
    val WEIGHT_TYPE_OZ = 3
    val WEIGHT_TYPE_MILKML = 4

    // fit bit json字段
    const val FIT_BIT_ACCESS_TOKEN = "fit_bit_access_token"
    const val FIT_BIT_TOKEN_TYPE = "fit_bit_token_type"
    const val FIT_BIT_USER_ID = "fit_bit_user_id"
    // FIT_BIT_REFRESH_TOKEN Fitbit交互的参数
    const val FIT_BIT_REFRESH_TOKEN = "fit_bit_refresh_token"
    // FIT_BIT_REFRESH_TOKEN_TIME 上一次刷新With Access Token的时间
    const val FIT_BIT_REFRESH_TOKEN_TIME = "fit_bit_refresh_token_time"
    val BROADCAST_CONNECT_FIT_BIT = "broadcast_connect_fit_bit"
    // 是否启用FitBit开关
    const val FIT_BIT_SWITCH = "fit_bit_switch"

}
