/*
 * Shows a progress dialog with an optional message line, which is hidden when no message was set
 * before creation.
 */
package com.yolanda.kitchen.util.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.yolanda.kitchen.R

class ProgressDialog(context: Context) : Dialog(context, R.style.pickerLoadingDialog) {
    private var mMessage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_dialog)
        // Empty means either never set or set to "".
        if (TextUtils.isEmpty(mMessage)) {
            findViewById<TextView>(R.id.progress_msg_tv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.progress_msg_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.progress_msg_tv).text = mMessage
        }
    }

    /**
     * This has an effect only if called before the first show, because onCreate is the only place
     * that applies the message to the view.
     */
    fun setMessage(msg: String) {
        mMessage = msg
    }
}
