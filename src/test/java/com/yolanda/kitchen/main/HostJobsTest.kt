/*
 * Covers the remaining bridge jobs the same way: each test opens a host, calls a job through its
 * WebView and checks both the JSON reply and the effect on the host. Those effects include stored
 * values, the clipboard, started intents, the user repository, files on disk and window flags. An
 * AppServerStub runs for the whole class, and its address is put in the api.base_url property
 * before any test, so HTTP jobs reach a real endpoint whose received requests the test can read.
 * answer() turns a reply into a JSONObject for field checks. Replies compared as whole strings
 * depend on the exact key order the host writes.
 */
package com.yolanda.kitchen.main

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.exitBlocked
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.main.MainScreensTest.Companion.shownTab
import com.yolanda.kitchen.main.view.acitivty.LauncherActivity
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.system.view.activity.PreviewActivity
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.AppServerStub

/** More bridge jobs through the real hosts: the page's prompt message in, the answer loaded back. */
@RunWith(RobolectricTestRunner::class)
class HostJobsTest {

    companion object {
        /**
         * Set once in startServer before the first test and stopped after the last, so every test
         * shares one server and its request log.
         */
        lateinit var server: AppServerStub

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AppServerStub.start()
            // Set before any host is built, so code reading api.base_url sees the server's
            // address.
            System.setProperty("api.base_url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    init {
        Api.setCustomUrl("http://localhost:1")
    }

    /**
     * Drops the callback name; checks that must also prove which callback answered compare the
     * whole pair instead.
     */
    private fun answer(call: Pair<String, String>) = JSONObject(call.second)

    @Test
    fun storageJobsKeepValuesCopyTextAndOpenThePreview() {
        val (activity, web) = html5()
        // kept per user (user_id), objects kept as they came; a missing key is refused
        fun store(method: String, params: JSONObject) = web.call(method, params).also { assertEquals("${method}_ok", it.first) }.second
        val stored = """{"error_code":0}"""
        assertEquals(stored, store("setStorage", JSONObject().put("key", "unit").put("data", "g")))
        // The same key is stored again for user u1; the two entries are kept apart, so a get
        // without user_id still returns g.
        assertEquals(stored, store("setStorage", JSONObject().put("key", "unit").put("data", "oz").put("user_id", "u1")))
        // An object value is stored; getStorage returns it as a string holding JSON, which is why
        // the kcal check parses twice.
        assertEquals(stored, store("setStorage", JSONObject().put("key", "goal").put("data", JSONObject().put("kcal", 1800))))
        assertEquals("""{"error_code":0,"data":"g"}""", store("getStorage", JSONObject().put("key", "unit")))
        assertEquals("""{"error_code":0,"data":"oz"}""", store("getStorage", JSONObject().put("key", "unit").put("user_id", "u1")))
        assertEquals(1800, JSONObject(JSONObject(store("getStorage", JSONObject().put("key", "goal"))).getString("data")).getInt("kcal"))
        // Removing without user_id clears only that entry: the next get answers an empty string,
        // while u1's oz remains.
        assertEquals(stored, store("removeStorage", JSONObject().put("key", "unit")))
        assertEquals("""{"error_code":0,"data":""}""", store("getStorage", JSONObject().put("key", "unit")))
        assertEquals("""{"error_code":0,"data":"oz"}""", store("getStorage", JSONObject().put("key", "unit").put("user_id", "u1")))
        val refused = """{"error_code":3102}"""
        // Missing data, missing key, and a key replaced by only user_id are each refused with
        // 3102.
        assertEquals(refused, store("setStorage", JSONObject().put("key", "unit")))
        assertEquals(refused, store("getStorage", JSONObject()))
        assertEquals(refused, store("removeStorage", JSONObject().put("user_id", "u1")))

        assertEquals(ok("saveToClipboard"), web.call("saveToClipboard", JSONObject().put("content", "oats 40 g")))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("oats 40 g", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The index becomes the selected_image_position extra of the PreviewActivity intent; -1 as
        // the default shows the extra was really set.
        assertEquals(ok("previewImage"), web.call("previewImage",
            JSONObject().put("image_list", JSONArray().put("/a.jpg").put("/b.jpg")).put("index", 1)))
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("selected_image_position", -1))
    }

    @Test
    fun userJobsSaveTheUserAndLogoutLeavesAFreshOfflineUser() {
        val (_, web) = html5()
        // A user already exists before any save; its id is compared after saving and after logout.
        val before = answer(web.call("getUserInfo", JSONObject()))
        assertEquals(0, before.getInt("error_code"))
        // migrate_flag is checked in the repository, as the getUserInfo checks here do not read
        // it.
        val profile = JSONObject().put("name", "Ann").put("token", "tk").put("gender", "1")
            .put("current_weight", "61.5").put("height", "168").put("migrate_flag", 1)
        assertEquals(ok("saveUserInfo"), web.call("saveUserInfo", profile))
        // a partial save changes only the keys it sends
        assertEquals(ok("saveUserInfo"), web.call("saveUserInfo", JSONObject().put("height", "170")))
        val saved = answer(web.call("getUserInfo", JSONObject()))
        // Values saved as strings come back typed: gender "1" as 1, current_weight "61.5" as 61.5,
        // height "170" as 170.0.
        assertEquals(listOf(0, "Ann", "tk", 1, 61.5, 170.0),
            listOf("error_code", "name", "token", "gender", "current_weight", "height").map { saved.get(it) })
        assertEquals(1, UserInfoRepositoryImpl.queryUserInfo()!!.migrate_flag)
        // Saving keeps the same user id.
        assertEquals(before.getString("id"), saved.getString("id"))

        // Logout replaces the user: the next getUserInfo has empty name and token and a new id.
        assertEquals(ok("userLogout"), web.call("userLogout", JSONObject()))
        val fresh = answer(web.call("getUserInfo", JSONObject()))
        assertEquals(listOf(0, "", ""), listOf("error_code", "name", "token").map { fresh.get(it) })
        assertNotEquals(before.getString("id"), fresh.getString("id"))
        // A status job still answers with error_code 0 after logout.
        assertEquals(ok("getFitbitStatus"), web.call("getFitbitStatus", JSONObject()))
    }

    @Test
    fun httpJobsSignHeadersAndSendTheRequestToTheAppServer() {
        val (_, web) = html5()
        // signed for the resource named, spaces taken out
        val headers = answer(web.call("getHttpHeaders", JSONObject().put("resource", "food / list")))
        val timestamp = headers.getString("x-timestamp")
        assertEquals(0, headers.getInt("error_code"))
        assertEquals(Api.xToken, headers.getString("x-token"))
        assertEquals(Api.getXResource("food/list"), headers.getString("x-resource"))
        assertEquals(Api.getAuthorization(timestamp, "food/list"), headers.getString("Authorization"))

        // send rather than call: the reply arrives from a network thread, so awaitCall waits for
        // the sendHttpReq_ok callback.
        web.send("sendHttpReq", JSONObject().put("method", "GET").put("resource", "check_version")
            .put("path", "/api/main/check_version").put("params", JSONObject().put("html_version", "1")))
        assertEquals(0, answer(web.awaitCall("sendHttpReq_ok")).getInt("error_code"))
        // The server saw the given path, not the resource name, as the endpoint.
        assertEquals("/api/main/check_version", server.requests().last().endpoint)

        // Downloads from the server into a file named v.json; the reply's path must exist on disk.
        web.send("getNetworkSource", JSONObject().put("url", server.baseUrl() + "api/main/check_version").put("fileName", "v.json"))
        assertTrue(java.io.File(answer(web.awaitCall("getNetworkSource_ok")).getString("path")).exists())
        // Without url the download is refused with 3102.
        assertEquals("getNetworkSource_ok" to """{"error_code":3102}""", web.call("getNetworkSource", JSONObject().put("fileName", "w.json")))
    }

    @Test
    fun systemAndLogJobsAnswerThroughTheHost() {
        val (activity, web) = html5()
        assertEquals(ok("showAppMarket"), web.call("showAppMarket", JSONObject()))
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("market://details?id="))
        // Here the third-party status answers enable 0.
        assertEquals("getThirdAppStatus_ok" to """{"error_code":0,"enable":0}""",
            web.call("getThirdAppStatus", JSONObject().put("type", "fitbit")))
        assertEquals(ok("logRecord"), web.call("logRecord", JSONObject().put("message", "page shown")))
        // The log is written asynchronously, so waitFor polls the files under filesDir/logger/h5
        // until one holds the message.
        waitFor { java.io.File(app.filesDir, "logger/h5").listFiles()?.any { it.readText().contains("page shown") } == true }

        // support 0 makes the back key not finish the page; support 1 restores finishing.
        assertEquals(ok("setPageBackOperate"), web.call("setPageBackOperate", JSONObject().put("support", 0)))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(ok("setPageBackOperate"), web.call("setPageBackOperate", JSONObject().put("support", 1)))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reloadAppStartsTheLauncherAsAFreshTaskAnswersAndEndsTheProcess() {
        val (_, web) = html5()
        // exitBlocked wraps the call and must return true; the reply is still checked inside it.
        assertTrue(exitBlocked { assertEquals(ok("reloadApp"), web.call("reloadApp", JSONObject())) })
        // The restart intent is taken from the application's shadow, not the activity's.
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, restart.component!!.className)
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }

    @Test
    fun foodJobsRestartMainActivityAndTurnTheScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = page(shownTab(main).webView)
        // mode "horizontal" maps to SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(ok("setScreenMode"), web.call("setScreenMode", JSONObject().put("mode", "horizontal")))
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        // setLanguage restarts MainActivity; the started intent carries extra_change_language set
        // to true.
        assertEquals(ok("setLanguage"), web.call("setLanguage", JSONObject().put("language", "de")))
        assertTrue(shadowOf(main).nextStartedActivity.getBooleanExtra("extra_change_language", false))
    }

    @Test
    fun toolbarJobsSetTheLeftMenuAndTheBars() {
        val (activity, web) = html5(immersion = true)
        // The left menu's title replaces back_tv's text; tapping back_layout calls onDone with the
        // tag instead of going back.
        assertEquals(ok("setLeftUpMenu"), web.call("setLeftUpMenu", JSONObject().put("title", "Done").put("tag", "done").put("fn", fn("onDone"))))
        assertEquals("Done", activity.findViewById<TextView>(R.id.back_tv).text.toString())
        activity.findViewById<View>(R.id.back_layout).performClick()
        assertEquals("onDone" to """{"tag":"done"}""", web.lastCall())
        // With color #000000 the host sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view.
        assertEquals(ok("setStatusBar"), web.call("setStatusBar", JSONObject().put("color", "#000000")))
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        // Only the reply is checked for the immersion job.
        assertEquals(ok("setNavigationBarImmersion"), web.call("setNavigationBarImmersion", JSONObject().put("transparent", 1)))
    }

    @Test
    fun permissionJobsSaveTheImageAndAnswerTheCameraRequest() {
        // Permissions are granted before the page opens, so saveImage and requestAuth answer
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (_, web) = html5()
        val png = byteArrayOf(1, 2, 3, 4)
        // A base64 data URL of four bytes; the file named in the reply must hold exactly those
        // bytes.
        val saved = answer(web.call("saveImage", JSONObject().put("data",
            "data:image/png;base64," + android.util.Base64.encodeToString(png, android.util.Base64.NO_WRAP))))
        assertTrue(png.contentEquals(java.io.File(saved.getString("file")).readBytes()))
        // Without data the save is refused with 3102.
        assertEquals("saveImage_ok" to """{"error_code":3102}""", web.call("saveImage", JSONObject()))
        // With camera already granted, requestAuth answers status 1.
        assertEquals(1, answer(web.call("requestAuth", JSONObject().put("type", "camera"))).getInt("status"))
    }
}
