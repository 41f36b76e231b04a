package com.yolanda.kitchen.system

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.exitBlocked
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.main.view.acitivty.LauncherActivity
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.system.view.activity.SettingH5UrlActivity
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingH5UrlTest {

    private fun choose(host: String, port: String): SettingH5UrlActivity {
        val screen = Robolectric.buildActivity(SettingH5UrlActivity::class.java).setup().get()
        // on a small screen the own host and port fields and their button scroll into view
        val button = screen.findViewById<View>(R.id.btn_self_url)
        button.requestRectangleOnScreen(Rect(0, 0, button.width, button.height), true)
        // Fails if the button is still off screen after the scroll request.
        assertTrue(button.getGlobalVisibleRect(Rect()))
        screen.findViewById<EditText>(R.id.et_self_host).setText(host)
        screen.findViewById<EditText>(R.id.et_self_port).setText(port)
        // the screen ends the process after its choice: here the end is stopped and the restart done by hand
        exitBlocked { button.performClick() }
        // The restart goes through LauncherActivity.
        assertEquals(LauncherActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        return screen
    }

    @Test
    fun chosenAddressAndPortSurviveTheRestart() {
        // 7700 is the stored port, used when the port field is left empty.
        SystemConfigRepositoryImpl.saveValue("local_server_port", 7700)
        // no port typed: the stored port stays
        choose("127.0.0.1", "")
        assertEquals("http://127.0.0.1:7700", Api.customUrl)

        choose("127.0.0.1", "8123")
        // A typed port replaces the stored one: 7700 becomes 8123.
        assertEquals(8123, SystemConfigRepositoryImpl.getIntValue("local_server_port", 0))

        // the new process: nothing in memory, the launcher goes to the chosen address
        Api.setCustomUrl("")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher's posted work runs before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Rebuilt only from the stored host and port, since memory was cleared.
        assertEquals("http://127.0.0.1:8123", Api.customUrl)
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
