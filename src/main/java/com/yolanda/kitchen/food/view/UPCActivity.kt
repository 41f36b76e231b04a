/*
 * Reads a product code either from a camera barcode scan or from typed input, then opens a
 * food-information web page for that code. The screen switches between two modes. In scan mode the
 * camera preview runs, the scan line moves, only one-dimension barcodes are read, and the search
 * button and overlay are hidden. In manual mode scanning and the preview stop, and the button and
 * overlay are shown. Focus or the soft keyboard opening enters manual mode, while resuming,
 * closing the keyboard or tapping the overlay returns to scan mode. A one-minute handler callback
 * closes the screen while it idles in scan mode.
 */
package com.yolanda.kitchen.food.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.bar.ImmersionBar
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.base.view.BaseTopBarActivity
import com.yolanda.kitchen.main.view.acitivty.Html5Activity
import com.yolanda.kitchen.util.keyboard.EPSoftKeyBoardListener
import com.yolanda.kitchen.widget.zxing.BGAQRCodeUtil
import com.yolanda.kitchen.widget.zxing.BarcodeType
import com.yolanda.kitchen.widget.zxing.QRCodeView

import kotlinx.android.synthetic.main.activity_upc.*

class UPCActivity : BaseTopBarActivity(), View.OnClickListener, TextWatcher,
        View.OnFocusChangeListener, EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    // 60,000 ms is the idle time before the screen closes itself.
    private val FINISH_DELAY = (1000 * 60).toLong()

    // Used only to post and cancel the timeout runnable on the thread that creates this activity.
    private val mHandler: Handler = Handler { false }

    // A single lazily built instance, so removeCallbacks cancels exactly the runnable that was
    // posted.
    private val timeOutAction:Runnable by lazy {
        Runnable {
            finishView()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_upc

    override fun initView() {
        toolbar.setBackgroundColor(themeColor)
        setTitleText(getString(R.string.upc_code_title))
        setTitleTextColor(Color.WHITE)
        setBackImage(R.drawable.icon_back_white, View.OnClickListener { finishView() })
        et_barcode.setHint(R.string.et_code_hint)
        et_barcode.addTextChangedListener(this)
        et_barcode.onFocusChangeListener = this
        et_barcode.setOnClickListener(this)
        btn_search_barcode.setText(R.string.btn_search_barcode)
        btn_search_barcode.isEnabled = false
        btn_search_barcode.setOnClickListener(this)
        rl_vague_tier.background.alpha = 128
        rl_vague_tier.setOnClickListener(this)
        EPSoftKeyBoardListener.setListener(this, this)
        // Starts the idle countdown, which auto_scan_code later restarts and manual_input_code
        // cancels.
        mHandler.postDelayed(timeOutAction, FINISH_DELAY)
    }

    override fun initData() {
        zx_view.setDelegate(delegate)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.theme_color)
                .statusBarDarkFont(false)
                .init()
    }

    /**
     * 隐藏虚拟键盘
     */
    fun hideKeyboard() {
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun onDestroy() {
        zx_view.onDestroy()
        // Removing the pending timeout keeps finishView from running after the activity is
        // destroyed.
        mHandler.removeCallbacks(timeOutAction)
        super.onDestroy()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Past 13 characters this only shows an error. The button stays enabled, and the click
        // handler rejects the value.
        if (s.toString().length > 13) {
            et_barcode.error = getString(R.string.error_upc_code_length_max)
        }
        btn_search_barcode.isEnabled = (s.toString().length != 0)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            manual_input_code()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the dimmed overlay leaves manual entry and resumes scanning.
            com.prinerix.foodiet.R.id.rl_vague_tier -> {
                auto_scan_code()
                hideKeyboard()
            }
            com.prinerix.foodiet.R.id.btn_search_barcode -> {
                // Length is checked again at submit time: 14 characters or an empty field sets an
                // error and returns before building any URL.
                if (et_barcode.text.length > 13) {
                    et_barcode.error = getString(R.string.error_upc_code_length_max)
                    return
                }
                if (et_barcode.text.length < 1) {
                    et_barcode.error = getString(R.string.error_upc_code_length_min)
                    return
                }
                QNLoggerUtils.recordLog(TAG, "二维码：" + et_barcode.text)
                // The typed text is appended unchanged as the code query parameter, the same URL
                // shape used for a scanned result.
                var url = Api.getH5Url() + H5Api.FOOD_INFORMATION + "?code=" +et_barcode.text
                navigateAndFinish(Html5Activity.getCallIntent(this, url, true))
            }
        }

    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    // Every return to the foreground resets to scan mode, which clears any typed text and restarts
    // the one-minute countdown.
    override fun onResume() {
        auto_scan_code()
        super.onResume()
    }

    // The camera opens in onStart and closes in onStop, so it is only active while the screen is
    // visible.
    override fun onStart() {
        super.onStart()
        zx_view.startCamera()
        zx_view.startSpotAndShowRect()
    }

    override fun onStop() {
        zx_view.stopCamera()
        super.onStop()
    }

    /**
     * 扫描二维码
     */
    private val delegate = object : QRCodeView.Delegate {
        override fun onScanQRCodeSuccess(result: String) {
            // The timeout is cancelled first so it cannot close the screen while the result page
            // is being opened.
            mHandler.removeCallbacks(timeOutAction)
            vibrate()
            zx_view.stopSpot()
            QNLoggerUtils.recordLog(TAG, "二维码：$result")

            var url = Api.getH5Url() + H5Api.FOOD_INFORMATION+ "?code=" + result
            navigateAndFinish(Html5Activity.getCallIntent(this@UPCActivity, url, true))
        }

        override fun onScanQRCodeOpenCameraError() {
            QNLoggerUtils.recordLog(TAG, "onScanQRCodeOpenCameraError")
        }

        override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        }
    }

    /**
     * 自动扫描枪码
     */
    private fun auto_scan_code() {
        // An earlier timeout is taken off first, so scanning gets its full minute from here.
        mHandler.removeCallbacks(timeOutAction)
        mHandler.postDelayed(timeOutAction, FINISH_DELAY)
        et_barcode.setText("")
        et_barcode.clearFocus()
        // Uses reflection on the runtime class of scanBoxView to set mMoveStepDistance to 2 dp,
        // the counterpart of the 0 dp that manual_input_code sets.
        val scanBoxViewClass = zx_view.scanBoxView::class.java
        val moveStepDistanceField = scanBoxViewClass.getDeclaredField("mMoveStepDistance")
        moveStepDistanceField.isAccessible = true
        moveStepDistanceField.set(zx_view.scanBoxView, BGAQRCodeUtil.dp2px(this, 2f))
        val cameraPreviewClass = zx_view.cameraPreview::class.java
        // Reflection also calls showCameraPreview, which undoes the stopCameraPreview call made in
        // manual_input_code.
        val showCameraPreview = cameraPreviewClass.getDeclaredMethod("showCameraPreview")
        showCameraPreview.isAccessible = true
        showCameraPreview.invoke(zx_view.cameraPreview)
        if (btn_search_barcode.visibility == View.VISIBLE) {
            btn_search_barcode.visibility = View.GONE
        }
        if (rl_vague_tier.visibility == View.VISIBLE) {
            rl_vague_tier.visibility = View.GONE
        }
        // Limits recognition to one-dimension barcodes before spotting restarts.
        zx_view.setType(BarcodeType.ONE_DIMENSION, null)
        zx_view.startSpot()
    }

    /**
     * 手动输入码
     */
    private fun manual_input_code() {
        // Manual mode has no timeout, so the screen stays open while the user types.
        mHandler.removeCallbacks(timeOutAction)
        et_barcode.requestFocus()
        zx_view.stopSpot()
        zx_view.scanBoxView.mMoveStepDistance = BGAQRCodeUtil.dp2px(this, 0f)
        zx_view.cameraPreview.stopCameraPreview()
        if (btn_search_barcode.visibility == View.GONE) {
            btn_search_barcode.visibility = View.VISIBLE
        }
        if (rl_vague_tier.visibility == View.GONE) {
            rl_vague_tier.visibility = View.VISIBLE
        }
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Vibrates for 200 ms to confirm a successful scan.
        vibrator.vibrate(200)
    }

    // Closing the keyboard returns to scan mode, which also empties the text field.
    override fun keyBoardHide(height: Int) {
        auto_scan_code()
    }

    // Opening the keyboard enters manual mode even if focus has not changed first.
    override fun keyBoardShow(height: Int) {
        manual_input_code()
    }

    companion object {

        fun getCallIntent(context: Context): Intent {
            return Intent(context, UPCActivity::class.java)
        }
    }
}
