/*
 * Builds and shows a styled alert dialog with an optional title, an optional message and up to two
 * buttons. Callers fill a QNDialog.Builder, and its build() creates the dialog through the private
 * constructor. build() then pushes each non-empty text into the inflated views and lets setLayout
 * choose visibilities and button backgrounds. The constructor inflates the layout and hides every
 * part first, so only what build() turns visible appears. Color.WHITE marks "keep the layout's
 * color", and show(), dismiss() and isShowing pass straight to the wrapped Dialog.
 */
package com.yolanda.health.qnbaselibrary.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.yolanda.health.qnbaselibrary.R

class QNDialog private constructor(private val context: Context) {
    /**
     * Used only to size the dialog's background panel to the screen width.
     */
    private val display: Display
    private lateinit var dialog: Dialog
    private lateinit var qn_dialog_msg_tv: TextView
    private lateinit var qn_dialog_neg_btn: Button
    private lateinit var qn_dialog_pos_btn: Button
    private lateinit var qn_dialog_title_tv: TextView
    private lateinit var qn_dialog_line_iv: ImageView
    private lateinit var qn_dialog_bg_ll: LinearLayout

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.display = windowManager.defaultDisplay
        initView()
    }

    private fun initView() {
        // Inflated with no parent, so the root's XML layout params are not applied; the panel
        // width is set by hand below.
        var view: View = LayoutInflater.from(context).inflate(R.layout.qn_dialog, null)
        qn_dialog_bg_ll = view.findViewById(R.id.qn_dialog_bg_ll)
        qn_dialog_title_tv = view.findViewById(R.id.qn_dialog_title_tv)
        qn_dialog_msg_tv = view.findViewById(R.id.qn_dialog_msg_tv)
        qn_dialog_neg_btn = view.findViewById(R.id.qn_dialog_neg_btn)
        qn_dialog_pos_btn = view.findViewById(R.id.qn_dialog_pos_btn)
        qn_dialog_line_iv = view.findViewById(R.id.qn_dialog_line_iv)
        // Every part starts hidden; Builder.setLayout later makes visible only the parts that have
        // content.
        setGone()
        dialog = Dialog(context,R.style.QNDialogStyle)
        dialog.setContentView(view)
        // The panel takes 80% of the display width, so a 1080 px wide display gives 864 px, and
        // its height wraps its content.
        qn_dialog_bg_ll.layoutParams = FrameLayout.LayoutParams((display.width * 0.80).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Passed through to Dialog.setCancelable, which decides whether the back key can cancel the
     * dialog.
     */
    private fun setCancelable(cancel: Boolean) {
        dialog.setCancelable(cancel)
    }

    private fun setGone(): QNDialog {
        qn_dialog_title_tv.visibility = View.GONE
        qn_dialog_msg_tv.visibility = View.GONE
        qn_dialog_neg_btn.visibility = View.GONE
        qn_dialog_pos_btn.visibility = View.GONE
        qn_dialog_line_iv.visibility = View.GONE
        return this
    }


    /**
     * A color equal to QNDIALOG_DEFAULT_COLOR is not applied, so an explicit white leaves the
     * layout's text color in place.
     */
    private fun setMsg(msg: String, msgColor: Int) {
        qn_dialog_msg_tv.text = msg
        if (msgColor != QNDIALOG_DEFAULT_COLOR) {
            qn_dialog_msg_tv.setTextColor(msgColor)
        }
    }

    /**
     * Styled text keeps its own spans; no separate text color is applied on this path.
     */
    private fun setMsg(msg: SpannableStringBuilder?) {
        if (msg != null) {
            qn_dialog_msg_tv.setText(msg)
        }
    }

    private fun setNegativeButton(text: String, color: Int, listener: View.OnClickListener?) {
        if (color != QNDIALOG_DEFAULT_COLOR)
            qn_dialog_neg_btn.setTextColor(color)
        qn_dialog_neg_btn.text = text
        // The caller's listener runs first if there is one, and then the dialog is always
        // dismissed, so a listener cannot keep it open.
        qn_dialog_neg_btn.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
    }

    /** 设置确定按钮的文字、字体颜色和点击事件  */
    private fun setPositiveButton(text: String, color: Int, listener: View.OnClickListener?) {
        if (color != QNDIALOG_DEFAULT_COLOR)
            qn_dialog_pos_btn.setTextColor(color)
        qn_dialog_pos_btn.text = text
        qn_dialog_pos_btn.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
    }

    /**
     * The same white-as-default rule as in setMsg applies to the title color.
     */
    private fun setTitle(title: String, titleColor: Int) {
        qn_dialog_title_tv.text = title
        if (titleColor != QNDIALOG_DEFAULT_COLOR)
            qn_dialog_title_tv.setTextColor(titleColor)
    }

    /**
     * Also called by both buttons after their listeners have run.
     */
    fun dismiss() {
        dialog.dismiss();
    }

    fun show() {
        dialog.show();
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    /**
     * Collects settings without touching any view until build(), and each build() call creates a
     * new QNDialog.
     */
    class Builder(private val context: Context) {
        private var title: String = QNDIALOG_DEFAULT_COLOR_STR
        private var titleColor: Int = QNDIALOG_DEFAULT_COLOR
        private var msg: String = QNDIALOG_DEFAULT_COLOR_STR
        private var msgColor: Int = QNDIALOG_DEFAULT_COLOR
        private var spanMsg: SpannableStringBuilder? = null
        private var outSideCancelable = true
        private var negativeBtnText = QNDIALOG_DEFAULT_COLOR_STR
        private var positiveBtnText = QNDIALOG_DEFAULT_COLOR_STR
        private var negativeBtnClickListener: View.OnClickListener? = null
        private var positiveBtnClickListener: View.OnClickListener? = null
        private var negBtnColor = QNDIALOG_DEFAULT_COLOR
        private var posBtnColor = QNDIALOG_DEFAULT_COLOR
        /**
         * The setters also set these flags, but build() overwrites all four from the stored texts,
         * so only the texts decide what is shown.
         */
        private var showTitle: Boolean = false
        private var showMsg = false
        private var showPosBtn = false
        private var showNegBtn = false


        /**
         * Runs after build() has filled the views, and maps the four flags to visibilities and
         * button backgrounds.
         */
        private fun setLayout(dialog: QNDialog) {

            // With neither a title nor a message, the title view is shown empty so the panel keeps
            // some height above the buttons.
            if (!showTitle && !showMsg) {
                dialog.qn_dialog_title_tv.setText("")
                dialog.qn_dialog_title_tv.visibility = View.VISIBLE
            }

            if (showTitle) {
                dialog.qn_dialog_title_tv.visibility = View.VISIBLE
            }

            if (showMsg) {
                dialog.qn_dialog_msg_tv.visibility = View.VISIBLE
            }

            // With no button text at all, an empty positive button with the single-button
            // background is shown, and tapping it only dismisses, so the user still has something
            // to tap.
            if (!showPosBtn && !showNegBtn) {
                dialog.qn_dialog_pos_btn.text = ""
                dialog.qn_dialog_pos_btn.visibility = View.VISIBLE
                dialog.qn_dialog_pos_btn.setBackgroundResource(R.drawable.qn_dialog_selector)
                dialog.qn_dialog_pos_btn.setOnClickListener { dialog.dismiss() }
            }

            // With two buttons, the positive one gets the right-side background and the negative
            // one the left-side background, and the divider line between them is shown.
            if (showPosBtn && showNegBtn) {
                dialog.qn_dialog_pos_btn.visibility = View.VISIBLE
                dialog.qn_dialog_pos_btn.setBackgroundResource(R.drawable.qn_dialog_right_selector)
                dialog.qn_dialog_neg_btn.visibility = View.VISIBLE
                dialog.qn_dialog_neg_btn.setBackgroundResource(R.drawable.qn_dialog_left_selector)
                dialog.qn_dialog_line_iv.visibility = View.VISIBLE

            }

            // A single button gets the full-width background; the negative-only case below does
            // the same.
            if (showPosBtn && !showNegBtn) {
                dialog.qn_dialog_pos_btn.visibility = View.VISIBLE
                dialog.qn_dialog_pos_btn.setBackgroundResource(R.drawable.qn_dialog_selector)
            }

            if (!showPosBtn && showNegBtn) {
                dialog.qn_dialog_neg_btn.visibility = View.VISIBLE
                dialog.qn_dialog_neg_btn.setBackgroundResource(R.drawable.qn_dialog_selector)
            }
        }

        fun build(): QNDialog {
            val dialog = QNDialog(context)

            // TextUtils.isEmpty decides visibility, so calling setTitle with empty text hides the
            // title.
            if (TextUtils.isEmpty(title)) {
                showTitle = false
            } else {
                showTitle = true
                dialog.setTitle(title, titleColor)
            }

            // A message set through setMsg(SpannableStringBuilder) wins over a plain message and
            // its color.
            if (TextUtils.isEmpty(msg) && spanMsg == null) {
                showMsg = false
            } else {
                showMsg = true
                if (spanMsg != null) {
                    dialog.setMsg(spanMsg)
                } else {
                    dialog.setMsg(msg, msgColor)
                }

            }
            // Always applied, so the dialog is cancelable unless setOutSideCancelable(false) was
            // called.
            dialog.setCancelable(outSideCancelable)

            if (TextUtils.isEmpty(positiveBtnText)) {
                showPosBtn = false
            } else {
                showPosBtn = true
                dialog.setPositiveButton(positiveBtnText, posBtnColor, positiveBtnClickListener)
            }

            if (TextUtils.isEmpty(negativeBtnText)) {
                showNegBtn = false
            } else {
                showNegBtn = true
                dialog.setNegativeButton(negativeBtnText, negBtnColor, negativeBtnClickListener)
            }
            setLayout(dialog)
            return dialog
        }

        /**
         * 设置msg
         */
        fun setMsg(msg: String, @ColorInt msgColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            // build() recomputes showMsg from msg and spanMsg, so this flag alone does not show
            // the message.
            showMsg = true
            this.msg = msg
            this.msgColor = msgColor
            return this
        }

        /**
         * 设置msg
         */
        fun setMsg(msgRes: Int, @ColorInt msgColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            showMsg = true
            // Resolved at once with the builder's context; an unknown id makes getString throw
            // Resources.NotFoundException.
            this.msg = context.getString(msgRes)
            this.msgColor = msgColor
            return this
        }

        /**
         * 设置msg支持生成SpannableStringBuilder 的格式
         */
        fun setMsg(spanString: SpannableStringBuilder): Builder {
            showMsg = true
            this.spanMsg = spanString
            return this
        }

        /** 设置返回按钮是否关闭该dialog  */
        fun setOutSideCancelable(cancel: Boolean): Builder {
            // Applied in build() through QNDialog.setCancelable.
            this.outSideCancelable = cancel
            return this
        }

        /**
         * 设置取消按钮的属性
         */
        fun setNegativeButton(text: String, listener: View.OnClickListener?, @ColorRes color: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            this.negativeBtnText = text
            this.negativeBtnClickListener = listener
            // Here color is a resource id; it is resolved through ContextCompat.getColor only when
            // it differs from the Color.WHITE marker, and otherwise the layout's color stays.
            if (color != QNDIALOG_DEFAULT_COLOR) {
                negBtnColor = ContextCompat.getColor(context, color)
            }
            return this
        }

        /**
         * 设置取消按钮的属性
         */
        fun setNegativeButton(text: String, color: String = QNDIALOG_DEFAULT_COLOR_STR, listener: View.OnClickListener?): Builder {
            this.negativeBtnText = text
            this.negativeBtnClickListener = listener
            // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException
            // for a string it cannot parse; a string equal to the default leaves the layout color.
            if (color != QNDIALOG_DEFAULT_COLOR_STR) {
                negBtnColor = Color.parseColor(color)
            }
            return this
        }

        /**
         * 设置确定按钮的属性
         */
        fun setPositiveButton(text: String, listener: View.OnClickListener?, @ColorRes color: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            // Mirrors setNegativeButton; the listener may be null, and then a tap only dismisses
            // the dialog.
            this.positiveBtnText = text
            this.positiveBtnClickListener = listener
            if (color != QNDIALOG_DEFAULT_COLOR) {
                posBtnColor = ContextCompat.getColor(context, color);
            }
            return this
        }

        /**
         * 设置确定按钮的属性
         */
        fun setPositiveButton(text: String, color: String = QNDIALOG_DEFAULT_COLOR_STR, listener: View.OnClickListener?): Builder {
            this.positiveBtnText = text
            this.positiveBtnClickListener = listener
            if (color != QNDIALOG_DEFAULT_COLOR_STR) {
                posBtnColor = Color.parseColor(color);
            }
            return this
        }

        /**
         * 设置title
         */
        fun setTitle(title: String, @ColorInt titleColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            // build() recomputes showTitle, so this assignment has no lasting effect.
            this.showTitle = true
            this.title = title
            this.titleColor = titleColor
            return this
        }

        /**
         * 设置title
         */
        fun setTitle(titleRes: Int, @ColorInt titleColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            this.showTitle = true
            // The resource is resolved at once with the builder's context.
            this.title = context.getString(titleRes)
            this.titleColor = titleColor
            return this
        }
    }

    companion object {
        /**
         * Color.WHITE stands for "no color given"; each of the dialog's color setters skips any
         * value equal to it.
         */
        const val QNDIALOG_DEFAULT_COLOR = Color.WHITE
        /**
         * The default for texts and color strings; TextUtils.isEmpty treats it as unset, so a part
         * left at this value stays hidden.
         */
        const val QNDIALOG_DEFAULT_COLOR_STR = ""
    }

}
