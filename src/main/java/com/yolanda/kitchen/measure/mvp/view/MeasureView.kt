package com.yolanda.kitchen.measure.mvp.view

import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.kitchen.base.mvp.view.BaseView
import com.yolanda.kitchen.measure.bean.H5DeviceInfoBean
import com.yolanda.kitchen.measure.bean.H5ScaleDataBean

/**
 * 支持蓝牙秤的H5页面Fragment的MVPView
 */
interface MeasureView : BaseView {

    /**
     * 打开蓝牙
     */
    fun openBluetooth()

    /**
     * 打开定位服务
     */
    fun openLocationService()

    /**
     * 动态申请定位权限
     */
    fun requestLocationPermission()

    /**
     * 动态申请蓝牙权限
     */
    fun requestBluetoothPermission()

    /**
     * 开始扫描设备
     */
    fun startScanScale()

    /**
     * 停止扫描设备
     */
    fun stopScanScale()

    /**
     * 扫到设备
     * @param scanResult 扫描数据
     */
    fun onScanDevice(scanResult: ScanResult)

    /**
     * 正在连接
     */
    fun onConnecting()

    /**
     * 连接成功
     */
    fun onConnected()

    /**
     * 断开连接
     */
    fun onDisconnected()

    /**
     * 蓝牙状态改变回调
     * @param state 当前的蓝牙状态,true:开启,false:关闭
     */
    fun onBluetoothState(state: Boolean)

    /**
     * 接收到解码成功的数据
     * @param data 秤的测量数据
     * @param info 设备信息
     * @param isBleScale 是否是蓝牙秤
     */
    fun onReceiverData(
        data: H5ScaleDataBean,
        info: H5DeviceInfoBean,
        isBleScale: Boolean?
    )

    /**
     * 获取当前秤的算法类型
     * @param type 算法类型
     */
    fun onGetDecodeType(type: String)
}
