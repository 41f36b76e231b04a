/*
 * Declares the callbacks a measuring module calls on its host. It registers and unregisters
 * bluetooth scale events through four bridge callbacks: status, scale data, decode type and device
 * detail. It sends operations and decode formulas to the scale, and asks for location, bluetooth,
 * recording and camera permissions, each answered as a Boolean Observable.
 */
package com.yolanda.kitchen.measure.listener

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import io.reactivex.Observable

interface MeasureModuleListener {
    /**
     * 注册蓝牙秤的监听
     */
    fun onRegisterBleScaleEventListener(
        onBleStatusChangeCallback: JBCallback, onGetScaleDataCallback: JBCallback,
        onGetDecodeTypeCallback: JBCallback, onConnectedDeviceDetailCallback: JBCallback)

    /**
     * 取消注册蓝牙秤的监听
     */
    fun onUnRegisterBleScaleEventListener()

    /**
     * 查询解码科学计算公式
     */
    fun onDoBleOperation(type: String)

    /**
     * 写入科学计算公式
     */
    fun onWriteDecodeToScale(type: String, data: String)

    /**
     * 申请定位权限
     */
    fun onLocationPermission(): Observable<Boolean>

    /**
     * 申请蓝牙权限
     */
    fun onBluetoothPermission(): Observable<Boolean>

    /**
     * 申请录音权限
     */
    fun onRecordPermission(): Observable<Boolean>

    /**
     * 申请相机权限
     */
    fun onCameraPermission(): Observable<Boolean>
}
