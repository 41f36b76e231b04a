/*
 * Shows an app or HTML update offer and moves between three panels in one layout: tip, progress
 * and result, with exactly one visible at a time. initData reads the version bean once, and the
 * tip button hands the stored URL to the presenter. The presenter reports back through the
 * UpdateView callbacks: download progress, which starts the upgrade at 100, then success or
 * failure, or a request to open the app store. After a failure, the result button rebuilds the tip
 * panel from the stored tip and URL, so the user can try again.
 */
package com.yolanda.kitchen.system.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import com.yolanda.kitchen.system.mvp.presenter.UpdatePresenterImpl
import com.yolanda.kitchen.system.mvp.view.UpdateView
import com.yolanda.kitchen.util.GradientDrawableUtils

/**
 * 更新弹窗
 */
class UpdateDialog(context: Context, val data: OnCheckNewVersionBean, val themeColor: Int) : Dialog(context, R.style.pickerDialog), UpdateView {

    /**
     * Tip and URL are kept in fields so the retry button can rebuild the tip panel; both stay
     * empty when neither update flag is set.
     */
    private var mShowUpdateTip: String = ""
    private var mDownloadUrl: String = ""
    /**
     * Defaults to false, so the close icon is hidden unless a version explicitly allows closing.
     */
    private var mIsShowClose = false

    /**
     * Lazy, so the presenter is only created on the first use, such as a button click or a
     * progress callback.
     */
    private val mPresenter by lazy { UpdatePresenterImpl(this) }
    /**
     * One drawable instance is shared as the background of both the tip button and the result
     * button.
     */
    private val mBtnDrawable: GradientDrawable by lazy { GradientDrawableUtils.getDrawable(themeColor) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        // With no close icon (mustLevelup != 0), a tap outside the dialog cannot dismiss it
        // either.
        setCanceledOnTouchOutside(false)
        val dialogMargin = QNSizeUtils.dp2px(35f)
        window?.let {
            it.decorView.setPadding(dialogMargin, 0, dialogMargin, 0)
            // Reassigning the attributes makes the window apply its layout again after the decor
            // padding change.
            it.attributes = it.attributes
        }
        initData()
    }

    private fun initData() {
        // The app update is checked first, so when both flags are true the HTML version is
        // ignored.
        if (data.isNeedUpdateApp) {
            // Only mustLevelup == 0 makes the dialog closable; any other value, such as 1, hides
            // the close icon.
            mIsShowClose = data.latestAppVersion.mustLevelup == 0
            mShowUpdateTip = data.latestAppVersion.tips
            // A null download URL (app or HTML) becomes an empty string, so the stored URL and the
            // one passed to the presenter are never null.
            mDownloadUrl = data.latestAppVersion.downloadUrl ?: ""
        } else if (data.isNeedUpdateHtml) {
            mIsShowClose = data.latestHtmlVersion.mustLevelup == 0
            mShowUpdateTip = data.latestHtmlVersion.tips
            mDownloadUrl = data.latestHtmlVersion.downloadUrl ?: ""
        }
        findViewById<ImageView>(R.id.close_iv).run {
            visibility = if (mIsShowClose) { View.VISIBLE } else { View.GONE }
            setOnClickListener {
                dismiss()
            }
        }
        showUpdateTipView(mShowUpdateTip, mDownloadUrl)
    }

    /*显示提示内容*/
    private fun showUpdateTipView(showUpdateTip: String, downloadUrl: String) {
        findViewById<LinearLayout>(R.id.root_update_tip_ll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.root_update_progress_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.root_update_result_ll).visibility = View.GONE

        findViewById<TextView>(R.id.update_tip_tv).text = showUpdateTip
        findViewById<Button>(R.id.update_tip_btn).run {
            background = mBtnDrawable
            setOnClickListener {
                mPresenter.downLoad(context, downloadUrl, data.isNeedUpdateApp)
                // Only the HTML path switches to the progress panel here; for an app update the
                // tip panel stays until a presenter callback such as onShowAppMarket.
                if (!data.isNeedUpdateApp) {
                    showUpdateProgressView()
                }
            }
        }
    }

    /*显示进度框*/
    internal fun showUpdateProgressView() {
        findViewById<LinearLayout>(R.id.root_update_tip_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.root_update_progress_ll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.root_update_result_ll).visibility = View.GONE
    }

    /*显示结果*/
    private fun showUpdateResultView(success: Boolean) {
        findViewById<LinearLayout>(R.id.root_update_tip_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.root_update_progress_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.root_update_result_ll).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.update_result_iv).run {
            if (success) {
                setImageResource(R.drawable.update_success)
                // Only the success icon is tinted with the theme colour; the failure icon keeps
                // its own colours.
                setColorFilter(themeColor)
            } else {
                setImageResource(R.drawable.update_failed)
            }
        }

        findViewById<TextView>(R.id.update_result_tv).run {
            if (success) {
                text = context.getString(R.string.update_complete)
            } else {
                text = context.getString(R.string.update_failed)
            }
        }

        findViewById<Button>(R.id.update_result_btn).run {
            background = mBtnDrawable
            if (success) {
                text = context.getString(R.string.common_sure)
                setOnClickListener {
                    dismiss()
                }
            } else {
                text = context.getString(R.string.update_again)
                setOnClickListener {
                    // A retry shows the tip panel again, and its button repeats the same downLoad
                    // call with the same URL and flag.
                    showUpdateTipView(mShowUpdateTip, mDownloadUrl)
                }
            }
        }
    }

    override fun onDownloadFailure() {
        showUpdateResultView(false)
    }

    override fun onDownloadProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.ota_progress_progressbar).run {
            setProgress(progress)
            // Any value of 100 or more starts the upgrade, using the HTML version number even when
            // the dialog was opened for an app update.
            if (progress >= 100) {
                mPresenter.startUpgrade(this@UpdateDialog.context, data.latestHtmlVersion.versionNumber)
            }
        }
    }

    override fun onShowAppMarket() {
        try {
            Intent("android.intent.action.VIEW").run {
                data = Uri.parse("market://details?id=${context.packageName}")
                context.startActivity(this)
            }
            // The dialog is dismissed only if startActivity did not throw; on an exception the
            // error is logged and the dialog stays open.
            dismiss()
        } catch (e: Exception) {
            QNLogUtils.logAndWrite(UpdateDialog::class.java.simpleName, "跳转商城失败: ${e.localizedMessage}")
            e.printStackTrace()
        }
    }

    override fun onUpgradeSuccess() {
        showUpdateResultView(true)
    }

    /**
     * Exposes the dialog's context through the UpdateView interface.
     */
    override fun getMContext(): Context = context

}
