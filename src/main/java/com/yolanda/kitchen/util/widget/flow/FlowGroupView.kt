/*
 * Lays out children left to right and wraps to a new row when the next child, counting its
 * horizontal margins, would run past the width given by the measure spec. onMeasure sorts the
 * children into rows in mAllViews and stores each row's height in mLineHeight. onLayout then walks
 * those same two lists, so it relies on a measure pass having run first. Both generateLayoutParams
 * overrides supply MarginLayoutParams, which the casts in both passes require.
 */
package com.yolanda.kitchen.util.widget.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowGroupView : ViewGroup {

    // 存储所有的view， 按行记录
    private val mAllViews = ArrayList<List<View>>()

    // 记录每一行的行高
    private val mLineHeight = ArrayList<Int>()

    /**
     * Params inflated from XML are built as MarginLayoutParams so that the margin casts in
     * onMeasure and onLayout succeed.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return ViewGroup.MarginLayoutParams(context, attrs)
    }

    // Children added in code without params get margin params too.
    override fun generateDefaultLayoutParams(): LayoutParams {
        return ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 行数
        val lineCount = mAllViews.size

        var curX = 0
        var curY = 0

        for (i in 0 until lineCount) {
            // 每一行的view
            val lineViews = mAllViews[i]
            val lineHeight = mLineHeight[i]

            // 当前行拥有的view长度
            val viewLength = lineViews.size

            curX = 0

            for (j in 0 until viewLength) {
                val view = lineViews[j]
                // A GONE child still sits in its row from onMeasure, but here it is not placed and
                // takes no horizontal space.
                if (view.visibility == View.GONE) continue
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                val left = curX + lp.leftMargin
                val top = curY + lp.topMargin
                val right = left + view.measuredWidth
                val bottom = top + view.measuredHeight

                view.layout(left, top, right, bottom)
                // The advance includes both margins, so a 100px child with 8px left and right
                // margins moves curX by 116.
                curX += view.measuredWidth + lp.leftMargin + lp.rightMargin
            }

            // The row height is the tallest child's height plus its vertical margins, so
            // consecutive rows do not overlap.
            curY += lineHeight
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 置空
        mAllViews.clear()
        mLineHeight.clear()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val flexibleWidth = MeasureSpec.getSize(widthMeasureSpec)
        val flexibleHeight = MeasureSpec.getSize(heightMeasureSpec)

        val wrapViewWidth: Int

        val wrapViewHeight: Int

        // 控制自身的宽度

        // 记录内容的实际宽度
        var realViewWidth = 0

        // 控制自身的高度

        // 记录内容的实际高度
        var realViewHeight: Int = 0


        // 记录当前行的宽度
        var lineWidth = 0
        // 记录当前行最高的view的高度，作为行高
        var lineHeight = 0

        var lineViews = ArrayList<View>()

        // 记录view的个数
        val cCount = getChildCount()

        for (i in 0 until cCount) {
            val child = getChildAt(i)
            // measureChild accounts for this view's padding but not the child's margins, which are
            // added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // If flexibleWidth is 300, lineWidth is 250 and childWidth is 80, the total of 330
            // exceeds 300, so this child opens a new row.
            if (lineWidth + childWidth > flexibleWidth) {
                // 换行
                realViewWidth = Math.max(realViewWidth, lineWidth)

                mAllViews.add(lineViews)

                // The finished row is stored and counted with its tallest child's height.
                mLineHeight.add(lineHeight)
                realViewHeight += lineHeight

                // 到下一行，开始记录下一行的情况
                lineViews = ArrayList()

                lineWidth = 0

                lineViews.add(child)

                lineWidth += childWidth

                // 记录当前view的高
                lineHeight = childHeight
            } else {
                // do not 换行
                lineWidth += childWidth

                lineHeight = Math.max(lineHeight, childHeight)

                lineViews.add(child)
            }

            // The last child adds its own row, the one still open, to the totals.
            if (i == cCount - 1) {
                realViewWidth = Math.max(realViewWidth, lineWidth)
                realViewHeight += lineHeight
            }
        }

        // The row still open after the loop is stored here; with no children this adds a single
        // empty row of height 0.
        mLineHeight.add(lineHeight)

        mAllViews.add(lineViews)

        // Only EXACTLY takes the spec size; AT_MOST and UNSPECIFIED take the widest row, so rows
        // of 280 and 190 give 280.
        wrapViewWidth = if (widthMode == MeasureSpec.EXACTLY) flexibleWidth else realViewWidth

        wrapViewHeight = if (heightMode == MeasureSpec.EXACTLY) flexibleHeight else realViewHeight

        setMeasuredDimension(wrapViewWidth, wrapViewHeight)
    }

    constructor(context: Context): super(context) {

    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {

    }
}
