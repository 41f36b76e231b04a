/*
 * Single-line text view whose long press either toggles a marquee or pops up a tip showing its
 * full text, with an optional scale animation on touch. The marquee flag drives the rest: it picks
 * the ellipsize mode and is reported in place of real focus and window focus, so changing it
 * starts or stops scrolling. The popup holds another instance of this view with the marquee on,
 * and places its arrow under the anchor once laid out.
 */
package com.yolanda.health.qnbaselibrary.ui.tv

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.yolanda.health.qnbaselibrary.R
import com.yolanda.health.qnbaselibrary.animal.QNClickAnim

/**
 * 自定义文本
 */
class QNTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * 长按监听接口
     */
    interface OnLongPressListener {
        fun onLongPress(): Boolean
    }

    // 在截断类型赋值之前就会先执行一次
    init {
        // Runs before the property initializers declared below it, so truncateAtType and
        // longPressType do not hold their values yet here; each constructor calls init() again
        // once they do.
        init()
    }

    /**
     * 截断类型
     * 通过写这个，避免 类中调用自身的ellipsize
     */
    var truncateAtType = TextUtils.TruncateAt.MIDDLE
        set(value) {
            if (field != value) {
                field = value
                // Also the mode restored when the marquee is switched off.
                ellipsize = value
            }
        }

    /**
     * 返回 是否可以获取焦点
     */
    override fun isFocused(): Boolean {
        // TextView only scrolls a marquee while it reports focus or selection, so the flag stands
        // in for focus here.
        return isMarqueeEnable
    }

    public override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Real focus is ignored and the marquee flag is passed up instead, so focus changes
        // neither start nor stop scrolling.
        super.onFocusChanged(isMarqueeEnable, direction, previouslyFocusedRect)
    }

    /**
     * 是否特殊的Click
     */
    var clickSpecial: Boolean = false
        set(isSpecial) {
            if (field != isSpecial)
                field = isSpecial
        }

    /**
     * 是否开启跑马灯效果
     */
    var isMarqueeEnable: Boolean = false
        set(isMarqueeEnable) {
            if (field != isMarqueeEnable) {
                field = isMarqueeEnable

                if (isMarqueeEnable) {
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                } else {
                    ellipsize = truncateAtType
                }
                // Pushes the new state through the window-focus path, which forwards the flag to
                // TextView so scrolling starts or stops right away.
                onWindowFocusChanged(isMarqueeEnable)
            }
        }
    var mOnLongPressListener: OnLongPressListener? = null

    var longPressType: LongPressType = LongPressType.MARQUEE

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(isMarqueeEnable)
    }

    fun init() {
        isClickable = true
        isSingleLine = true
        ellipsize = truncateAtType
        // Always consumes the long press, so no click follows; the listener runs after the chosen
        // effect and its return value is ignored.
        setOnLongClickListener {
            when {
                LongPressType.MARQUEE == longPressType -> //长按：使用跑马灯
                    isMarqueeEnable = !isMarqueeEnable
                LongPressType.PPW == longPressType -> { // 长按，弹出popupwindow
                    isMarqueeEnable = false
                    showTipPopupWindow(this, text.toString())
                }
            }
            mOnLongPressListener?.onLongPress()
            true
        }
    }


    /*
      点击效果： 缩放效果

     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When clickSpecial is set, the view scales down on press and back on release or cancel;
        // the event still goes to TextView either way.
        if (clickSpecial) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> QNClickAnim.startAnimDown(this)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> QNClickAnim.startAnimUp(this)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 长按触发的效果
     */
    enum class LongPressType {
        MARQUEE, PPW
    }


    /**
     * 自动调整箭头位置
     *
     * @param popupWindow
     * @param contentView
     * @param anchorView
     */
    private fun autoAdjustArrowPos(popupWindow: PopupWindow, contentView: View, anchorView: View) {
        val upArrow = contentView.findViewById<View>(R.id.up_arrow)
        val downArrow = contentView.findViewById<View>(R.id.down_arrow)
        val sp_params = IntArray(2)
        contentView.getLocationOnScreen(sp_params)
        val sp_x = sp_params[0]
        anchorView.getLocationOnScreen(sp_params)
        // Anchor centre relative to the popup's left edge: popup at x=100 and anchor at x=160, 80
        // wide, gives 160-100+40=100; a 20-wide arrow then gets a left margin of 90 to centre it.
        val anchor_offset_x = sp_params[0] - sp_x + anchorView.width / 2
        //margins of arrow
        val params_x = anchor_offset_x - upArrow.width / 2
        // A popup placed above the anchor points down at it with the bottom arrow, otherwise the
        // top arrow shows; INVISIBLE keeps the hidden arrow's space in the layout.
        val show_arrow_flag = popupWindow.isAboveAnchor
        upArrow.visibility = if (show_arrow_flag) View.INVISIBLE else View.VISIBLE
        downArrow.visibility = if (show_arrow_flag) View.VISIBLE else View.INVISIBLE
        (upArrow.layoutParams as RelativeLayout.LayoutParams).leftMargin = params_x
        (downArrow.layoutParams as RelativeLayout.LayoutParams).leftMargin = params_x
    }

    /**
     * 显示popupwindow提示
     *
     * @param anchor 控件
     * @param text 文本
     */
    private fun showTipPopupWindow(anchor: View, text: String): PopupWindow {
        val contentView = LayoutInflater.from(anchor.context).inflate(
                R.layout.popuw_content_top_arrow_layout, null)
        val textView = contentView.findViewById<QNTextView>(R.id.tip_text)
        textView.isMarqueeEnable = true
        textView.text = text
        // Zero specs are UNSPECIFIED, so the popup takes the content's natural size.
        contentView.measure(0, 0)
        val popupWidth = contentView.measuredWidth
        val popupHeight = contentView.measuredHeight
        val popupWindow = PopupWindow(contentView, popupWidth, popupHeight, false)
        contentView.setOnClickListener { popupWindow.dismiss() }
        // Screen positions are only valid after layout, so the arrow is placed on the first layout
        // pass and the listener then removes itself.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            //界面被加载完成后就回调这个方法
            override fun onGlobalLayout() {
                autoAdjustArrowPos(popupWindow, contentView, anchor)
                contentView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })
        // A background together with outside-touchable lets taps outside dismiss the popup; not
        // being focusable leaves focus with the current window.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = false
        popupWindow.setTouchInterceptor { v, event ->
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            false
        }
        // Shown below the anchor; PopupWindow may put it above when there is no room, which
        // isAboveAnchor then reports.
        popupWindow.showAsDropDown(anchor)
        return popupWindow
    }
}
