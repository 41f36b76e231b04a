/*
 * Checks the app's start path and the main screen's tabs. launch() plays the launcher's side: it
 * fixes a free port for the local server and runs the server job. It then waits until Api has a
 * custom URL and advances the main looper two seconds so the launcher starts MainActivity. The
 * companion helpers are shared with StartExample and the host tests.
 */
package com.yolanda.kitchen.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.main.view.acitivty.LauncherActivity
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.main.view.fragment.Html5Fragment
import com.yolanda.kitchen.server.forgetEarlierEnqueuers
import com.yolanda.kitchen.server.runServerJob
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/** The app's start: launcher, local server, main screen and its tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    companion object {
        /** The host's part of the start: the launcher, the server's job, the 2 s splash; returns MainActivity's intent. */
        fun launch(): Intent {
            // ServerSocket(0) gets a free port and use closes it at once, so the saved port is
            // open for the server job to bind.
            SystemConfigRepositoryImpl.saveValue("local_server_port", ServerSocket(0).use { it.localPort })
            forgetEarlierEnqueuers()
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            runServerJob()
            // The wait ends once Api.customUrl is non-empty, the base the tab pages are later
            // loaded from.
            waitFor { Api.customUrl.isNotEmpty() }
            // Runs the launcher's delayed work within 2 s of looper time; the intent it starts is
            // then taken from its shadow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            return shadowOf(launcher).nextStartedActivity
        }

        fun shownTab(main: MainActivity) =
            main.supportFragmentManager.fragments.single { !it.isHidden } as Html5Fragment

        fun loadedUrl(web: WebView): String {
            // The load can come after setup, so this waits until the shadow records a URL.
            waitFor { shadowOf(web).lastLoadedUrl != null }
            return shadowOf(web).lastLoadedUrl
        }

        /**
         * Opens a real connection, so the page must actually be served.
         */
        fun httpCode(url: String) = (URL(url).openConnection() as HttpURLConnection).responseCode
    }

    @Test
    fun startOpensMainWithTheWeightTabServedByTheLocalServer() {
        val intent = launch()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val url = loadedUrl(shownTab(main).webView)
        val port = SystemConfigRepositoryImpl.getIntValue("local_server_port", 0)
        // The URL uses the port saved at launch, tying the tab page to the local server.
        assertEquals("http://localhost:$port/measure_home.html", url)
        assertEquals(200, httpCode(url))
    }

    @Test
    fun eachBottomTabShowsItsPageAndADeepLinkOpensItsTab() {
        Api.setCustomUrl("http://localhost:1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // first_btn comes last, so the default tab is switched away from and back to.
        mapOf(R.id.second_btn to "/food_plan_home.html", R.id.third_btn to "/track_home.html",
            R.id.fourth_btn to "/recipe_list.html?type=recipes", R.id.five_btn to "/user_mine.html",
            R.id.first_btn to "/measure_home.html").forEach { (button, page) ->
            main.findViewById<android.view.View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("http://localhost:1$page", loadedUrl(shownTab(main).webView))
        }
        // The link resolves to MainActivity through the manifest, and its track path opens
        // track_home.html.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("foodiet://app/track"))
        assertEquals(MainActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val linked = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        assertEquals("http://localhost:1/track_home.html", loadedUrl(shownTab(linked).webView))
    }
}
