/*
 * Drives MeasureFragment's page end to end. The fragment sits in a plain AppCompatActivity, its
 * page is marked finished, and the page's prompts register listeners and start a scan.
 * Advertisements then come back as calls to the registered callbacks, read from the WebView's last
 * evaluated script.
 */
package com.yolanda.kitchen.measure

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import com.dravanex.scale.StandInRadio.adapter
import com.dravanex.scale.StandInRadio.advert
import com.dravanex.scale.StandInRadio.advertise
import com.dravanex.scale.StandInRadio.idle
import com.yolanda.kitchen.jsbridge.finishPage
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.jsbridge.replyOf
import com.yolanda.kitchen.measure.view.MeasureFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The measuring page in MeasureFragment: its QNBridge calls reach the scale and the readings come back to it. */
@RunWith(RobolectricTestRunner::class)
class MeasureFragmentTest {

    @Test
    fun thePageStartsMeasuringAndGetsTheScaleReadingsAndDetails() {
        // Enabling the adapter and granting permissions before the fragment exists keeps the scan
        // from waiting on either.
        shadowOf(adapter).setEnabled(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MeasureFragment.getInstance("http://localhost:1/measure_home.html")
        // commitNow, so the fragment's webView exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.webView
        web.finishPage()
        // the page's last answer: the callback it names and the value it gets
        fun answer() = replyOf(shadowOf(web).lastEvaluatedJavascript).let { it.first to JSONObject(it.second) }

        // The listener object names one page function for each event; registered is the resolve
        // callback.
        web.prompt("registerBleScaleEventListener", 5 to JSONObject().put("onBleStatusChange", fn("status"))
            .put("onGetScaleData", fn("data")).put("onGetDecodeType", fn("decode"))
            .put("onConnectedDeviceDetail", fn("detail")), 4 to fn("registered"))
        assertEquals("registered", answer().first)
        assertEquals(0, answer().second.getInt("error_code"))
        web.prompt("doBleOperation", 5 to JSONObject().put("type", "START_SCAN_SCALE_DATA"), 4 to fn("started"))
        assertEquals("started", answer().first)

        // For this first advertisement the test expects the detail callback as the newest call.
        advertise("11:22:33:44:55:66", "Single", advert(123, 0xFFFFFF, 3, 0x29, 1234))
        val detail = answer()
        assertEquals("detail", detail.first)
        assertEquals("11:22:33:44:55:66", detail.second.getString("mac"))
        assertEquals("broadcast", detail.second.getString("device_type"))
        // A second advertisement from the same scale is expected to give a reading, answered
        // through the data callback.
        advertise("11:22:33:44:55:66", "Single", advert(123, 0xFFFFFF, 3, 0x29, 1250))
        val data = answer()
        assertEquals("data", data.first)
        assertEquals(125.0, data.second.getDouble("weight"), 0.0)
        assertEquals("oz", data.second.getString("weight_unit"))

        // Stopping the scan must leave the scanner with no callbacks once idle() has run the
        // queued work.
        web.prompt("doBleOperation", 5 to JSONObject().put("type", "STOP_SCAN_SCALE_DATA"), 4 to fn("stopped"))
        idle()
        assertEquals(0, shadowOf(adapter.bluetoothLeScanner).scanCallbacks.size)
    }
}
