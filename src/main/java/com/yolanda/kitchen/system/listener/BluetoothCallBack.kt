/*
 * Holds five process-wide maps from an Int key to a JBCallback, one for each kind of Bluetooth
 * event the H5 side listens for; since this is a singleton object, every caller shares the same
 * maps.
 */
package com.yolanda.kitchen.system.listener

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback

object BluetoothCallBack {
    /**
     * 监听 h5侧扫描蓝牙的状态
     */
    val bluetoothScanStateCallBacks = hashMapOf<Int, JBCallback>()

    /**
     * 监听 h5侧 查询扫描到的设备
     */
    val bluetoothDeviceCallBacks = hashMapOf<Int, JBCallback>()

    /**
     * h5侧传来的设备连接状态
     */
    val bluetoothConnectCallBacks = hashMapOf<Int, JBCallback>()

    /**
     * h5侧查询的特征数据
     */
    val characterValueDataCallBacks = hashMapOf<Int, JBCallback>()

    /**
     * h5侧查询的 蓝牙 权限状态
     */
    val bluetoothAuthorityCallBacks = hashMapOf<Int, JBCallback>()
}
