/*
 * Draws a 200 dp white square centered in the view and a bar sliding down inside it. onSizeChanged
 * places the square and puts the bar at its top. Each onDraw strokes the square, fills the bar,
 * moves it by mMoveStepDistance and asks to redraw only the square's area 16 ms later, which keeps
 * the animation going.
 */
package com.yolanda.kitchen.widget.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 扫描框与移动的扫描线
 */
public class ScanBoxView extends View {
    private static final long ANIM_DELAY = 16;
    /**
     * 扫描线每帧移动的距离，为 0 时扫描线停住
     */
    public int mMoveStepDistance;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFramingRect = new Rect();
    private final int mRectWidth;
    private final int mLineSize;
    private int mScanLineTop;

    public ScanBoxView(Context context) {
        super(context);
        mMoveStepDistance = BGAQRCodeUtil.dp2px(context, 2);
        mRectWidth = BGAQRCodeUtil.dp2px(context, 200);
        mLineSize = BGAQRCodeUtil.dp2px(context, 2);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mLineSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int left = (w - mRectWidth) / 2;
        int top = (h - mRectWidth) / 2;
        mFramingRect.set(left, top, left + mRectWidth, top + mRectWidth);
        mScanLineTop = top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFramingRect.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mFramingRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mFramingRect.left, mScanLineTop, mFramingRect.right, mScanLineTop + mLineSize, mPaint);
        mScanLineTop += mMoveStepDistance;
        // With 2 dp steps and a 2 dp bar, the bar passes the bottom after 100 steps and restarts
        // at the top, about 1.6 s at 16 ms a frame, before pixel rounding.
        if (mScanLineTop + mLineSize > mFramingRect.bottom) {
            mScanLineTop = mFramingRect.top;
        }
        postInvalidateDelayed(ANIM_DELAY, mFramingRect.left, mFramingRect.top, mFramingRect.right, mFramingRect.bottom);
    }
}
