/*
 * Integer codes for scale kinds. All values in the interface are distinct, so any of them can
 * serve as a switch case label without a clash. They fall into an old code (1), a negative error
 * code, BLE codes from 100 to 101 and from 127 to 135, and broadcast codes from 120 to 126.
 */
package com.dravanex.scale.constant;

/**
 * 秤类型
 */

public interface ScaleType {
    int YOLANDA_BLE_OLD = 1;

    /**
     * The only negative value, so it cannot collide with any of the positive kind codes.
     */
    int SCALE_ERROR_COMPANY = -1;

    int SCALE_BLE_DEFAULT = 100;
    int SCALE_BLE_FOODIET = 101;

    int SCALE_BROADCAST_SINGLE = 120;
    int SCALE_BROADCAST_DOUBLE = 121;
    int SCALE_BROADCAST_SINGLE_OKOK = 122;
    int SCALE_BROADCAST_SINGLE_FOODIET = 123;
    int SCALE_BROADCAST_DOUBLE_QS1 = 124;
    int SCALE_BROADCAST_DOUBLE_FOODIET = 125;
    int SCALE_BROADCAST_QN_HS = 126;


    int SCALE_BLE_EIGHT_ELECTRODES = 127;
    int SCALE_BLE_VA = 128;
    int SCALE_BLE_VA_TN = 129;
    int SCALE_BLE_DOUBLE = 130;
    int SCALE_BLE_DOUBLE_WSP = 131;
    int SCALE_BLE_NEW_DOUBLE_WSP = 132;
    int SCALE_BLE_NEW_DOUBLE_WSP_BATHROOM = 133;
    int SCALE_BLE_VA_EIGHT = 134;
    int SCALE_BLE_PREGNANT = 135;
}
