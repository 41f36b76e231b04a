/*
 * Drives the scale SDK under Robolectric and checks it only through the local broadcasts it sends.
 * setUp subscribes one receiver to them, and they collect in order in received. Radio input comes
 * from the StandInRadio helpers, and actions() picks out the collected intents of one action. The
 * four tests cover advertisement decoding, a BLE connection from discovery to close, binding a
 * broadcast scale to this phone by LE advertising, and the VA presenter's broadcasts. tearDown
 * stops scanning and connecting and clears the shared listener so nothing carries into the next
 * test.
 */
package com.dravanex.scale

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.StandInRadio.acceptConnection
import com.dravanex.scale.StandInRadio.adapter
import com.dravanex.scale.StandInRadio.advert
import com.dravanex.scale.StandInRadio.advertise
import com.dravanex.scale.StandInRadio.bytes
import com.dravanex.scale.StandInRadio.idle
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.config.ScaleConfigManager
import com.dravanex.scale.constant.DecoderConst
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDoubleDecoderImpl
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks
import com.dravanex.scale.measure.MeasurePresenter
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.ble.va.VAMeasurePresenter
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.utils.MacUtils
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The stand-in radio: advertisements and GATT notifications are fed through Robolectric's Bluetooth shadows.
 * The SDK needs nothing the app's start sets up, so a plain Application hosts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScaleSdkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Collects every intent the receiver gets, in arrival order, so tests can count and index
     * them.
     */
    private val received = mutableListOf<Intent>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { received.add(intent) }
    }

    @Before
    fun setUp() {
        // Reports the Bluetooth adapter as switched on before each test.
        shadowOf(adapter).setEnabled(true)
        val filter = IntentFilter()
        listOf(DecoderConst.BROADCAST_FOOD_GET_SCALE, DecoderConst.BROADCAST_GET_FOOD_SCALE_DATA,
            DecoderConst.BROADCAST_FOODIET_BLE_PEEL, MeasurePresenter.BROADCAST_CONNECTION_STATE,
            DecoderConst.BROADCAST_GET_REAL_TIME_DATA, DecoderConst.BROADCAST_GET_VA_SCALE_INFO,
            DecoderConst.BROADCAST_VA_USER_VISIT_DATA).forEach { filter.addAction(it) }
        // Only the seven listed actions are recorded; any other broadcast the SDK sends is
        // ignored.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
    }

    @After
    fun tearDown() {
        ScaleFoodBroadcastService.stopFoodScan(app)
        ScaleFoodietManager.getInstance(app).stopConnect()
        // The object from getInstance() keeps this listener across tests unless it is cleared
        // here.
        RealScaleInfoManager.getInstance().realScaleInfoListener = null
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
    }

    private fun actions(action: String) = received.filter { it.action == action }

    @Test
    fun broadcastAdvertisementsBecomeFoodScaleData() {
        val units = mutableListOf<Pair<Int, Int>>()
        // Records each (category, unit) pair the SDK reports while advertisements are decoded.
        RealScaleInfoManager.getInstance().setRealScaleInfoListener { units.add(it.scaleCategory to it.scaleUnit) }
        ScaleFoodBroadcastService.startFoodScan(app, false)
        // type 123: oz, steady + peel + tenths, 1234 -> 123.4; sent twice, the unit is told once
        advertise("11:22:33:44:55:66", "Single", advert(123, 0xFFFFFF, 3, 0x29, 1234))
        advertise("11:22:33:44:55:66", "Single", advert(123, 0xFFFFFF, 3, 0x29, 1234))
        // type 125 read by any phone: g, negative + overload + device type, 100 g
        advertise("11:22:33:44:55:77", "Double", advert(125, 0x123456, 1, 0x16, 100))
        // a cut advertisement is found but gives no reading; another maker's is not even found
        advertise("11:22:33:44:55:88", "Cut", advert(123, 0xFFFFFF, 1, 0, 1).copyOf(12))
        advertise("11:22:33:44:55:99", "Other", advert(7, 0xFFFFFF, 1, 0, 1))

        // Five advertisements give two reports: the repeat, the cut packet and the other maker's
        // packet add none.
        assertEquals(listOf(123 to 3, 125 to 1), units)
        // Each found advertisement is broadcast, the repeat included, so Single appears twice;
        // Other never appears.
        assertEquals(listOf("Single", "Single", "Double", "Cut"),
            actions(DecoderConst.BROADCAST_FOOD_GET_SCALE).map { it.getParcelableExtra<ScanResult>(DecoderConst.EXTRA_SCAN_RESULT_DATA)!!.localName })
        val data = actions(DecoderConst.BROADCAST_GET_FOOD_SCALE_DATA)
        // Two Single readings and one Double; the cut packet gives none, so data[2] is the Double
        // scale.
        assertEquals(3, data.size)
        with(data[0]) {
            assertEquals("11:22:33:44:55:66", getStringExtra(MeasurePresenter.EXTRA_DEVICE_ADDRESS))
            // 123.4 has no exact double form, so the check allows a tiny tolerance.
            assertEquals(123.4, getDoubleExtra(DecoderConst.EXTRA_WEIGHT, 0.0), 1e-9)
            assertEquals(0.1, getDoubleExtra(DecoderConst.EXTRA_WEIGHTRADIO, 0.0), 1e-9)
            assertEquals(1, getIntExtra(DecoderConst.EXTRA_CUR_UNIT_RATIO, -1))
            assertEquals(3, getIntExtra(DecoderConst.EXTRA_SCALE_VERSION, -1))
            assertTrue(getBooleanExtra(DecoderConst.EXTRA_IS_STEADY, false) && getBooleanExtra(DecoderConst.EXTRA_IS_WEIGHT_PEEL, false))
            assertFalse(getBooleanExtra(DecoderConst.EXTRA_IS_WEIGHT_NEGATIVE, true) || getBooleanExtra(DecoderConst.EXTRA_IS_WEIGHT_OVERLOAD, true))
        }
        with(data[2]) {
            // The raw value 100 is expected exactly, with no tolerance, next to a ratio of 1.0.
            assertEquals(100.0, getDoubleExtra(DecoderConst.EXTRA_WEIGHT, 0.0), 0.0)
            assertEquals(1.0, getDoubleExtra(DecoderConst.EXTRA_WEIGHTRADIO, 0.0), 0.0)
            assertEquals(0, getIntExtra(DecoderConst.EXTRA_CUR_UNIT_RATIO, -1))
            // The weight stays positive although the negative flag is set, so the sign travels
            // only in the flag.
            assertTrue(getBooleanExtra(DecoderConst.EXTRA_IS_WEIGHT_NEGATIVE, false) && getBooleanExtra(DecoderConst.EXTRA_IS_WEIGHT_OVERLOAD, false))
            assertFalse(getBooleanExtra(DecoderConst.EXTRA_IS_STEADY, true))
        }
    }

    @Test
    fun bleScaleIsFoundConnectedAndReportsData() {
        ScaleFoodBroadcastService.startFoodScan(app, false)
        advertise("AA:BB:CC:DD:EE:01", "Kitchen", advert(101, 0, 0, 0, 0))
        // single() also asserts that exactly one scale was found.
        val scan = actions(DecoderConst.BROADCAST_FOOD_GET_SCALE).single().getParcelableExtra<ScanResult>(DecoderConst.EXTRA_SCAN_RESULT_DATA)!!
        ScaleFoodietManager.getInstance(app).startConnect(BleScale().apply { mac = scan.mac; scaleCategory = 101 }, scan)
        // Gives the connected scale: send() delivers its notifications and its gatt is checked for
        // closing below.
        val scale = acceptConnection(scan.mac)

        // a reading: version 2, BLE 5, lb:oz, steady + standby + tenths + micro + overtime, 250.5, max 5000, 180 s, g/oz/lb
        scale.send(0x10, 2, 5, 4, 0xF1, 0x09, 0xC9, 0x13, 0x88, 0x00, 0xB4, 0x0D)
        scale.send(0xA3)
        // single() requires exactly one data broadcast after both messages.
        with(actions(DecoderConst.BROADCAST_GET_FOOD_SCALE_DATA).single()) {
            assertEquals(250.5, getDoubleExtra(DecoderConst.EXTRA_WEIGHT, 0.0), 1e-9)
            assertEquals(listOf(1, 4, 8), getIntegerArrayListExtra(DecoderConst.EXTRA_SUPPORT_UNIT_LIST))
            // The overtime comes back as the double 180.0 and is compared exactly.
            assertEquals(180.0, getDoubleExtra(DecoderConst.EXTRA_SCALE_OVERTIME, 0.0), 0.0)
            assertEquals(5000, getIntExtra(DecoderConst.EXTRA_FOODIET_MAX_WEIGHT, 0))
            assertEquals(5, getIntExtra(DecoderConst.EXTRA_BLE_VERSION, 0))
            assertEquals(1, getIntExtra(DecoderConst.EXTRA_CUR_UNIT_RATIO, 0))
            assertTrue(getBooleanExtra(DecoderConst.EXTRA_IS_STANDBY, false) && getBooleanExtra(DecoderConst.EXTRA_IS_SUPPORT_MICRO_MEASURE_MODE, false))
            // The name from the advertisement found earlier is carried into the data broadcast.
            assertEquals("Kitchen", getParcelableExtra<ScanResult>(DecoderConst.EXTRA_SCAN_RESULT_DATA)!!.localName)
        }
        assertEquals(1, actions(DecoderConst.BROADCAST_FOODIET_BLE_PEEL).size)
        ScaleFoodietManager.getInstance(app).stopConnect()
        // Lets pending work run so the GATT close and the last state broadcast happen before the
        // checks.
        idle()
        assertTrue(shadowOf(scale.gatt).isClosed)
        // Exactly three connection states arrive in broadcast order, each tagged with the scale's
        // MAC.
        assertEquals(listOf(2, 1, 0), actions(MeasurePresenter.BROADCAST_CONNECTION_STATE).map {
            assertEquals(scan.mac, it.getStringExtra(MeasurePresenter.EXTRA_DEVICE_ADDRESS))
            it.getIntExtra(MeasurePresenter.EXTRA_CONNECTION_STATE, -1)
        })
    }

    @Test
    fun doubleScaleBindsOnlyToThisPhone() {
        // Reports LE multi-advertisement as supported, so the phone can advertise the binding
        // data.
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true)
        // The expected binding data below ends in this unit, 1.
        ScaleConfigManager.getInstance().scaleConfig.scaleUnit = 1
        val phone = MacUtils.getMacFromHardware().split(":")
        // For a phone MAC 02:00:00:AB:CD:EF this joins EF, CD and AB into EFCDAB and reads it as
        // hex 0xEFCDAB, the app MAC value a packet carries when bound to this phone.
        val match = (phone[5] + phone[4] + phone[3]).toInt(16)
        // One entry per connect or disconnect callback, in order.
        val events = mutableListOf<String>()
        val scale = BleScale().apply { mac = "11:22:33:44:55:66"; scaleCategory = 125; modelId = "0123" }
        val decoder = BroadcastFoodietDoubleDecoderImpl(app, scale, BleUser(), true, MeasurePresenter(scale.mac, app),
            object : BroadcastManagerCallbacks {
                override fun onDeviceConnected() { events.add("connected") }
                override fun onDeviceDisconnected() { events.add("disconnected") }
            })
        val advertiser = shadowOf(adapter.bluetoothLeAdvertiser)
        // Feeds a type 125 reading with the given app MAC straight to the decoder, with no scan
        // result.
        fun packet(appMac: Int) = decoder.decodeData(advert(125, appMac, 2, 0x01, 300), null)

        // unbound: read, and this phone advertises the binding data, once while it stays the same
        packet(0xFFFFFF)
        assertEquals(listOf("connected"), events)
        val first = advertiser.lastAdvertisingData
        // The binding data holds the phone's last three MAC bytes reversed, the scale's six MAC
        // bytes, model id 0123 as two bytes, then the unit.
        assertArrayEquals(bytes(phone[5].toInt(16), phone[4].toInt(16), phone[3].toInt(16), 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x01, 0x23, 1),
            first.manufacturerSpecificData[QNAdvertiseManager.MANUFACTURER_ID])
        packet(0xFFFFFF)
        // Same object: an identical second packet started no new advertisement.
        assertSame(first, advertiser.lastAdvertisingData)
        // until the scale echoes this phone, the advertisement is started again every 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        packet(0xFFFFFF)
        val second = advertiser.lastAdvertisingData
        // A different object shows the advertisement was started again after the 3 s wait.
        assertNotSame(first, second)
        // bound to this phone: the re-send stops
        packet(match)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        packet(match)
        // Still the same after another 3 s, so the re-send stopped once a packet named this phone.
        assertSame(second, advertiser.lastAdvertisingData)
        // One advertisement is active while bound.
        assertEquals(1, advertiser.advertisementRequestCount)
        // bound to another phone: disconnected, advertising stops, the packet is not read
        packet(if (match == 0x123456) 0x654321 else 0x123456)
        idle()
        // Each of the five read packets reports connected; only the foreign one disconnects.
        assertEquals(listOf("connected", "connected", "connected", "connected", "connected", "disconnected"), events)
        assertEquals(0, advertiser.advertisementRequestCount)
        // Five packets were read and the sixth was dropped, so there are five data broadcasts.
        assertEquals(5, actions(DecoderConst.BROADCAST_GET_FOOD_SCALE_DATA).size)
    }

    @Test
    fun vaPresenterResultsReachTheirBroadcasts() {
        // The presenter is used directly, without any scan or connection.
        val presenter = VAMeasurePresenter("AA:00:00:00:00:01", app)
        // The empty measurement produces no broadcast: single() below finds only the one with
        // weight 60.5.
        presenter.onGetData(ScaleMeasuredBean(BleScaleData()))
        presenter.onGetData(ScaleMeasuredBean(BleScaleData().apply { weight = 60.5; bodyfat = 21.0 }))
        // 7 and 9 come back as the OTA scale and BLE versions.
        presenter.getScaleInfo(7, 9)
        // An empty visit result still yields a broadcast carrying the presenter's MAC.
        presenter.onUserVisitResult(UserVisitResult())
        idle()
        val data = actions(DecoderConst.BROADCAST_GET_REAL_TIME_DATA).single()
            .getSerializableExtra(DecoderConst.EXTRA_MEASURED_DATA) as ScaleMeasuredBean
        assertEquals(21.0, data.data.bodyfat, 0.0)
        assertEquals(60.5, data.data.weight, 0.0)
        with(actions(DecoderConst.BROADCAST_GET_VA_SCALE_INFO).single()) {
            assertEquals(7, getIntExtra(DecoderConst.EXTRA_OTA_SCALE_VERSION, 0))
            assertEquals(9, getIntExtra(DecoderConst.EXTRA_OTA_BLE_VERSION, 0))
        }
        assertEquals("AA:00:00:00:00:01", actions(DecoderConst.BROADCAST_VA_USER_VISIT_DATA).single()
            .getStringExtra(MeasurePresenter.EXTRA_DEVICE_ADDRESS))
    }
}
