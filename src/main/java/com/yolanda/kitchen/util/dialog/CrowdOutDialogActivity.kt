/*
 * Shows an activity hosting a dialog that says the account was signed in on another device.
 * initData builds the dialog once the view is set up. Touches outside are ignored by both the
 * activity and the dialog. The sure button calls the application-wide logout, and back finishes
 * the activity with the alpha-out animation type.
 */
package com.yolanda.kitchen.util.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.yolanda.health.qnbaselibrary.dialog.QNDialog
import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.anim.ActivityAnimType
import com.yolanda.kitchen.base.view.BaseActivity

/**
 * 账号在其他设备登录的挤占弹框
 */
class CrowdOutDialogActivity : BaseActivity() {

    companion object {
        /**
         * Returns an explicit intent with no extras; the screen needs no input.
         */
        fun getCallIntent(context: Context): Intent {

            return Intent(context, CrowdOutDialogActivity::class.java)
        }
    }

    override fun initView() {
        setFinishOnTouchOutside(false)
    }

    override fun onBackPressed() {
        finishView(ActivityAnimType.ANIM_ALPHA_OUT)
    }

    override fun initData() {
        showLoginOnOtherDevice()

    }

    private fun showLoginOnOtherDevice() {
        QNDialog.Builder(this)
                .setMsg(getString(R.string.login_on_other_device))
                .setPositiveButton(getString(R.string.common_sure), View.OnClickListener {
                    // The button only calls doLogout; nothing here dismisses the dialog or
                    // finishes this activity.
                    BaseApplication.doLogout()
                }, R.color.theme_color)
                .setOutSideCancelable(false)
                .build()
                .show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crowd_out_dialog
    }
}
