/*
 * Covers helpers that serve pages under Robolectric: the share call of SystemModule and the image
 * preview screen, the user agent and locale helpers with the page's voice-phrase check, and the
 * cache check of WebviewCacheDataUtils against the app's local HTTP server. The share test follows
 * a real file through the chooser intent and its content URI, then opens PreviewActivity with the
 * extras a host passes. The cache test starts the local server on a free port and loads the same
 * page twice, so the second load can use what the first one stored.
 */
package com.yolanda.kitchen.system.util

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import com.lzy.imagepicker.bean.ImageItem
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.jsbridge.bridge
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.jsbridge.reply
import com.yolanda.kitchen.server.ServerManager
import com.yolanda.kitchen.server.forgetEarlierEnqueuers
import com.yolanda.kitchen.server.runServerJob
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.listener.Html5Listener
import com.yolanda.kitchen.system.listener.StoragePermissionListener
import com.yolanda.kitchen.system.module.SystemModule
import com.yolanda.kitchen.system.view.activity.PreviewActivity
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.H5Utils
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class PageSupportTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun shareHandsTheFileToTheReceiverAndPreviewHidesDelete() {
        // One dynamic proxy implements all three listener interfaces and returns null for every
        // call, giving SystemModule a host that does nothing.
        val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SystemModule.OnSystemModuleListener::class.java,
            Html5Listener::class.java, StoragePermissionListener::class.java)) { _, _, _ -> null }
        val web = bridge(app, SystemModule(host as SystemModule.OnSystemModuleListener, host as Html5Listener,
            host as StoragePermissionListener))
        // no content: the page is told
        web.prompt("share", 5 to JSONObject().put("type", "image"), 4 to fn("bad"), 4 to fn("badFail"))
        // Without content the call ends at once, through the first callback, with error_code 3102.
        assertEquals("bad" to """{"error_code":3102}""", web.reply())

        // A real three-byte file, so the provider's size column can be checked against it.
        val photo = java.io.File(app.cacheDir, "plate.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        web.prompt("share", 5 to JSONObject().put("type", "image").put("content", photo.absolutePath), 4 to fn("ok"), 4 to fn("fail"))
        assertEquals("ok" to """{"error_code":0}""", web.reply())
        // The chooser is started from the application context, so it is read from the
        // application's shadow, not an activity's.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The wrapped send intent must grant read access to its content URI; without that grant
        // the receiving app could not open it.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // the receiver finds the file behind the URI through the app's FileProvider
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("plate.png", it.getString(it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)))
            assertEquals(3L, it.getLong(it.getColumnIndex(android.provider.OpenableColumns.SIZE)))
        }

        // previewImage: the host opens PreviewActivity as Html5Activity does
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, Intent(app, PreviewActivity::class.java).apply {
            putExtra("extra_image_items", arrayListOf(ImageItem().apply { path = photo.absolutePath }))
            putExtra("selected_image_position", 0)
            putExtra("extra_from_items", true)
        }).setup().get()
        assertEquals(View.GONE, preview.findViewById<View>(R.id.btn_del).visibility)
    }

    @Test
    fun userAgentCarriesUnitAndLanguageAndThePageIsAskedAboutSpeech() {
        // The unit is set to ounces first; the user agent is the base string, then the UA_SPLIT
        // marker, then a JSON object whose weight_unit, lang and is_login are read back here.
        UnitUtils.currentUnitIndex = SystemConst.WEIGHT_TYPE_OZ
        val ua = H5Utils.getUserAgentString(app, "Mozilla/5.0")
        assertTrue(ua, ua.startsWith("Mozilla/5.0" + H5Utils.UA_SPLIT))
        val params = JSONObject(ua.substringAfter(H5Utils.UA_SPLIT))
        assertEquals(app.getString(R.string.weight_unit_oz), params.getString("weight_unit"))
        assertEquals(LanguageUtils.fetchSystemLocale(), params.getString("lang"))
        assertEquals(0, params.getInt("is_login"))

        // the user's chosen language, and the system's when the user has none
        UserInfoRepositoryImpl.saveUserInfo(UserManager.curUser.apply { customLocaleFlag = 1; local = "de" })
        assertEquals("de", LanguageUtils.fetchUserLocale())
        UserInfoRepositoryImpl.saveUserInfo(UserManager.curUser.apply { local = null })
        assertEquals(LanguageUtils.fetchSystemLocale(), LanguageUtils.fetchUserLocale())
        assertEquals(app.getString(R.string.app_name), LanguageUtils.getString(app, R.string.app_name))

        // the page answers whether a spoken phrase is for it
        val asked = mutableListOf<String>()
        // A WebView subclass records every script and answers isInclude 1 only for scripts that
        // contain "tare", standing in for the page's handler.
        val page = object : WebView(app) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                asked += script
                resultCallback?.onReceiveValue(if (script.contains("tare")) """{"isInclude":1}""" else """{"isInclude":0}""")
            }
        }
        // The view is placed in a started activity's content before it is asked.
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(page)
        val heard = mutableListOf<String?>()
        // The callback receives the phrase only when the page answers isInclude 1, so "hello" adds
        // nothing to heard.
        H5Utils.checkIsInclude(page, "tare the scale") { heard += it }
        H5Utils.checkIsInclude(page, "hello") { heard += it }
        // Idling the main looper lets any work posted there, such as the script calls and their
        // callbacks, finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:handleVoiceInteractionContentInclude(\"tare the scale\")", asked.first())
        assertEquals(listOf<String?>("tare the scale"), heard)
    }

    @Test
    fun cachedPageIsCheckedWithItsValidatorsAgainstTheLocalServer() {
        // Port 0 lets the system pick a free port; the socket is closed right away so the local
        // server can bind it, and the port is stored under local_server_port.
        SystemConfigRepositoryImpl.saveValue("local_server_port", ServerSocket(0).use { it.localPort })
        var started = false
        // register comes before the start request, and the listener sets started once the server
        // reports onServerStart.
        ServerManager(app).apply { register(); setServerListener(object : ServerManager.ServerListener {
            override fun onServerStart(ip: String) { started = true }
            override fun onServerError(message: String?) {}
            override fun onServerStop() {}
        }) }
        // Earlier enqueuers are dropped, then the start request is queued and its server job run
        // here; the wait ends on onServerStart.
        forgetEarlierEnqueuers()
        ServerManager.startServer(app)
        runServerJob()
        waitFor { started }
        val url = "http://localhost:${SystemConfigRepositoryImpl.getIntValue("local_server_port", 0)}/measure_home.html"

        // verifyStatusCode checks the address and then loads it into the view; the wait ends once
        // a URL has been loaded, by which point the cache mode has been set.
        fun open(address: String): WebView = WebView(app).also { web ->
            WebviewCacheDataUtils.verifyStatusCode(address, web)
            waitFor { shadowOf(web).lastLoadedUrl != null }
        }
        // first visit: nothing stored, the page is fetched anew
        assertEquals(WebSettings.LOAD_NO_CACHE, open(url).settings.cacheMode)
        // second visit: the stored validators give 304, the cache is used
        assertEquals(WebSettings.LOAD_DEFAULT, open(url).settings.cacheMode)
        // a server that is not there: the page is still loaded, with the default mode
        val gone = open("http://localhost:1/measure_home.html")
        // The failed check does not stop the load: the address is loaded as given.
        assertEquals("http://localhost:1/measure_home.html", shadowOf(gone).lastLoadedUrl)
        assertEquals(WebSettings.LOAD_DEFAULT, gone.settings.cacheMode)
    }
}
