/*
 * Robolectric tests of shared UI pieces: a top-bar activity, the QNDialog builder, the progress
 * and loading dialogs, FlowGroupView's measuring and layout, and the crowd-out dialog that logs
 * the account out. TopBarActivity fills the base class's hooks with a layout, a title, a back
 * button and a counted action. The tests lean on global state (QNUtils' showNum, UserManager's
 * current user, the system config and user repositories, DbHelper's session and Api.X_VERSION),
 * and the crowd-out test seeds that state before it starts the activity.
 */
package com.yolanda.kitchen.base

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qnbaselibrary.R as QNR
import com.yolanda.health.qnbaselibrary.dialog.QNDialog
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.view.BaseTopBarActivity
import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.dbutils.food.FoodPlans
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.kitchen.util.dialog.CrowdOutDialogActivity
import com.yolanda.kitchen.util.dialog.LoadingDialog
import com.yolanda.kitchen.util.dialog.ProgressDialog
import com.yolanda.kitchen.util.widget.flow.FlowGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The smallest BaseTopBarActivity the test can start: initView configures the bar, and initData
 * does nothing.
 */
class TopBarActivity : BaseTopBarActivity() {
    var actions = 0
    override fun getLayoutId() = R.layout.layout_top_bar
    override fun initView() {
        setTitleText("Foods")
        showBackImageDefault()
        // Each click on the action runs this lambda once, so the test expects exactly 1 after a
        // single click.
        setActionText("Save") { actions++ }
    }

    override fun initData() {}
}

@RunWith(RobolectricTestRunner::class)
class BaseViewsTest {

    @Test
    fun topBarActivityShowsTitleBackAndActionAndCloses() {
        val controller = Robolectric.buildActivity(TopBarActivity::class.java).setup()
        val activity = controller.get()
        // a dialog-style screen over it pauses and resumes it without a stop: still as many screens shown
        val shown = QNUtils.getInstance().showNum
        controller.pause().resume()
        assertEquals(shown, QNUtils.getInstance().showNum)
        assertEquals("Foods", activity.findViewById<TextView>(R.id.title_tv).text)
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.back_iv).visibility)
        assertEquals("Save", activity.findViewById<TextView>(R.id.action_tv).text)
        // The click goes to action_layout, not to action_tv, so the listener must sit on the
        // layout.
        activity.findViewById<View>(R.id.action_layout).performClick()
        assertEquals(1, activity.actions)
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.back_layout).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun qnDialogShowsItsTextsAndCallsTheChosenButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chosen = ArrayList<String>()
        val dialog = QNDialog.Builder(activity)
            .setTitle("Delete")
            .setMsg("Delete this food?")
            .setNegativeButton("No", View.OnClickListener { chosen.add("no") })
            .setPositiveButton("Yes", View.OnClickListener { chosen.add("yes") })
            .build()
        dialog.show()
        val shown = ShadowDialog.getLatestDialog()
        assertEquals("Delete", shown.findViewById<TextView>(QNR.id.qn_dialog_title_tv).text)
        assertEquals("Delete this food?", shown.findViewById<TextView>(QNR.id.qn_dialog_msg_tv).text)
        assertEquals("No", shown.findViewById<Button>(QNR.id.qn_dialog_neg_btn).text)
        // Pressing the positive button runs only its own listener, never the negative one, and
        // also dismisses the dialog.
        shown.findViewById<Button>(QNR.id.qn_dialog_pos_btn).performClick()
        assertEquals(listOf("yes"), chosen)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loadingAndProgressDialogsShowAndHide() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The message is set before show, and after show it must appear in progress_msg_tv.
        val progress = ProgressDialog(activity).apply { setMessage("Saving") }
        progress.show()
        assertTrue(progress.isShowing)
        assertEquals("Saving", progress.findViewById<TextView>(R.id.progress_msg_tv).text)
        progress.dismiss()
        assertFalse(progress.isShowing)

        val loading = LoadingDialog(activity)
        loading.show()
        // The loading image's drawable is an AnimationDrawable that runs while the dialog shows
        // and stops once it is dismissed.
        val frames = loading.findViewById<ImageView>(R.id.loading_iv).drawable as AnimationDrawable
        assertTrue(loading.isShowing && frames.isRunning)
        loading.dismiss()
        assertFalse(loading.isShowing || frames.isRunning)
    }

    @Test
    fun flowGroupStacksRowsByTheirTallestChildAndTakesTheWidestRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val flow = FlowGroupView(activity)
        // Worked case at AT_MOST 150: 60+60 fits a row of 120, and adding the 100-wide child would
        // make 220, so it opens a second row. Row heights are max(30,10)=30 and 20, giving 50
        // high, and the width is the widest row, 120.
        val sizes = listOf(60 to 30, 60 to 10, 100 to 20)
        val children = sizes.map { (w, h) -> View(activity).also { flow.addView(it, ViewGroup.MarginLayoutParams(w, h)) } }
        flow.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
        assertEquals(120 to 50, flow.measuredWidth to flow.measuredHeight)
        flow.layout(0, 0, 120, 50)
        // The third child starts right below the first row's tallest child, at 30.
        // MarginLayoutParams(w, h) has zero margins, so nothing is added.
        assertEquals(30, children[2].top)
        // a child added without params gets margin params
        FlowGroupView(activity).apply { addView(View(activity)) }.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    @Test
    fun crowdOutConfirmLogsTheAccountOut() {
        // The current user gets a cloud id and a token, is saved, and UserManager is
        // re-initialised, which the next assertion shows makes it online.
        val user = UserManager.getCurUser().apply { cloudId = "acc"; token = "tok" }
        UserInfoRepositoryImpl.saveUserInfo(user)
        UserManager.init()
        assertTrue(UserManager.getCurUser().isOnline)
        // This seeds state the logout must wipe: a config value, a food plan row for account
        // "acc", and an API version.
        SystemConfigRepositoryImpl.saveValue("fitbit_token", "t")
        DbHelper.daoSession.foodPlansDao.insert(FoodPlans(null, "p", "ap", "acc", 1L, false, false, 1L, 1L))
        Api.X_VERSION = "3"

        // Starting the activity alone shows its QNDialog, with the login-on-other-device message.
        val activity = Robolectric.buildActivity(CrowdOutDialogActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.login_on_other_device),
            dialog.findViewById<TextView>(QNR.id.qn_dialog_msg_tv).text)
        dialog.findViewById<Button>(QNR.id.qn_dialog_pos_btn).performClick()

        // After confirming, the user is offline with a new local id, the config value reads "",
        // the plans table is empty, Api.xVersion is "", and the activity finishes.
        assertFalse(UserManager.getCurUser().isOnline)
        assertNotEquals(user.localId, UserManager.getCurUser().localId)
        assertEquals("", SystemConfigRepositoryImpl.getStringValue("fitbit_token", ""))
        assertEquals(0L, DbHelper.daoSession.foodPlansDao.count())
        assertEquals("", Api.xVersion)
        assertTrue(activity.isFinishing)
    }
}
