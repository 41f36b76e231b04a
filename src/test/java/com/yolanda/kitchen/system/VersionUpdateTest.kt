/*
 * Covers the version check and the update flow. MainPresenterImpl asks AppServerStub whether newer
 * versions exist. UpdateDialog either downloads and installs an HTML bundle or opens the app
 * market, and UpdatePresenterImpl reports download progress to its view. setUp starts
 * AppServerStub, sets "update.api_url" to its base URL and serves a one-page zip at /dist.zip from
 * a local HttpServer; tearDown clears the property and stops both servers. The steps run in order
 * because the repeat check depends on the version that the successful install recorded.
 */
package com.yolanda.kitchen.system

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.main.mvp.presenter.MainPresenterImpl
import com.yolanda.kitchen.main.mvp.view.MainView
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.dialog.UpdateDialog
import com.yolanda.kitchen.system.mvp.presenter.UpdatePresenterImpl
import com.yolanda.kitchen.system.mvp.view.UpdateView
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AppServerStub
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class VersionUpdateTest {

    private lateinit var server: AppServerStub
    private lateinit var files: HttpServer

    @Before
    fun setUp() {
        server = AppServerStub.start()
        System.setProperty("update.api_url", server.baseUrl())
        // the bundle download: one page in a zip
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.html")); it.write("v2.5.0".toByteArray()) }
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read later through files.address.port.
        files = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Only /dist.zip has a context. Other paths, such as /missing.zip, get the server's
            // not-found answer.
            createContext("/dist.zip") { ex -> ex.sendResponseHeaders(200, zip.size.toLong()); ex.responseBody.use { it.write(zip) } }
            start()
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("update.api_url")
        files.stop(0)
        server.stop()
    }

    /** MainPresenterImpl's version check against the stub server; null when no update is offered. */
    private fun check(context: Context): OnCheckNewVersionBean? {
        var offered: OnCheckNewVersionBean? = null
        // The request count is taken before fetchNewVersion, so the first wait ends only on this
        // check's own request.
        val n = server.requests().size
        // the presenter holds its view weakly: both are kept here until the answer is in
        val view = object : MainView {
            override fun getMContext(): Context = context
            override fun onFetchNewVersion(t: OnCheckNewVersionBean) { offered = t }
            override fun checkArea(isUs: Boolean) {}
        }
        val presenter = MainPresenterImpl(view).apply { fetchNewVersion() }
        waitFor { server.requests().size > n }
        // no offer is an answer the presenter drops: it is given 5 s to come
        val until = System.currentTimeMillis() + 5000
        // The wait is bounded because a no-offer answer triggers no callback. After 5 seconds
        // check returns null.
        waitFor { offered != null || System.currentTimeMillis() > until }
        // Runs any main-thread work still queued from the answer.
        shadowOf(Looper.getMainLooper()).idle()
        // The presenter must still hold this same view. The local view stays reachable until here,
        // so the weak reference is not cleared.
        return offered.also { assertTrue(presenter.view === view) }
    }

    private fun UpdateDialog.resultText() = findViewById<TextView>(R.id.update_result_tv).text.toString()

    @Test
    fun htmlUpdateIsInstalledRecordedAndAppUpdateOpensTheMarket() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reloads = mutableListOf<String>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { reloads += i.action!! }
        }, IntentFilter(SystemConst.BROADCAST_H5_RELOAD))

        // a bundle URL that is not there: the dialog reports the failure instead of waiting
        server.setLatestHtmlVersion("2.5.0", "http://127.0.0.1:${files.address.port}/missing.zip")
        // 0xff00aa00 is a Long literal, and toInt keeps its low 32 bits.
        val bad = UpdateDialog(activity, check(activity)!!, 0xff00aa00.toInt()).apply { show() }
        bad.findViewById<View>(R.id.update_tip_btn).performClick()
        // The download runs asynchronously, so the test polls until the result layout is shown.
        waitFor { bad.findViewById<View>(R.id.root_update_result_ll).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.update_failed), bad.resultText())
        bad.dismiss()
        // an HTML update offered without a bundle URL: the dialog opens and the download fails
        val noUrl = Gson().fromJson("""{"exist_latest_html_version":1,"latest_html_version":{"must_levelup":0,"tips":"new"}}""",
            OnCheckNewVersionBean::class.java)
        val noUrlDialog = UpdateDialog(activity, noUrl, 0).apply { show() }
        noUrlDialog.findViewById<View>(R.id.update_tip_btn).performClick()
        waitFor { noUrlDialog.findViewById<View>(R.id.root_update_result_ll).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.update_failed), noUrlDialog.resultText())
        noUrlDialog.dismiss()

        server.setLatestHtmlVersion("2.5.0", "http://127.0.0.1:${files.address.port}/dist.zip")
        val offer = check(activity)!!
        // An offer is made because 2.5.0 differs from the version currently installed.
        assertTrue(offer.isNeedUpdateHtml)
        val dialog = UpdateDialog(activity, offer, 0xff00aa00.toInt()).apply { show() }
        dialog.findViewById<View>(R.id.update_tip_btn).performClick()
        waitFor { dialog.findViewById<View>(R.id.root_update_result_ll).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.update_complete), dialog.resultText())
        // The zip's single entry is unpacked into the cache's dist directory.
        assertEquals("v2.5.0", File(activity.cacheDir, "dist/index.html").readText())
        // Exactly one reload broadcast is sent: the two failed downloads sent none.
        assertEquals(listOf(SystemConst.BROADCAST_H5_RELOAD), reloads)
        assertEquals("2.5.0", SystemConfigRepositoryImpl.getStringValue(SystemConst.H5_VERSION, ""))
        // the installed version is sent: no update offered again
        assertNull(check(activity))
        // The repeat check sends html_version 2.5.0, which is why no offer comes back.
        assertEquals("2.5.0", server.requests().last().params["html_version"])

        // the download's progress reaches its view on the main thread
        val threads = mutableSetOf<Thread>()
        // Records the thread of every progress callback.
        val view = object : UpdateView {
            override fun getMContext(): Context = activity
            override fun onDownloadFailure() {}
            override fun onDownloadProgress(progress: Int) { threads += Thread.currentThread() }
            override fun onUpgradeSuccess() {}
            override fun onShowAppMarket() {}
        }
        UpdatePresenterImpl(view).downLoad(activity, "http://127.0.0.1:${files.address.port}/dist.zip", false)
        waitFor { threads.isNotEmpty() }
        // Every progress callback ran on the main thread and no other thread.
        assertEquals(setOf(Looper.getMainLooper().thread), threads)
        assertEquals(activity, view.getMContext()) // held until here: the presenter keeps it weakly

        // an app update without a download URL still opens the market
        val app = Gson().fromJson("""{"exist_latest_app_version":1,"latest_app_version":{"must_levelup":1,"tips":"new"}}""",
            OnCheckNewVersionBean::class.java)
        val appDialog = UpdateDialog(activity, app, 0).apply { show() }
        // With must_levelup 1 the close button is hidden, so the dialog cannot be dismissed that
        // way.
        assertEquals(View.GONE, appDialog.findViewById<View>(R.id.close_iv).visibility)
        appDialog.findViewById<View>(R.id.update_tip_btn).performClick()
        // With no download URL, the button opens the market details page for this app's own
        // package.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
