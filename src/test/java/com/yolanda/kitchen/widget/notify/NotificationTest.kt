/*
 * Checks that the two notification helpers both post and that only one notification remains after
 * both have posted. Posts are read back through the shadow NotificationManager, and the channel
 * through the service itself.
 */
package com.yolanda.kitchen.widget.notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.dravanex.qnble.utils.NotificationBuild
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One shadow kept for the whole test, so both posts are read from the same manager.
     */
    private val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun bothBuildersPostOnTheirChannelAndTheLaterReplacesTheEarlier() {
        // a notification without a text: posted all the same
        NotificationBuild(app).sendNotification("Scale", null)
        val first = manager.getNotification(NotificationBuild.Notification_ID)
        assertEquals("Scale", first.extras.getString(Notification.EXTRA_TITLE))
        // A null text leaves EXTRA_TEXT unset rather than empty.
        assertNull(first.extras.getCharSequence(Notification.EXTRA_TEXT))
        // The channel under NotificationBuild.id is expected at minimum importance.
        assertEquals(NotificationManager.IMPORTANCE_MIN, (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(NotificationBuild.id).importance)

        NotificationBuilder(app).sendNotification("Foodiet", "Weighing done", "done")
        // A count of 1 after two posts means the second took the first one's place.
        assertEquals(1, manager.size())
        val second = manager.getNotification(NotificationBuilder.Notification_ID)
        assertEquals("Weighing done", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapping the notification is expected to open MainActivity with ACTION_MAIN.
        val tap = shadowOf(second.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(Intent.ACTION_MAIN, tap.action)
    }
}
