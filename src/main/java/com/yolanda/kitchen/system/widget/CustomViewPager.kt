/*
 * A ViewPager whose swiping can be switched off with setIsForBidScroll; the flag starts false, so
 * it pages normally until set.
 */
package com.yolanda.kitchen.system.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * 可定制的viewPager
 *
 *
 */
class CustomViewPager : ViewPager {

    private var isForBidScroll: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When scrolling is forbidden, the pager never intercepts, so touches stay with the child
        // views.
        return !isForBidScroll && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Reporting the touch as consumed without calling super keeps the pager from starting a
        // swipe.
        return if (isForBidScroll) {
            true
        } else super.onTouchEvent(ev)
    }

    fun setIsForBidScroll(forbidScroll: Boolean) {
        this.isForBidScroll = forbidScroll
    }
}
