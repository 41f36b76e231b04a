/*
 * Draws solid-colour divider bars over a RecyclerView's children, configured through the nested
 * Builder. onDrawOver picks drawVertical or drawHorizontal by orientation. Each of those walks the
 * attached child views and paints a bar mOffset pixels thick after every child's bottom or right
 * edge, inset by the start and end paddings. Both draw paths share needPastLast, which leaves out
 * the adapter's final item when mDrawLast is false.
 */
package com.yolanda.kitchen.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yolanda.health.qnbaselibrary.utils.QNSizeUtils;

public class LinearDivider extends RecyclerView.ItemDecoration {

    public static int HORIZONTAL_LIST = 0;

    public static int VERTICAL_LIST = 1;

    /**
     * ARGB colour of the bars; the Builder defaults it to transparent, so nothing shows unless
     * setColor is called.
     */
    private int mColor;
    /**
     * Bar thickness in pixels, also returned by length().
     */
    private int mOffset;
    private int mStartPadding;
    private int mEndPadding;
    private int mOrientation;
    private boolean mDrawLast;
    /**
     * When true, drawVertical skips the child at index 0 of the attached views, which is not
     * necessarily adapter position 0 once the list has scrolled.
     */
    private boolean isFirst;

    private void drawHorizontal(Canvas canvas, RecyclerView parent, Paint paint) {
        int top = parent.getPaddingTop() + mStartPadding;
        // Example: height 100, top and bottom padding 4, start and end padding 2 gives a bar
        // running from y 6 to y 92.
        int bottom = parent.getHeight() - parent.getPaddingBottom() - mEndPadding;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (needPastLast(parent, child)) continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts past the child's right margin, so it sits in the gap after the item
            // rather than over it.
            final int rightBound = child.getRight() + params.rightMargin;
            canvas.drawRect(rightBound, top, rightBound + mOffset, bottom, paint);
        }
    }

    private boolean needPastLast(RecyclerView parent, View child) {
        // True only when drawing the last item is disabled and this view holds the adapter's final
        // position.
        return !mDrawLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1;
    }

    public void drawVertical(Canvas canvas, RecyclerView parent, Paint paint) {
        int left = parent.getPaddingLeft() + mStartPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mEndPadding;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isFirst && i == 0) continue;
            final View child = parent.getChildAt(i);
            if (needPastLast(parent, child)) continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int bottomBound = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, bottomBound, right, bottomBound + mOffset, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both branches leave outRect untouched, so no space is reserved and bars are painted over
        // the item content.
        if (needPastLast(parent, view)) return;
    }

    public int length() {
        return mOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final Paint paint = new Paint();
        paint.setColor(mColor);
        if (mOrientation == VERTICAL_LIST) drawVertical(c, parent, paint);
        else drawHorizontal(c, parent, paint);
    }

    public static class Builder {
        private int color = Color.TRANSPARENT;
        private int offset = 0;
        private int startPadding = 0;
        private int endPadding = 0;
        private int orientation = VERTICAL_LIST;
        private boolean drawLast = true;
        private boolean isFirst = false;

        public Builder() {
        }

        /**
         * A zero offset becomes 1dp converted to pixels; non-zero values, including negatives, are
         * kept as given.
         */
        public void applyDefaultOffset() {
            if (offset == 0) {
                offset = QNSizeUtils.dp2px(1.0F);
            }
        }

        public LinearDivider build() {
            // Runs before the fields are copied, so a divider built from defaults never gets zero
            // thickness.
            applyDefaultOffset();
            final LinearDivider divider = new LinearDivider();
            divider.mColor = color;
            divider.mOffset = offset;
            divider.mStartPadding = startPadding;
            divider.mEndPadding = endPadding;
            divider.mOrientation = orientation;
            divider.mDrawLast = drawLast;
            divider.isFirst = isFirst;
            return divider;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDrawLast(boolean drawLast) {
            this.drawLast = drawLast;
            return this;
        }

        public Builder setEndPadding(int endPadding) {
            this.endPadding = endPadding;
            return this;
        }

        /**
         * Sets the flag that makes drawVertical skip the first attached child.
         */
        public Builder setFirstData(boolean isFirst) {
            this.isFirst = isFirst;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setStartPadding(int startPadding) {
            this.startPadding = startPadding;
            return this;
        }

    }
}
