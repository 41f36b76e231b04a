/*
 * Bridges a kitchen food scale and an H5 page: it listens for system Bluetooth on/off changes and
 * for in-process scale broadcasts, and hands them to MeasureView. Each weight broadcast becomes an
 * H5ScaleDataBean, plus an H5DeviceInfoBean until the device info has been sent. Scan results
 * reaching onScanDevice start a BLE connection, and connection-state broadcasts go to the view,
 * whose callbacks reach onConnecting, onConnected and onDisconnected. Three flags are shared by
 * these paths and are all cleared by forgetConnection. Page commands arrive through doBleOperation
 * and onWriteDecodeToScale, which update ScaleConfigManager's config before calling
 * ScaleFoodietManager.
 */
package com.yolanda.kitchen.measure.mvp.presenter

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.config.ScaleConfigManager
import com.dravanex.scale.constant.ScaleType
import com.dravanex.scale.measure.MeasurePresenter
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.utils.NumberUtils
import com.yolanda.kitchen.base.mvp.presenter.BasePresenter
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.measure.bean.H5DeviceInfoBean
import com.yolanda.kitchen.measure.bean.H5ScaleDataBean
import com.yolanda.kitchen.measure.mvp.view.MeasureView
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.util.UnitUtils

class MeasurePresenterImpl(mView: MeasureView) : BasePresenter<MeasureView>(mView) {
    /**
     * Non-null only while registered with LocalBroadcastManager; registerReceiver and
     * unRegisterReceiver use this null check to avoid registering twice or unregistering a
     * receiver that is not registered.
     */
    var mReceiver: BroadcastReceiver? = null
    /**
     * Set on both connecting and connected, so onScanDevice stops starting new connections as soon
     * as an attempt is under way; cleared only by forgetConnection.
     */
    var isBluetoothFoodScaleConnect: Boolean = false
    var isNowBleFoodScale: Boolean = false         //是否为蓝牙食物秤
    /**
     * Gates building H5DeviceInfoBean in the data receiver and sending it in sendDeviceInfoToH5,
     * so the page gets device info once per connection until forgetConnection clears it.
     */
    var hasSendDeviceInfoToH5: Boolean = false

    /**
     * Bound to the main looper, so connection starts and the delayed rescan run on the UI thread
     * whichever thread called in.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Must run before detachView, because Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    fun initData() {
        // The listener only reacts to the three food-scale categories; other scale types leave the
        // app unit unchanged.
        RealScaleInfoManager.getInstance().setRealScaleInfoListener { info ->
            if (info.scaleCategory == ScaleType.SCALE_BROADCAST_SINGLE_FOODIET
                || info.scaleCategory == ScaleType.SCALE_BROADCAST_DOUBLE_FOODIET
                || info.scaleCategory == ScaleType.SCALE_BLE_FOODIET
            ) {//手机APP上实时切换单位，与秤端实时同步
                // Unit codes use the same numbering that onWriteDecodeToScale writes for setUnit
                // (1 g, 2 ml, 3 oz, 4 lb, 5 milkml); any other code leaves currentUnitIndex as it
                // was.
                when (info.scaleUnit) {
                    1 -> UnitUtils.currentUnitIndex = SystemConst.WEIGHT_TYPE_G
                    2 -> UnitUtils.currentUnitIndex = SystemConst.WEIGHT_TYPE_ML
                    3 -> UnitUtils.currentUnitIndex = SystemConst.WEIGHT_TYPE_OZ
                    4 -> UnitUtils.currentUnitIndex = SystemConst.WEIGHT_TYPE_LB_OZ
                    5 -> UnitUtils.currentUnitIndex = SystemConst.WEIGHT_TYPE_MILKML
                }
            }
        }

        context?.let {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            it.registerReceiver(mStateReceiver, filter)
        }
    }

    /**
     * Drops the data receiver (which also clears the connection flags) before the Bluetooth state
     * receiver, then lets the base class release the view.
     */
    override fun detachView() {
        unRegisterReceiver()
        context?.unregisterReceiver(mStateReceiver)
        super.detachView()
    }

    /**
     * Maps page request strings to view actions; any unrecognised string is ignored.
     */
    fun doBleOperation(type: String) {
        when (type) {
            //请求定位权限
            "REQUEST_LOCATION_PERMISSION" -> {
                view?.requestLocationPermission()
            }
            //请求蓝牙权限
            "REQUEST_BLUETOOTH_PERMISSION" -> {
                view?.requestBluetoothPermission()
            }
            //打开蓝牙
            "ENABLE_BLUETOOTH" -> {
                view?.openBluetooth()
            }
            //打开定位服务
            "ENABLE_LOCATION_SERVICE" -> {
                view?.openLocationService()
            }
            //开始扫描数据
            "START_SCAN_SCALE_DATA" -> {
                view?.startScanScale()
            }
            //停止扫描数据
            "STOP_SCAN_SCALE_DATA" -> {
                view?.stopScanScale()
            }
        }
    }

    /**
     * Only the final STATE_OFF and STATE_ON are reported; the turning-on and turning-off states,
     * and the default 0 for a missing extra, fall through without effect.
     */
    private val mStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
            when (blueState) {
                BluetoothAdapter.STATE_OFF -> {
                    //蓝牙关闭
                    view?.onBluetoothState(false)
                }
                BluetoothAdapter.STATE_ON -> {
                    //蓝牙已打开
                    view?.onBluetoothState(true)
                }
            }
        }
    }

    /**
     * Returns at once while a connection is in progress or up. Only results that checkScaleType
     * classes as SCALE_BLE_FOODIET start a connection; broadcast scales are not connected to.
     */
    fun onScanDevice(scanResult: ScanResult) {
        if (isBluetoothFoodScaleConnect) {
            return
        }
        when (ScaleBleUtils.checkScaleType(scanResult)) {
            ScaleType.SCALE_BLE_FOODIET -> {
                // The connect is posted to the main thread, so it runs after this call returns.
                mHandler.post {

                    val bleScale = BleScale().apply {
                        mac = scanResult.mac
                        scaleCategory = ScaleType.SCALE_BLE_FOODIET
                    }
                    ScaleFoodietManager.getInstance(context).let {
                        it.startConnect(bleScale, scanResult)
                    }
                }
            }
        }
    }

    fun onConnecting() {
        isBluetoothFoodScaleConnect = true
    }

    fun onConnected() {
        isBluetoothFoodScaleConnect = true
    }

    /**
     * Clears the flags first so the next scan result may connect again, then restarts the food
     * scan after 200 ms.
     */
    fun onDisconnected() {
        forgetConnection()
        mHandler.postDelayed({
            ScaleFoodBroadcastService.startFoodScan(context, false)
        }, 200)
    }

    /**
     * Resets all three flags together, so the next connection sends device info again and must
     * re-establish whether it is a BLE scale.
     */
    private fun forgetConnection() {
        isBluetoothFoodScaleConnect = false
        hasSendDeviceInfoToH5 = false
        isNowBleFoodScale = false
    }

    /**
     * Registers for four in-process actions: weight data, scan results, peel events and connection
     * state. A second call while mReceiver is set only builds the unused filter.
     */
    fun registerReceiver() {
        context?.let {
            val filter = IntentFilter().apply {

                addAction("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE")
                addAction("com.dravanex.scale.constant.BROADCAST_FOODIET_BLE_PEEL")
                addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            }
            if (mReceiver == null) {
                initDataReceiver()
                QNLoggerUtils.d("yang", "我被注册了：" + it.javaClass.simpleName + "----" + mReceiver)
                LocalBroadcastManager.getInstance(it).registerReceiver(mReceiver!!, filter)
            }
        }
    }

    /**
     * The setUnit and setStandbyTime branches write the shared scale config before calling the
     * manager, which is then told to apply it. Nothing happens when context is null.
     */
    fun onWriteDecodeToScale(type: String, data: String) {
        context?.let {
            val scaleManager = ScaleFoodietManager.getInstance(it)
            val scaleConfigManager = ScaleConfigManager.getInstance()
            val scaleConfig = scaleConfigManager.scaleConfig
            // Unknown type strings are ignored.
            when (type) {
                "setUnit" -> {
                    //设置单位
                    when (data) {
                        "g" -> {
                            scaleConfig.scaleUnit = 1
                        }
                        "ml" -> {
                            scaleConfig.scaleUnit = 2
                        }
                        "oz" -> {
                            scaleConfig.scaleUnit = 3
                        }
                        "lb" -> {
                            scaleConfig.scaleUnit = 4
                        }
                        "milkml" -> {
                            scaleConfig.scaleUnit = 5
                        }
                    }
                    // Called even when data matched no unit, in which case the previously stored
                    // scaleUnit is sent again.
                    scaleManager.setUnit()
                }
                "setDeviceOff" -> {
                    //关机
                    scaleManager.turnOff()
                }
                "setStandbyTime" -> {
                    //自动关机
                    when (data) {
                        "120" -> {
                            scaleConfig.standby = 1
                        }
                        "210" -> {
                            scaleConfig.standby = 2
                        }
                        "300" -> {
                            scaleConfig.standby = 3
                        }
                    }
                    // Only "120", "210" and "300" map to levels 1, 2 and 3; any other string
                    // resends the stored standby level.
                    scaleManager.setStandby(scaleConfig.standby)
                }
                "setPeeled" -> {//去皮
                    scaleManager.setPeel(true)
                }
                "setMicroMeasure" -> {//切换微小量检测模式
                    context?.let {
                        ScaleFoodietManager.getInstance(it)
                            .switchMicroMeasureMode(data == "1")

                    }
                }
                "setStandbyTimeUp" -> {
                    context?.let {
                        val newStandbyTime = data.toDouble()
                        // Zero or negative times are ignored, so the scale keeps its current
                        // overtime.
                        if (newStandbyTime > 0) {
                            ScaleFoodietManager.getInstance(it).setScaleOvertime(newStandbyTime)
                        }
                    }
                }
            }
        }
    }

    fun unRegisterReceiver() {
        context?.let {
            if (mReceiver != null) {
                QNLoggerUtils.d("yang", "我被注销了：" + it.javaClass.simpleName + "----" + mReceiver)
                LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver!!)
                mReceiver = null
                // The disconnect that follows (stopScanScale) is no longer heard: forget the connection here.
                forgetConnection()
            }
        }
    }

    /**
     * LocalBroadcastManager delivers these intents on the main thread, so the flags read here are
     * changed on the same thread as the connection callbacks.
     */
    private fun initDataReceiver() {
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE" -> {
                        val scan = intent.getParcelableExtra<ScanResult>("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA")
                            ?: return
                        view?.onScanDevice(scan)
                    }
                    "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                        // A missing state extra reads as 0 and, unless it equals one of the three
                        // states, goes to the empty else branch.
                        when (intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)) {
                            MeasurePresenter.STATE_CONNECTING -> {
                                Log.e("hyrrr", "正在连接")
                                view?.onConnecting()
                            }
                            MeasurePresenter.STATE_CONNECTED -> {
                                Log.e("hyrrr", "已连接")
                                view?.onConnected()

                                // Only a scale that sendDeviceInfoToH5 marked as BLE produces
                                // connected and disconnected events for the page.
                                if (isNowBleFoodScale) {
                                    view?.onGetDecodeType("connected")
                                }

                            }
                            MeasurePresenter.STATE_DISCONNECTED -> {
                                Log.e("hyrrr", "已断开")
                                // The page event is sent before view.onDisconnected, whose
                                // handling can reach forgetConnection, which clears
                                // isNowBleFoodScale.
                                if (isNowBleFoodScale) {
                                    view?.onGetDecodeType("disconnected")
                                }
                                view?.onDisconnected()
                            }
                            else -> {
                            }
                        }
                    }
                    "com.dravanex.scale.constant.BROADCAST_FOODIET_BLE_PEEL" -> {
                        view?.onGetDecodeType("onPeeled")
                    }
                    "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA" -> {
                        val macAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                        intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", false)
                        val weight =
                            intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.00)
                        val type =
                            if (intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", false)) 1 else 0
                        val isOverWeight =
                            intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", false)
                        val scanResult =
                            intent.getParcelableExtra<ScanResult>("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA")
                        //秤固件版本号
                        val scaleVer = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", 0)
                        val isStandBy = if (intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STANDBY", false)) 1 else 0
                        val standByTimeValue = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME", 0.0)
                        val supportTare =
                            if (intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", false)) 1 else 0
                        val changeUnit =
                            if (intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", false)) 1 else 0
                        val unitArr = intent.getIntegerArrayListExtra(
                            "com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST"
                        )
                        // supportCustomTime is 1 only when the scale reports an overtime above
                        // zero; with the extra missing it reads 0.0 and gives 0.
                        val overTimeValue = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME", 0.0)
                        val supportCustomTime = if (overTimeValue > 0) 1 else 0
                        val value = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", 1.0).toFloat()
                        val weightRadio = NumberUtils.format(value)
                        val weightRadioValue = weightRadio.toDouble()
                        val unitFixed: Int
                        var precision = 0
                        var packData = H5DeviceInfoBean()
                        var isBleScale: Boolean? = null
                        // Worked example: a ratio of 0.1 gives precision 1 (one decimal), a ratio
                        // of 1.0 gives 0, and any other value such as 0.01 also gives 0.
                        precision = when {
                            //重量比例为0.1时保留一位小数
                            weightRadioValue == 1.0 -> 0
                            weightRadioValue == 0.1 -> 1
                            else -> 0
                        }
                        // The ratio of the current unit defaults to 0 when the extra is missing,
                        // and is passed to the page unchanged as fixed.
                        unitFixed = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO", 0)
                        val isSteady = if (intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false)) 1 else 0
                        val bleVer = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BLE_VERSION", 0)
                        val supportMicroMeasure =
                            if (intent.getBooleanExtra("com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE", false)
                            ) 1 else 0
                        val maxWeight: Int = intent.getIntExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT",0)
                        val h5ScaleDataBean = H5ScaleDataBean()
                        h5ScaleDataBean.setWeight(weight)
                        h5ScaleDataBean.setWeightUnit(UnitUtils.currentUnitString(context))
                        h5ScaleDataBean.setType(type)
                        h5ScaleDataBean.setOverWeight(isOverWeight)
                        h5ScaleDataBean.setIsSteady(isSteady)
                        h5ScaleDataBean.setPrecision(precision)
                        h5ScaleDataBean.setStandByTime(isStandBy)
                        h5ScaleDataBean.setSupportTare(supportTare)
                        h5ScaleDataBean.setChangeUnit(changeUnit)
                        h5ScaleDataBean.setSupportUnits(
                            if (unitArr != null && unitArr.size == 0) "" else unitArr?.let {
                                getSupportUnits(
                                    unitArr
                                )
                            }
                        )
                        h5ScaleDataBean.setSupportCustomTime(supportCustomTime)
                        h5ScaleDataBean.setFixed(unitFixed)
                        h5ScaleDataBean.setScaleVer(scaleVer)
                        h5ScaleDataBean.setBleVer(bleVer)
                        h5ScaleDataBean.setStandbyTimeValue(standByTimeValue)
                        h5ScaleDataBean.setSupportMicroMeasure(supportMicroMeasure)
                        h5ScaleDataBean.setMaxWeight(maxWeight)
                        QNLoggerUtils.d(
                            javaClass.simpleName,
                            h5ScaleDataBean.toString() + "----" + macAddress
                        )
                        // packData stays an empty bean and isBleScale stays null once device info
                        // was sent or when the address is missing; the view receives them anyway
                        // with every weight.
                        if (!hasSendDeviceInfoToH5 && macAddress != null) {
                            val sb = StringBuilder()
                            // Fields are the firmware version as a string, the decoded internal
                            // model, the MAC, the advertised name (empty when no scan result) and
                            // "blue" for a BLE scale or "broadcast" otherwise.
                            packData = H5DeviceInfoBean(
                                sb.append("").append(scaleVer).toString(),
                                ScaleBleUtils.decodeInternalModel(scanResult), macAddress,
                                scanResult?.localName ?: "", if (ScaleType.SCALE_BLE_FOODIET == ScaleBleUtils.checkScaleType(
                                        scanResult
                                    )
                                ) {
                                    "blue"
                                } else {
                                    "broadcast"
                                }
                            )
                            isBleScale = ScaleType.SCALE_BLE_FOODIET == ScaleBleUtils.checkScaleType(
                                scanResult
                            )
                        }
                        view?.onReceiverData(h5ScaleDataBean, packData, isBleScale)
                    }
                }
            }
        }
    }

    /**
     * Synchronized so two calls cannot both pass the hasSendDeviceInfoToH5 check and send the info
     * twice.
     */
    @Synchronized
    fun sendDeviceInfoToH5(info: H5DeviceInfoBean, jbCallback: JBCallback?, isBleScale: Boolean?) {
        // Skips sending when info was already sent, no callback is given or the bean fails
        // isValid; only a successful send records the scale kind and sets the sent flag.
        if (!hasSendDeviceInfoToH5 && jbCallback != null && info.isValid()) {
            jbCallback.apply(Gson().toJson(info))
            // A null isBleScale counts as a broadcast scale, which turns off the connected and
            // disconnected page events.
            isNowBleFoodScale = isBleScale ?: false
            hasSendDeviceInfoToH5 = true
        }
    }

    /**
     * Each element is a single bit value, and its position in the result is fixed regardless of
     * list order or duplicates.
     */
    fun getSupportUnits(list: ArrayList<Int>): String {
        val arr = IntArray(5)
        //按位标记支持的单位
        for (unit in list) {
            when (unit) {
                // Example: the list [1, 4, 16] sets positions 0, 2 and 4, giving "10101"; values
                // that are not one of the five bits are ignored.
                1 -> arr[0] = 1
                2 -> arr[1] = 1
                4 -> arr[2] = 1
                8 -> arr[3] = 1
                16 -> arr[4] = 1
            }
        }
        var unitStr = ""
        // The result always has exactly five characters, so an all-unknown list still yields
        // "00000".
        for (flag in arr) {
            unitStr += flag.toString()
        }
        return unitStr
    }
}
