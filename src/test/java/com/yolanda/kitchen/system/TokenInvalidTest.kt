/*
 * Checks that MainActivity answers the "broadcast_token_invalid" local broadcast with a single
 * dialog, even when the broadcast is sent twice, and that the dialog's confirm button logs the
 * user out. The user is put online beforehand by saving a cloud id and token and running
 * UserManager.init again.
 */
package com.yolanda.kitchen.system

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qnbaselibrary.R as QNR
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TokenInvalidTest {

    @Test
    fun tokenInvalidBroadcastShowsOneDialogWhoseConfirmLogsOut() {
        // Saves the current user with a cloud id and token. init then reloads that user, which
        // makes isOnline true.
        UserInfoRepositoryImpl.saveUserInfo(UserManager.curUser.apply { cloudId = "acc-out"; token = "tok-out" })
        UserManager.init()
        assertTrue(UserManager.curUser.isOnline)
        Api.setCustomUrl("http://localhost:1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Dialogs shown while MainActivity starts are counted first, so that only the dialog added
        // by the broadcasts is checked.
        val before = ShadowDialog.getShownDialogs().size
        // sent twice, as two failing requests would: one dialog
        repeat(2) { LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("broadcast_token_invalid")) }
        // Both broadcasts are delivered here. A second dialog would be counted, since the check
        // expects exactly before + 1.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming logs the user out and closes the dialog, as the next two assertions check.
        dialog.findViewById<Button>(QNR.id.qn_dialog_pos_btn).performClick()
        assertFalse(UserManager.curUser.isOnline)
        assertFalse(dialog.isShowing)
    }
}
