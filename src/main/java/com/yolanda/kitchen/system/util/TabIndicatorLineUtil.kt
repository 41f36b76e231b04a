package com.yolanda.kitchen.system.util

import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

/**
 * Makes each tab as wide as its text, so the indicator line is as long as the title, with the
 * given margin (px) on both sides.
 */
object TabIndicatorLineUtil {
    @JvmStatic
    fun setTabWidth(tabLayout: TabLayout, margin: Int) {
        // Posted so the tabs are laid out first and their text views have a width.
        tabLayout.post {
            val tabStrip = tabLayout.getChildAt(0) as LinearLayout
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i) as LinearLayout
                // A tab with no TextView child is left as it is.
                val textView = (0 until tabView.childCount).map { tabView.getChildAt(it) }
                    .firstOrNull { it is TextView } ?: continue
                tabView.setPadding(0, 0, 0, 0)
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                // The width is 0 before layout, so the measured width is used then.
                params.width = textView.width.takeIf { it > 0 } ?: textView.measuredWidth
                params.leftMargin = margin
                params.rightMargin = margin
                tabView.layoutParams = params
                tabView.invalidate()
            }
        }
    }
}
