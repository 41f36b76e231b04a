/*
 * Drives the speech capture screen under Robolectric. start builds the activity with a feature and
 * a language extra, then pulls its private engine out by reflection, so each test can feed results
 * and errors straight into the activity's own callbacks. One test checks that a partial result
 * only updates the details text and that a final result finishes the screen with the text. The
 * other checks that an error first shows a state message and closes only after a second of
 * main-looper time, with the engine's code mapped.
 */
package com.huawei.hms.mlplugin.asr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.huawei.hms.mlsdk.asr.engine.AsrEngine
import com.huawei.hms.mlsdk.asr.engine.AsrError
import com.huawei.hms.mlsdk.asr.engine.AsrResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MLAsrCaptureActivityTest {

    private fun start(): Pair<MLAsrCaptureActivity, AsrEngine> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MLAsrCaptureActivity::class.java)
            .putExtra("FEATURE", 11).putExtra("LANGUAGE", "en-US")
        val activity = Robolectric.buildActivity(MLAsrCaptureActivity::class.java, intent).setup().get()
        // The engine field is private and is reached by name, so renaming mEngine in the activity
        // breaks both tests at this line.
        val engine = MLAsrCaptureActivity::class.java.getDeclaredField("mEngine")
            .apply { isAccessible = true }.get(activity) as AsrEngine
        return activity to engine
    }

    @Test
    fun partialTextShowsAndFinalTextClosesTheScreenWithIt() {
        val (activity, engine) = start()
        val details = activity.findViewById<TextView>(R.id.details)
        // A result with code 5 counts as partial here: its text shows, and the activity is still
        // open afterwards.
        engine.feed(AsrResult(5, "two app"))
        assertEquals("two app", details.text.toString())
        // the dialog takes most of the screen's width, so its text and logo show whole
        ShadowLooper.idleMainLooper()
        // The width is read only after the main looper has run the pending layout, and it must
        // exceed half the display's width.
        assertTrue(activity.window.decorView.width > activity.resources.displayMetrics.widthPixels / 2)
        assertFalse(activity.isFinishing)
        // A result with code 0 counts as final: the screen finishes and returns the text under the
        // "result" extra.
        engine.feed(AsrResult(0, "two apples"))
        assertTrue(activity.isFinishing)
        assertEquals(0, shadowOf(activity).resultCode)
        assertEquals("two apples", shadowOf(activity).resultIntent.getStringExtra("result"))
        // a painter without a wave view takes the engine's energy and draws nothing
        DefaultWavePainter(null).onEnergy(10000.0, ByteArray(0), Bundle())
    }

    @Test
    fun engineErrorShowsItsStateThenClosesWithTheMappedCode() {
        val (activity, engine) = start()
        engine.feed(AsrError(7, "no network", null), null)
        val details = activity.findViewById<TextView>(R.id.details)
        // Any entry of the state_nonetwork array passes, so the test does not depend on which one
        // the activity picks.
        assertTrue(activity.resources.getStringArray(R.array.state_nonetwork).contains(details.text.toString()))
        assertFalse(activity.isFinishing)
        // Closing waits on the main looper's clock, so the screen is still open until one second
        // of looper time passes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        val data = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Engine error 7 comes back as errorCode 11202, with an empty result, the engine's
        // message, and no subErrorCode extra.
        assertEquals(11202, data.getIntExtra("errorCode", 0))
        assertEquals("", data.getStringExtra("result"))
        assertEquals("no network", data.getStringExtra("errorMessage"))
        assertFalse(data.hasExtra("subErrorCode"))
    }
}
