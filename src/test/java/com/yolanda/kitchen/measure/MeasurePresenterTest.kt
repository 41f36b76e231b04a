/*
 * Tests MeasurePresenterImpl against a Page view that records what would reach the page and
 * forwards scan and connection events back to the presenter. setUp enables the adapter,
 * initialises the presenter and starts scanning; tearDown stops and detaches, so each test begins
 * with one active scan. Broadcast scales are fed as advertisements. Bluetooth scales are connected
 * by the presenter and answered through acceptConnection, whose send feeds scale frames and whose
 * written is compared with each command's bytes.
 */
package com.yolanda.kitchen.measure

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.StandInRadio.acceptConnection
import com.dravanex.scale.StandInRadio.adapter
import com.dravanex.scale.StandInRadio.advert
import com.dravanex.scale.StandInRadio.advertise
import com.dravanex.scale.StandInRadio.bytes
import com.dravanex.scale.StandInRadio.idle
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.measure.bean.H5DeviceInfoBean
import com.yolanda.kitchen.measure.bean.H5ScaleDataBean
import com.yolanda.kitchen.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.kitchen.measure.mvp.view.MeasureView
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.util.UnitUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start (BaseApplication) runs; the page's host is played as Html5Fragment plays it. */
@RunWith(RobolectricTestRunner::class)
class MeasurePresenterTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Page is created before the presenter that takes it; being inner, it calls that presenter
     * back from its methods.
     */
    private val page = Page()
    private val presenter = MeasurePresenterImpl(page)

    /**
     * Round-trips through Gson into a JsonObject, so comparisons ignore key order.
     */
    private fun json(o: Any) = JsonParser.parseString(Gson().toJson(o)).asJsonObject

    /** What the page receives: readings, device details, decode types, Bluetooth states. */
    inner class Page : MeasureView {
        val data = mutableListOf<JsonObject>()
        val details = mutableListOf<JsonObject>()
        val decodeTypes = mutableListOf<String>()
        val bluetooth = mutableListOf<Boolean>()
        /**
         * Parses the first argument as JSON into details, so each device detail sent counts once.
         */
        private val detailCallback = JBCallback { args -> details += JsonParser.parseString(args[0] as String).asJsonObject }
        override fun getMContext() = app
        /**
         * Starts listening and the broadcast scan, as the page's start command would.
         */
        override fun startScanScale() {
            presenter.registerReceiver()
            ScaleFoodBroadcastService.startFoodScan(app, false)
        }
        /**
         * Stops listening, the broadcast scan and any BLE connection, so a later start begins
         * fresh.
         */
        override fun stopScanScale() {
            presenter.unRegisterReceiver()
            ScaleFoodBroadcastService.stopFoodScan(app)
            ScaleFoodietManager.getInstance(app).stopConnect()
        }
        override fun onScanDevice(scanResult: ScanResult) = presenter.onScanDevice(scanResult)
        override fun onConnecting() = presenter.onConnecting()
        override fun onConnected() = presenter.onConnected()
        override fun onDisconnected() = presenter.onDisconnected()
        override fun onBluetoothState(state: Boolean) { bluetooth += state }
        /**
         * Every reading is recorded, then its device info is offered to the presenter, which the
         * tests expect to send only once per connection.
         */
        override fun onReceiverData(data: H5ScaleDataBean, info: H5DeviceInfoBean, isBleScale: Boolean?) {
            this.data += json(data)
            presenter.sendDeviceInfoToH5(info, detailCallback, isBleScale)
        }
        override fun onGetDecodeType(type: String) { decodeTypes += type }
        /**
         * Left empty; the tests enable the adapter beforehand.
         */
        override fun openBluetooth() {}
        override fun openLocationService() {}
        override fun requestLocationPermission() {}
        override fun requestBluetoothPermission() {}
    }

    @Before
    fun setUp() {
        shadowOf(adapter).setEnabled(true)
        presenter.initData()
        // Each test starts with scanning on.
        presenter.doBleOperation("START_SCAN_SCALE_DATA")
    }

    @After
    fun tearDown() {
        presenter.doBleOperation("STOP_SCAN_SCALE_DATA")
        // Scanning stops before the view is detached.
        presenter.detachView()
    }

    @Test
    fun broadcastScaleReadingsReachThePageAndTheAppUnit() {
        advertise("11:22:33:44:55:66", "Single", advert(123, 0xFFFFFF, 3, 0x29, 1234))
        advertise("11:22:33:44:55:66", "Single", advert(123, 0xFFFFFF, 3, 0x00, 125))
        // The scale's unit becomes the app unit: oz here.
        assertEquals(SystemConst.WEIGHT_TYPE_OZ, UnitUtils.currentUnitIndex)
        // The first reading in full; json() makes the key order irrelevant.
        assertEquals(JsonParser.parseString("""{"type":0,"weight":123.4,"weight_unit":"oz","over_weight":false,"is_steady":1,
            "precision":1,"standby_time":0,"change_unit":0,"support_tare":0,"support_units":"","support_custom_time":0,"fixed":1,
            "scale_ver":3,"ble_ver":0,"standby_time_value":0.0,"max_weight":0,"support_micro_measure":0}"""), page.data[0])
        // The second advertisement is expected as 125.0 with precision 0.
        assertEquals(125.0, page.data[1]["weight"].asDouble, 0.0)
        assertEquals(0, page.data[1]["precision"].asInt)
        // the device detail goes once per connection, each value under its own name
        assertEquals(listOf(JsonParser.parseString("""{"firmware_version":"3","device_model":"0123","mac":"11:22:33:44:55:66",
            "scale_name":"Single","device_type":"broadcast"}""")), page.details)

        // OFF, TURNING_ON, ON are sent; the page must get false, then true, with nothing for
        // TURNING_ON.
        for (state in listOf(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON)) {
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        }
        // Delivers the queued broadcasts before the check.
        idle()
        assertEquals(listOf(false, true), page.bluetooth)
    }

    @Test
    fun bleScaleIsConnectedByThePresenterAndTakesThePageCommands() {
        advertise("AA:BB:CC:DD:EE:01", "Kitchen", advert(101, 0, 0, 0, 0))
        // Returns the handle of the connection the presenter opened after the advertisement.
        val scale = acceptConnection("AA:BB:CC:DD:EE:01")
        // lb:oz, steady + standby + tenths + micro + overtime, 250.5, max 5000, 180 s, g/oz/lb; then tare done
        scale.send(0x10, 2, 5, 4, 0xF1, 0x09, 0xC9, 0x13, 0x88, 0x00, 0xB4, 0x0D)
        // The test expects this frame to appear as the onPeeled decode type.
        scale.send(0xA3)
        // The unit reported by the scale becomes the app's LB_OZ unit.
        assertEquals(SystemConst.WEIGHT_TYPE_LB_OZ, UnitUtils.currentUnitIndex)
        assertEquals(JsonParser.parseString("""{"type":0,"weight":250.5,"weight_unit":"lb","over_weight":false,"is_steady":1,
            "precision":1,"standby_time":1,"change_unit":1,"support_tare":1,"support_units":"10110","support_custom_time":1,"fixed":1,
            "scale_ver":2,"ble_ver":5,"standby_time_value":180.0,"max_weight":5000,"support_micro_measure":1}"""), page.data.single())
        assertEquals(JsonParser.parseString("""{"firmware_version":"2","device_model":"0123","mac":"AA:BB:CC:DD:EE:01",
            "scale_name":"Kitchen","device_type":"blue"}"""), page.details.single())

        // Each entry pairs a command and its value with the bytes the scale must receive.
        val commands = listOf("setUnit" to "milkml" to bytes(0x20, 5), "setStandbyTime" to "210" to bytes(0x22, 2),
            "setDeviceOff" to "" to bytes(0x21), "setPeeled" to "" to bytes(0x23, 1),
            "setMicroMeasure" to "1" to bytes(0x24, 1), "setStandbyTimeUp" to "90" to bytes(0x25, 0, 90))
        for ((command, expected) in commands) {
            presenter.onWriteDecodeToScale(command.first, command.second)
            // The command name is the failure message, so a mismatch names the command.
            assertArrayEquals(command.first, expected, scale.written)
        }
        // while connected a second advertisement connects nothing; after the scale leaves, the next one does
        advertise("AA:BB:CC:DD:EE:01", "Kitchen", advert(101, 0, 0, 0, 0))
        // Once the scale leaves, the next advertisement may connect again.
        scale.disconnect()
        // Only one connected, as the advertisement during the connection opened nothing.
        assertEquals(listOf("connected", "onPeeled", "disconnected"), page.decodeTypes)
        advertise("AA:BB:CC:DD:EE:01", "Kitchen", advert(101, 0, 0, 0, 0))
        // Two GATT connections in all: the first and the one after disconnecting.
        assertEquals(2, shadowOf(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")).bluetoothGatts.size)
    }

    @Test
    fun afterThePageStopsAndRestartsTheScanTheScaleConnectsAgain() {
        // One frame, fed three times across two connections.
        val reading = intArrayOf(0x10, 2, 5, 1, 0x01, 0x00, 0x64, 0x13, 0x88, 0, 0, 0x01)
        advertise("AA:BB:CC:DD:EE:01", "Kitchen", advert(101, 0, 0, 0, 0))
        acceptConnection("AA:BB:CC:DD:EE:01").send(*reading)
        // Stopping and restarting must drop the old connection, so the next advertisement connects
        // again.
        presenter.doBleOperation("STOP_SCAN_SCALE_DATA")
        presenter.doBleOperation("START_SCAN_SCALE_DATA")
        advertise("AA:BB:CC:DD:EE:01", "Kitchen", advert(101, 0, 0, 0, 0))
        acceptConnection("AA:BB:CC:DD:EE:01").apply { send(*reading); send(*reading) }
        // Three readings in total, but only two details, one per connection.
        assertEquals(3, page.data.size)
        assertEquals(2, page.details.size)
        // "connected" once on each fresh connection, however many readings follow
        assertEquals(listOf("connected", "connected"), page.decodeTypes)
    }
}
