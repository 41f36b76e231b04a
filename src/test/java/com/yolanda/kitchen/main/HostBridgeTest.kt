/*
 * Drives each bridge job through a real host screen under Robolectric. A test builds
 * Html5Activity, MainActivity or Html5WithTabsActivity and marks its WebView's page loaded with
 * page(). It then prompts a job with call or send and reads the reply from the last script the
 * WebView evaluated. Effects on the host are checked on the host itself: started intents, views,
 * dialogs, window flags and finishing state. Every reply, refusals included, arrives through the
 * method's _ok callback; ok(method) is the error_code 0 form, and 3102 is the code expected for a
 * missing value or a failed upload.
 */
package com.yolanda.kitchen.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.jsbridge.callbackCall
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.main.MainScreensTest.Companion.shownTab
import com.yolanda.kitchen.main.view.acitivty.Html5Activity
import com.yolanda.kitchen.main.view.acitivty.Html5WithTabsActivity
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.bean.H5TabItem
import com.yolanda.kitchen.util.image.PhotoHandler
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Bridge jobs through the real hosts: the page's prompt message in, the answer loaded back. */
@RunWith(RobolectricTestRunner::class)
class HostBridgeTest {

    /**
     * Application context; its cache directory holds the photo the pick test hands back.
     */
    private val app = RuntimeEnvironment.getApplication()

    init {
        Api.setCustomUrl("http://localhost:1")
    }

    @Test
    fun navigateToNavigateToTabsAndNavigateBackOpenAndCloseScreens() {
        val (activity, web) = html5()
        // The started intent stays queued in the activity's shadow until nextStartedActivity takes
        // it, so the reply can be checked first.
        assertEquals(ok("navigateTo"), web.call("navigateTo", JSONObject().put("url", "/food_list.html")))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Html5Activity::class.java.name, page.component!!.className)
        assertEquals("http://localhost:1/food_list.html", page.getStringExtra(SystemConst.EXTRA_H5_URL))
        // Without url the job is refused, yet the answer still goes to the resolve callback,
        // carrying error_code 3102.
        assertEquals("navigateTo_ok" to """{"error_code":3102}""", web.call("navigateTo", JSONObject()))

        // Two tab entries, so the tabs screen built from the intent must show exactly 2 tabs.
        val tabs = JSONArray().put(JSONObject().put("url", "/a.html").put("title", "A"))
            .put(JSONObject().put("url", "/b.html").put("title", "B"))
        assertEquals(ok("navigateToTabs"), web.call("navigateToTabs", JSONObject().put("tabs", tabs)))
        val tabsIntent = shadowOf(activity).nextStartedActivity
        // The queued intent is replayed into a real Html5WithTabsActivity, so its extras are
        // checked by building the tab bar rather than by reading them.
        val tabsScreen = Robolectric.buildActivity(Html5WithTabsActivity::class.java, tabsIntent).setup().get()
        assertEquals(2, tabsScreen.findViewById<TabLayout>(R.id.tabLayout).tabCount)

        assertEquals(ok("navigateBack"), web.call("navigateBack", JSONObject()))
        assertTrue(tabsScreen.isFinishing)
    }

    @Test
    fun toolbarAndLoadingJobsChangeTheHostScreen() {
        val (activity, web) = html5()
        assertEquals(ok("setTitle"), web.call("setTitle", JSONObject().put("title", "Plan")))
        assertEquals("Plan", activity.findViewById<TextView>(R.id.title_tv).text.toString())
        // The menu's fn is kept by the host; tapping action_layout calls it with the menu's tag,
        // which lastCall reads as the newest evaluated script.
        assertEquals(ok("setRightUpMenu"), web.call("setRightUpMenu", JSONObject().put("title", "Save").put("tag", "save").put("fn", fn("onSave"))))
        activity.findViewById<View>(R.id.action_layout).performClick()
        assertEquals("onSave" to """{"tag":"save"}""", web.lastCall())
        // style 1 with a title shows a dialog; hideLoading must close that same latest dialog.
        assertEquals(ok("showLoading"), web.call("showLoading", JSONObject().put("style", 1).put("title", "Wait")))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(ok("hideLoading"), web.call("hideLoading", JSONObject()))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun tabJobsReachMainActivity() {
        // Built without an intent, MainActivity shows its default tab; shownTab takes the single
        // fragment that is not hidden.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = page(shownTab(main).webView)
        // status 0 hides the bottom bar entirely (GONE), not just INVISIBLE.
        assertEquals(ok("setTabStatus"), web.call("setTabStatus", JSONObject().put("status", 0)))
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottom_layout).visibility)
    }

    @Test
    fun systemJobsReachTheTabAndAMissingKeyIsRefused() {
        // The controller is kept so the test can drive the pause that the registered lifecycle
        // callback must see.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val web = page(shownTab(controller.get()).webView)
        // status "open" must add FLAG_KEEP_SCREEN_ON to the window of the activity hosting the
        // tab.
        assertEquals(ok("nativeScreenBrightHolder"), web.call("nativeScreenBrightHolder", JSONObject().put("status", "open")))
        assertTrue(controller.get().window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // Only the callback is checked, since the system values depend on the emulated device.
        assertEquals("getSystemInfo_ok", web.call("getSystemInfo", JSONObject()).first)
        // After registration, controller.pause() makes the host evaluate the page's paused
        // function, whose name callbackCall pulls out of the last script.
        assertEquals(ok("registerLifeCycleEvent"), web.call("registerLifeCycleEvent", JSONObject().put("onPause", fn("paused"))))
        controller.pause()
        assertEquals("paused", callbackCall(shadowOf(web).lastEvaluatedJavascript).first)
        // Without status the job is refused with 3102, again through the resolve callback.
        assertEquals("nativeScreenBrightHolder_ok" to """{"error_code":3102}""", web.call("nativeScreenBrightHolder", JSONObject()))
    }

    @Test
    fun aPickInATabComesBackThroughMainActivityOrTheTabsScreen() {
        // A 100-byte file stands as the picked image; the result intent lists it the way the image
        // picker returns items.
        val photo = java.io.File(app.cacheDir, "pick.jpg").apply { writeBytes(ByteArray(100)) }
        val picked = Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, arrayListOf(ImageItem().apply { path = photo.path }))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = Robolectric.buildActivity(Html5WithTabsActivity::class.java, Html5WithTabsActivity.getCallIntent(app,
            arrayListOf(H5TabItem().apply { url = "/a.html"; title = "A" }))).setup().get()
        // The same steps run for both hosts, each WebView first marked loaded by page().
        for ((host, web) in listOf(main to page(shownTab(main).webView), tabs to page(tabs.findViewById(R.id.tab_webView)))) {
            // send rather than call: the answer only comes after the result is delivered and the
            // upload attempted on another thread, so awaitCall waits for it.
            web.send("pickImage", JSONObject().put("bucket", "food"))
            // The result goes to the host activity with PhotoHandler's request code; the host must
            // pass it on to the page that asked.
            shadowOf(host).callOnActivityResult(PhotoHandler.REQUEST_CODE_IMAGE, ImagePicker.RESULT_CODE_ITEMS, picked)
            // the upload has no server here: the page is answered with its error
            assertEquals("pickImage_ok" to """{"error_code":3102}""", web.awaitCall("pickImage_ok"))
        }
    }
}
