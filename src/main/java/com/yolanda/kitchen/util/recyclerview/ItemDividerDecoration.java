/*
 * Adds a horizontal divider below RecyclerView items, inset from the sides by the given left and
 * right margins. getItemOffsets reserves space equal to the drawable's intrinsic height under
 * every item. onDraw then paints the divider into that gap for each attached child except the last
 * one.
 */
package com.yolanda.kitchen.util.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述： RecyclerView 分割线 带左右边距，最后一项不画
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {


    private Drawable mDivider;
    private int mLeft;
    private int mRight;
    public ItemDividerDecoration(Drawable divider, int left, int right) {
        mDivider = divider;
        mLeft = left;
        mRight = right;
    }

    /**
     * Only the currently attached children are looped over, so the skipped child is the last one
     * laid out, not necessarily the last adapter item. Example: a width of 1080 with no padding
     * and margins of 40 and 40 gives a divider from x=40 to x=1040.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + mLeft;
        final int right = parent.getWidth() - parent.getPaddingRight() - mRight;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == childCount - 1) {
                return;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The gap is reserved under every item, including the last, whose gap stays empty because
        // drawVertical skips it.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        drawVertical(c, parent);
    }

}
