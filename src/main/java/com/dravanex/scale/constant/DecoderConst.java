/*
 * Intent action names and extra keys for scale broadcasts, plus measurement states, limits and
 * delays, all in one interface. As interface fields they are implicitly public static final. The
 * String and primitive values are compile-time constants, so Java inlines them into the code that
 * uses them, and changing a value means recompiling those users. Most BROADCAST_ actions are
 * followed by the EXTRA_ keys that carry their payload. Several string values do not follow their
 * constant's name, so senders and receivers must share the constant rather than rebuild the
 * string.
 */
package com.dravanex.scale.constant;

/**
 * 心率体脂秤常量
 */
public interface DecoderConst {

    long BASE_TIME_2000_YEAR_MILLS = 946656000;
    //广播,返回上一次称量数据
    String BROADCAST_GET_STORE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA";
    /**
     * Key for the payload of the stored-data action just above; a receiver reads it from the
     * Intent delivered with that action.
     */
    String EXTRA_STORE_DATAS = "com.dravanex.scale.constant.EXTRA_STORE_DATAS";

    //广播,返回电池电量
    String BROADCAST_GET_BATTERY_DATA = "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA";
    /**
     * Key under which the battery reading travels with the battery action above.
     */
    String EXTRA_BATTERY_DATA = "com.dravanex.scale.constant.EXTRA_BATTERY_DATA";

    //广播/返回是否支持微测量模式
    String BROADCAST_SWITCH_MICRO_MEASURE_MODE_RESULT = "com.dravanex.scale.constant.BROADCAST_SWITCH_MICRO_MEASURE_MODE_RESULT";
    String EXTRA_SWITCH_MICRO_MEASURE_MODE_RESULT = "com.dravanex.scale.constant.EXTRA_SWITCH_MICRO_MEASURE_MODE_RESULT";
    /**
     * The value drops the EXTRA_ prefix that the constant name carries. Build the key from this
     * constant, never from the name.
     */
    String EXTRA_IS_SUPPORT_MICRO_MEASURE_MODE = "com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE";

    //广播 VA秤不经访问更新用户信息
    String BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT = "com.dravanex.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT";
    /**
     * The index and result keys below both belong to the VA update-without-visit action above. A
     * receiver reads the two of them from the same Intent.
     */
    String EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX = "com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX";
    String EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT = "com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT";
    //广播,返回称当前称id,日期等信息
    String BROADCAST_GET_USER_REGISTER_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA";
    /**
     * Key for the payload of the generic user-register action; the VA register action below uses a
     * different action string.
     */
    String EXTRA_USER_REGISTER_DATA = "com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA";

    //广播,返回称当前称id,日期等信息
    String BROADCAST_VA_USER_REGISTER_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA";

    //广播,返回是否支持心率
    String BROADCAST_GET_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA";
    /**
     * Like the micro-measure key, the value has no EXTRA_ prefix.
     */
    String EXTRA_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA";

    //广播,返回是否支持不经访问更新用户信息
    String BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT = "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT";
    /**
     * Unlike the keys around it, this value is lower case and has no package prefix. Extra keys
     * are matched exactly.
     */
    String EXTRA_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT = "extra_is_support_update_userinfo_without_visit";

    /**
     * The action this key goes with, BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE, is declared much
     * further down next to its result key.
     */
    String EXTRA_EIGHT_RES_OVERWRITE_COMPLETE = "com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE";

    //广播,是否能够OTA
    String BROADCAST_GET_SCALE_OTA_INFO = "com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO";
    /**
     * Three keys travel with the OTA-info action: the support flag and two version values.
     */
    String EXTRA_IS_SUPPORT_OTA = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA";
    /**
     * The OTA version keys are separate from EXTRA_BLE_VERSION and EXTRA_SCALE_VERSION below. A
     * value stored under one cannot be read under the other.
     */
    String EXTRA_OTA_BLE_VERSION = "com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION";
    String EXTRA_OTA_SCALE_VERSION = "com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION";

    //广播,ota进度
    String BROADCAST_GET_OTA_PROGRESS = "com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS";
    /**
     * Progress key for the OTA progress action just above.
     */
    String EXTRA_OTA_PROGRESS = "com.dravanex.scale.constant.EXTRA_OTA_PROGRESS";

    //广播 自动化完成信号
    String BROADCAST_ACTION_END_AUTOMATION = "com.dravanex.scale.constant.broadcast_action_end_automation";
    String EXTRA_END_AUTOMATION = "com.dravanex.scale.constant.extra_end_automation";

    /**
     * Version keys without the OTA prefix; they are distinct strings from the OTA ones above.
     */
    String EXTRA_BLE_VERSION = "com.dravanex.scale.constant.EXTRA_BLE_VERSION";
    String EXTRA_SCALE_VERSION = "com.dravanex.scale.constant.EXTRA_SCALE_VERSION";

    /**
     * 食物秤广播
     */
    String BROADCAST_FOOD_GET_SCALE = "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE";
    /**
     * Two separate food-scale actions. The one above and this one differ only in wording, so each
     * needs its own IntentFilter entry.
     */
    String BROADCAST_GET_FOOD_SCALE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA";
    /**
     * Key for the scan result that goes with the food-scale actions.
     */
    String EXTRA_SCAN_RESULT_DATA = "com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA";
    //食物秤的最大量程
    String EXTRA_FOODIET_MAX_WEIGHT = "com.dravanex.scale.constant.FOODIET_MAX_WEIGHT";

    /**
     * The keys from here to EXTRA_CUR_UNIT_RATIO describe one scale-info report. A receiver reads
     * all of them from the same Intent.
     */
    String BROADCAST_GET_VA_SCALE_INFO = "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO";
    String EXTRA_IS_SUPPORT_APP_PEEL = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL";
    String EXTRA_IS_SUPPORT_APP_SWITCH_UNIT = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT";
    String EXTRA_SUPPORT_UNIT_LIST = "com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST";
    String EXTRA_LB_PRECISION = "com.dravanex.scale.constant.EXTRA_LB_PRECISION";
    String EXTRA_CUR_UNIT_RATIO = "com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO";

    /**
     * 食物秤去皮广播
     */
    String BROADCAST_FOODIET_BLE_PEEL = "com.dravanex.scale.constant.BROADCAST_FOODIET_BLE_PEEL";
    /**
     * Key for the value sent with the peel action above.
     */
    String EXTRA_WEIGHT_LEFT = "com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT";

    /**
     * 设置秤的模式广播
     */
    String BROADCAST_WRITE_SCALE_MODEL = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL";
    /**
     * The MAC and internal-model keys both go with the write-scale-model action. The success
     * action below is a separate broadcast.
     */
    String EXTRA_WRITE_SCALE_MODEL_MAC = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC";
    String EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL";

    /**
     * 设置秤的模式成功广播
     */
    String BROADCAST_WRITE_SCALE_MODEL_SUCCESS = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS";

    /**
     * 收到秤实时体重通知广播
     */
    String BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA = "com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA";
    /**
     * The flag keys from here to EXTRA_IS_WEIGHT_NEGATIVE each carry one state of the real-time
     * weight notice. Each is its own extra, not packed into a single value.
     */
    String EXTRA_IS_STANDBY = "com.dravanex.scale.constant.EXTRA_IS_STANDBY";
    String EXTRA_IS_STEADY = "com.dravanex.scale.constant.EXTRA_IS_STEADY";
    String EXTRA_IS_HOLD_BABY = "com.dravanex.scale.constant.EXTRA_IS_HOLD_BABY";
    String EXTRA_IS_PREGNANT_WOMAN = "com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN";
    String EXTRA_IS_WEIGHT_PEEL = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL";
    String EXTRA_IS_WEIGHT_OVERLOAD = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD";
    String EXTRA_IS_WEIGHT_NEGATIVE = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE";

    /**
     * 更新/返回是否支持设置秤的测量超时时间
     */
    String BROADCAST_SET_SCALE_OVERTIME_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_SCALE_OVERTIME_RESULT";
    /**
     * Support-flag key for the overtime action above. The timeout value and its result use the two
     * keys declared next.
     */
    String EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME";

    /**
     * 设置秤测量超时时间结果回调
     */
    String EXTRA_SCALE_OVERTIME = "com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME";
    /**
     * Result key, kept separate from EXTRA_SCALE_OVERTIME, which carries the timeout value itself.
     */
    String EXTRA_SET_SCALE_OVERTIME_RESULT = "com.dravanex.scale.constant.EXTRA_SET_SCALE_OVERTIME_RESULT";

    /**
     * One action and one result key for the per-user scale config.
     */
    String BROADCAST_SET_USER_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT";
    String EXTRA_SET_USER_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT";

    /**
     * The update-identify-weight result action carries its value under the key on the next line.
     */
    String BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT = "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT";
    String EXTRA_UPDATE_IDENTIFY_WEIGHT = "com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT";


    /**
     * 双人称的设置用户信息的广播
     */
    String BROADCAST_VA_USER_VISIT_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA";
    /**
     * Visit and delete actions for VA scales. The GET_ variants below are different strings, so
     * each must be registered separately.
     */
    String BROADCAST_VA_USER_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA";

    String BROADCAST_GET_USER_VISIT_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA";
    String BROADCAST_GET_USER_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA";
    /**
     * User-defined delete is its own action, distinct from the plain delete action on the line
     * above.
     */
    String BROADCAST_GET_USER_DEFINED_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA";
    String BROADCAST_ON_SYNC_USER_INFO_COMPLETE = "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE";

    /**
     * Payload keys for the visit, delete and user-defined delete actions, in that order.
     */
    String EXTRA_USER_VISIT_DATA = "com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA";
    String EXTRA_USER_DELETE_DATA = "com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA";
    String EXTRA_USER_DEFINED_DELETE_DATA = "com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA";
    /**
     * The sync-complete action carries three keys: user id, user index and result.
     */
    String EXTRA_ON_SYNC_USER_ID = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID";
    String EXTRA_ON_SYNC_USER_INDEX = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX";
    String EXTRA_ON_SYNC_USER_RESULT = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT";

    /**
     * Like its companion key further up, the value has no EXTRA_ prefix.
     */
    String EXTRA_EIGHT_RES_OVERWRITE_RESULT = "com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT";

    /**
     * Completion action for the eight-electrode overwrite. Its keys are declared apart from it,
     * further up.
     */
    String BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE = "com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE";


    /**
     * Plain scene names, not actions or keys, and without the package prefix that the other
     * strings carry.
     */
    String SCENE_OVERWRITE_WHEN_CONNECT = "scene_overwrite_when_connect";
    String SCENE_REGISTER_SCALE_USER = "scene_register_scale_user";

    /**
     * 未设置电池电量值
     */
    int NONE_BATTERY_VALUE = -1;



    /**
     * 维护双人称获取数据接口的广播
     */
    String BROADCAST_GET_REAL_TIME_DATA = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA";
    /**
     * Real-time data, real-time weight, stable weight and serial-number requests are four distinct
     * actions.
     */
    String BROADCAST_GET_REAL_TIME_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT";
    String BROADCAST_GET_STABLE_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT";
    String BROADCAST_GET_SN = "com.dravanex.scale.constant.BROADCAST_GET_SN";
    /**
     * The value lacks the BROADCAST_ prefix that the constant name has.
     */
    String BROADCAST_GET_WIFI_CONNECT_STATUS = "com.dravanex.scale.constant.WIFI_CONNECT_STATUS";

    String EXTRA_MEASURED_DATA = "com.dravanex.scale.constant.EXTRA_MEASURED_DATA";
    String EXTRA_WEIGHTRADIO = "com.dravanex.scale.constant.EXTRA_WEIGHTRADIO";
    /**
     * The value ends in STABLE_WEIGHT, with no EXTRA_ prefix.
     */
    String EXTRA_STABLE_WEIGHT = "com.dravanex.scale.constant.STABLE_WEIGHT";
    String EXTRA_GET_SN = "com.dravanex.scale.constant.EXTRA_GET_SN";
    String EXTRA_WIFI_CONNECT_STATUS = "com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS";

    /**
     * The WSP actions and keys come in pairs: bow location, bow serial number and reset result.
     */
    String BROADCAST_GET_WSP_BOW_LOCATION = "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION";
    String EXTRA_WSP_BOW_LOCATION = "com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION";
    String BROADCAST_GET_WSP_BOW_SN = "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN";
    String EXTRA_GET_WSP_BOW_SN = "com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN";
    String BROADCAST_GET_WSP_RESET_RESULT = "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT";
    String EXTRA_GET_WSP_RESET_RESULT = "com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT";
    /**
     * These two values are lower case and carry no package prefix, unlike the other WSP strings.
     */
    String BROADCAST_WSP_WIFI_INFO = "broadcast_wsp_wifi_info";
    String EXTRA_WSP_WIFI_INFO = "extra_wsp_wifi_info";

    /**
     * Generic keys for scale, user and weight payloads, plus a flag key for skipping the GPS
     * permission check.
     */
    String EXTRA_SCALE = "com.dravanex.scale.constant.EXTRA_SCALE";
    String EXTRA_USER = "com.dravanex.scale.constant.EXTRA_USER";
    String EXTRA_WEIGHT = "com.dravanex.scale.constant.EXTRA_WEIGHT";
    String EXTRA_NOT_CHECK_GPS_PERMISSION = "com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION";

    /**
     * 测量开始
     */
    int STATE_START_MEASURE = 5;

    /**
     * 实时称重
     */
    int STATE_REAL_TIME = 6;

    /**
     * 身体成分
     */
    int STATE_BODYFAT = 7;

    /**
     * 心率
     */
    int STATE_HEART_RATE = 8;

    /**
     * 测量完成
     */
    int STATE_MEASURE_COMPLETED = 9;

    /**
     * Stored as a double, so arithmetic with it stays in floating point without any cast.
     */
    double DEFAULT_DIVISION = 10d;

    double MAX_WEIGHT = 250d;

    /**
     * A long, like DELAY_PREPARE_MEASURE_FAT below; the code gives no unit for either value.
     */
    long MEASURE_FAT_CAST_TIME = 4500;

    /**
     * 测量结束后准备测量体脂的延时
     */
    long DELAY_PREPARE_MEASURE_FAT = 1500;

}
