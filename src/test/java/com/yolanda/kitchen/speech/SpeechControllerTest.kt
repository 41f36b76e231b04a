/*
 * Follows speech recognition from the choice of recognizer to the delivery of text.
 * SpeechControllerFactory stores its chosen recognizer in the static
 * SpeechControllerImpl.mVoiceRecognizer. Recognized text is broadcast locally under
 * ACTION_VOIVE_RECOGNIZE and collected into texts. In the activity test the text also reaches the
 * web page through a JavaScript call. Robolectric shadows drive the platform recognizer, the
 * package manager's service list and the device brand. MLAsrCaptureActivity's engine is reached by
 * reflection so that results and errors can be fed to it.
 */
package com.yolanda.kitchen.speech

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.taste.speech.controller.SpeechControllerFactory
import com.huawei.hms.mlplugin.asr.MLAsrCaptureActivity
import com.huawei.hms.mlsdk.asr.engine.AsrEngine
import com.huawei.hms.mlsdk.asr.engine.AsrError
import com.huawei.hms.mlsdk.asr.engine.AsrResult
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.main.MainScreensTest.Companion.shownTab
import com.yolanda.kitchen.main.html5
import com.yolanda.kitchen.main.page
import com.yolanda.kitchen.main.send
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.speech.controller.SpeechControllerImpl
import com.yolanda.kitchen.speech.recognizer.HuaweiVoiceRecognizer
import com.yolanda.kitchen.speech.recognizer.NativeVoiceRecognizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeechControllerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Nullable because getStringExtra returns null for a missing extra, so a broadcast without
     * content shows up as a null entry.
     */
    private val texts = mutableListOf<String?>()

    @Before
    fun listen() {
        // The recognizer is static and would carry over between tests. Clearing it lets the
        // factory test assert null after a start with no recognizer available.
        SpeechControllerImpl.mVoiceRecognizer = null
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                texts += intent.getStringExtra(SpeechConst.EXTRA_VOICE_RECOGNIZE_CONTENT)
            }
        }, IntentFilter(SpeechConst.ACTION_VOIVE_RECOGNIZE))
    }

    /**
     * Registers a service that answers the android.speech.RecognitionService intent.
     * checkNativeRecognizerAvailable returns false before this call and true after it.
     */
    private fun installRecognitionService() {
        val service = ComponentName("com.example.asr", "com.example.asr.AsrService")
        shadowOf(context.packageManager).addServiceIfNotPresent(service)
        shadowOf(context.packageManager).addIntentFilterForService(service, IntentFilter("android.speech.RecognitionService"))
    }

    @Test
    fun nativeRecognizerSendsTheBestResultToThePagesUntilReleased() {
        installRecognitionService()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = SpeechControllerFactory.getSpeechController(host)
        controller.startRecognizeVoice(host)
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(recognizer).lastRecognizerIntent.action)
        // An error reported before the results does not end the session, and nothing is broadcast
        // for it: texts later holds only the result.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        // There are two candidates, and only the first, "two apples", is broadcast.
        shadowOf(recognizer).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("two apples", "to apples"))
        })
        // Local broadcasts are delivered through the main looper, so texts stays empty until it
        // idles.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("two apples"), texts)

        // Releasing destroys the platform recognizer, so the next start has to create a new one
        // rather than reuse it.
        controller.releaseVoiceRecognizer(false)
        assertTrue(shadowOf(recognizer).isDestroyed)
        controller.startRecognizeVoice(host)
        assertNotSame(recognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer())
    }

    /** The page turns voice input on in [host]; the capture screen's engine reports [engineReport]; its result goes back. */
    private fun captureOnce(host: FragmentActivity, web: WebView, engineReport: (AsrEngine) -> Unit) {
        // This page message makes the host start MLAsrCaptureActivity for a result, which the next
        // line takes from the shadow.
        web.send("voiceInteractionStatusChange", JSONObject().put("status", "on"))
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(MLAsrCaptureActivity::class.java.name, request.intent.component!!.className)
        val capture = Robolectric.buildActivity(MLAsrCaptureActivity::class.java, request.intent).setup().get()
        // The capture activity's engine sits in the private field mEngine, and engineReport feeds
        // it either a result or an error.
        engineReport(MLAsrCaptureActivity::class.java.getDeclaredField("mEngine").apply { isAccessible = true }.get(capture) as AsrEngine)
        // Advances the main looper by one second so the capture activity can handle the engine
        // report and finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(capture.isFinishing)
        // Hands the capture activity's result code and intent back to the host, as the platform
        // would when the capture activity finishes.
        shadowOf(host).receiveResult(request.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun huaweiCaptureTextReachesThePageInMainActivitysTabAndInHtml5ActivityButNothingOnError() {
        // This brand makes the factory choose HuaweiVoiceRecognizer, so voice input goes through
        // the capture activity.
        ShadowBuild.setBrand("HUAWEI")
        // Points the app's network calls at port 1 on localhost.
        Api.setCustomUrl("http://localhost:1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The same two captures run against the shown tab's page in MainActivity and against the
        // page from html5().
        for ((host, web) in listOf(main to page(shownTab(main).webView), html5())) {
            web.send("setVoiceInteractionContentListener", JSONObject().put("callback", fn("heard")))
            captureOnce(host, web) { it.feed(AsrResult(0, "two cups of milk")) }
            // The recognized text reaches the page quoted as a string argument of
            // handleVoiceInteractionContentInclude.
            assertEquals("javascript:handleVoiceInteractionContentInclude(\"two cups of milk\")", shadowOf(web).lastEvaluatedJavascript)
            captureOnce(host, web) { it.feed(AsrError(40, "unavailable", 3), null) }
            // After an engine error the page gets no content call.
            assertFalse(shadowOf(web).lastEvaluatedJavascript.contains("handleVoiceInteractionContentInclude"))
        }
        // One broadcast for each successful capture in each of the two hosts. The errors add
        // nothing.
        assertEquals(listOf("two cups of milk", "two cups of milk"), texts)
    }

    @Test
    fun factoryPrefersHuaweiThenTheNativeRecognizerElseNone() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With the default brand and no recognition service, starting only shows a toast, and no
        // recognizer is stored or created.
        assertFalse(SpeechControllerFactory.checkNativeRecognizerAvailable(host))
        SpeechControllerFactory.getSpeechController(host).startRecognizeVoice(host)
        assertNull(SpeechControllerImpl.mVoiceRecognizer)
        assertEquals("No Available Speech Recognizer", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

        installRecognitionService()
        assertTrue(SpeechControllerFactory.checkNativeRecognizerAvailable(host))
        SpeechControllerFactory.getSpeechController(host)
        assertTrue(SpeechControllerImpl.mVoiceRecognizer is NativeVoiceRecognizer)

        // Lowercase "honor" also selects HuaweiVoiceRecognizer, which is preferred over the native
        // one even though a recognition service is now installed.
        ShadowBuild.setBrand("honor")
        SpeechControllerFactory.getSpeechController(host)
        assertTrue(SpeechControllerImpl.mVoiceRecognizer is HuaweiVoiceRecognizer)
    }
}
