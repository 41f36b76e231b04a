/*
 * Draws a NumberPicker's selector wheel itself so that the selected row is styled apart from its
 * neighbours and an optional unit label appears beside it. Each onDraw first calls getMyValue,
 * which copies the parent's private drawing state through reflection into same-named fields:
 * paint, scroll offset, row height, visible indices, label cache and divider bounds. When the
 * parent has a selector wheel, onDraw hides the internal EditText and paints each row, the unit
 * and two divider lines; otherwise it defers wholly to NumberPicker. Callers set the unit text,
 * unit drawing, horizontal shift and first-draw anchoring through the setters before the view
 * draws.
 */
package com.yolanda.kitchen.widget.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.yolanda.kitchen.R;

import java.lang.reflect.Field;

/**
 * Class: CustomUnitNumberPicker
 * Description: 加单位的NumberPicker
 */

public class CustomUnitNumberPicker extends NumberPicker {
    /**
     * onDraw, dp2px and sp2px read colours, dimensions and display metrics through this context.
     */
    private Context mContext;
    /**
     * 通过反射读取父类私有字段时使用的实例
     */
    public NumberPicker picker = this;


    /**
     * onDraw only compares mType against these two values; any other value leaves the text centred
     * even when the offset is enabled.
     */
    public static final int OFFSET_TYPE_LEFT = 1001;
    public static final int OFFSET_TYPE_RIGHT = 1002;

    /**
     * Every constructor stores the context, because drawing needs it for resource lookups.
     */
    public CustomUnitNumberPicker(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomUnitNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomUnitNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Must be non-null once unit drawing is on, since drawUnit calls length() on it.
     */
    private String mUnitString;
    /**
     * From here to mSelectorIndexToStringCache, fields copy NumberPicker's private fields of the
     * same names, except that mLeft, mRight and mBottom come from the view bounds; getMyValue
     * refreshes them at the top of each onDraw, and assigning to them here never changes the
     * parent.
     */
    private int mCurrentScrollOffset;
    private boolean mHasSelectorWheel;
    private Paint mSelectorWheelPaint;
    private int mSelectorElementHeight;
    private boolean mHideWheelUntilFocused;
    private int mScrollState;
    private int mLeft;
    private int mRight;
    private int mBottom;
    private int mBottomSelectionDividerBottom;
    private int mTopSelectionDividerTop;
    private Drawable mSelectionDivider;
    private EditText mInputText;
    private SparseArray<String> mSelectorIndexToStringCache;

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    private int mMinHeight;

    /**
     * All three addView overloads route here, so the picker's internal EditText gets this style
     * however it is added.
     */
    private void updateView(View view) {
        // Children that are not an EditText pass through without any styling.
        if (view instanceof EditText) {
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);//文字大小
            ((EditText) view).setTextColor(Color.parseColor("#2a2e31"));//文字颜色
            ((EditText) view).setTypeface(Typeface.DEFAULT_BOLD);
        }

    }

    /**
     * Visible rows' value indices from top to bottom, shared with the parent; onDraw treats
     * position 1 as the selected middle row.
     */
    private int[] mSelectorIndices;

    /**
     * 是否开始就绘制单位
     */
    private boolean mFirstMeasure = false;
    /**
     * 是否画单位
     */
    private boolean mIsCanvasUnit = false;
    /**
     * 边距对齐方式 true：表示要做边位对齐 false：表示不指定左右边位对齐
     */
    private boolean mIsOffset = false;
    /**
     * 左右边位距离边框距离
     */
    private float mOffset = 30f;
    /**
     * 控件的左右边位类型  {@link CustomUnitNumberPicker#OFFSET_TYPE_LEFT} and
     * {@link CustomUnitNumberPicker#OFFSET_TYPE_RIGHT}
     */
    private int mType;
    /**
     * 单位的绘制位置
     */
    private int mUnitOffset;

    /**
     * Class: CustomUnitNumberPicker
     * Description: 绘制滚轮中的值、单位以及选中值上下的分隔线
     *
     * @param canvas NumberPicker提供的画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        // This must come first, because every field read below, mHasSelectorWheel included, holds
        // the parent's current values only after this call.
        getMyValue();

        // Without a wheel the parent draws its normal EditText-based view, and none of the custom
        // drawing applies.
        if (!mHasSelectorWheel) {
            super.onDraw(canvas);
            return;
        }
        // The loop below paints the selected value itself, so the parent's EditText is hidden to
        // keep it from showing twice.
        mInputText.setVisibility(GONE);
        // draw the selector wheel
        int[] selectorIndices = mSelectorIndices;
        //
        //画滑动滚轮
        //
        boolean showSelectorWheel = true;
        // When the parent hides the wheel until focus, an unfocused picker draws only the middle
        // row and no dividers.
        if (mHideWheelUntilFocused) {
            showSelectorWheel = hasFocus();
        }
        // Integer division happens before the float conversion: a width of 301 px gives x = 150.
        float x = (mRight - mLeft) / 2;
        // Rows start at the parent's scroll offset and step down by one row height per iteration.
        float y = mCurrentScrollOffset; // initial position offset
        for (int i = 0; i < selectorIndices.length; i++) {
            int selectorIndex = selectorIndices[i];
            // getTextBounds and drawText below need a non-null string, so the cache must hold an
            // entry for each visible index.
            String scrollSelectorValue = mSelectorIndexToStringCache.get(selectorIndex);
            Rect textBounds = new Rect();

            //初次在第一布局单位绘制的位置
            if (mFirstMeasure) {
                // Captured once: the first row of the first draw after setFirstMeasure(true) fixes
                // the unit's vertical anchor, and later scrolling does not move it.
                mUnitOffset = mCurrentScrollOffset;
                mFirstMeasure = false;
            }

            // 画中间值
            if (i != 1) {
                // The Paint belongs to the parent and is restyled for each row, so each branch
                // sets colour, size and face in full, or the previous row's or the unit's style
                // would carry over.
                mSelectorWheelPaint.setColor(mContext.getResources().getColor(R.color.color4));
                mSelectorWheelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.font7));
                mSelectorWheelPaint.setTypeface(Typeface.DEFAULT);
            } else {
                mSelectorWheelPaint.setColor(mContext.getResources().getColor(R.color.color1));
                mSelectorWheelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.font5));
                mSelectorWheelPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // The same values give the same shift for every row. At density 3 with width 301, LEFT
            // gives x = 150 + 90 = 240 and RIGHT gives 150 - 90 = 60.
            if (mIsOffset) {
                if (mType == CustomUnitNumberPicker.OFFSET_TYPE_LEFT) {
                    x = (mRight - mLeft) / 2 + dp2px(mOffset);
                } else if (mType == CustomUnitNumberPicker.OFFSET_TYPE_RIGHT) {
                    x = (mRight - mLeft) / 2 - dp2px(mOffset);
                }
            }

            // The middle row is drawn in all cases; the other rows only while the wheel is shown.
            if (showSelectorWheel && i != 1) {
                //测量文字边界并绘制
                mSelectorWheelPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), textBounds);
                canvas.drawText(scrollSelectorValue, x, y, mSelectorWheelPaint);
            } else if (i == 1) {
                mSelectorWheelPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), textBounds);
                canvas.drawText(scrollSelectorValue, x, y, mSelectorWheelPaint);
            }

            //画单位
            if (mIsCanvasUnit) {
                // The unit takes the selected-row style and is drawn on every iteration, but at
                // mUnitOffset rather than y, so every iteration paints it at the same spot.
                mSelectorWheelPaint.setColor(mContext.getResources().getColor(R.color.color1));
                mSelectorWheelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.font5));
                mSelectorWheelPaint.setTypeface(Typeface.DEFAULT_BOLD);
                drawUnit(canvas, textBounds, x, mUnitString);
            }

            y += mSelectorElementHeight;
        }

        //画选中框
        if (showSelectorWheel && mSelectionDivider != null) {
            // The parent's divider only decides whether lines are drawn; this field is then
            // swapped for a translucent grey ColorDrawable, and getMyValue restores the parent's
            // on the next draw.
            mSelectionDivider = new ColorDrawable(Color.parseColor("#a0c4c4c4"));//设置线颜色
            // Two 2 px bands span from 0 to mRight: one starts at the top divider edge and one
            // ends at the bottom divider edge.
            mSelectionDivider.setBounds(0, mTopSelectionDividerTop, mRight, mTopSelectionDividerTop + 2);//设置线粗
            mSelectionDivider.draw(canvas);
            mSelectionDivider.setBounds(0, mBottomSelectionDividerBottom - 2, mRight,
                    mBottomSelectionDividerBottom);
            mSelectionDivider.draw(canvas);

        }
    }

    /**
     * Class: CustomUnitNumberPicker
     * Description: 获取原始NumberPicker中的值
     */
    @SuppressLint("PrivateApi")
    private void getMyValue() {

        // onDraw uses these bounds only for the width and for the divider's right edge.
        mLeft = super.getLeft();
        mRight = super.getRight();
        mBottom = super.getBottom();


        // Each loop scans NumberPicker's declared fields for one name, reads that field's value
        // from this instance and stops. If the name is absent, or an IllegalAccessException is
        // printed, the copy keeps its previous value, which is null, 0 or false before any match.
        Class<?> pickerClass = NumberPicker.class;
        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);

            if (f.getName().equals("mSelectorWheelPaint")) {
                try {
                    // This is the parent's Paint object itself, so the styling done in onDraw
                    // changes the paint the parent uses too.
                    mSelectorWheelPaint = (Paint) f.get(this.picker);

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectorElementHeight")) {
                try {
                    // The cast unboxes the value, so a field holding another type would throw
                    // ClassCastException here.
                    mSelectorElementHeight = (int) f.get(this.picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mCurrentScrollOffset")) {
                try {
                    mCurrentScrollOffset = (int) f.get(this.picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mInputText")) {
                try {
                    mInputText = (EditText) f.get(this.picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectorIndexToStringCache")) {
                try {
                    mSelectorIndexToStringCache = (SparseArray) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectorIndices")) {
                try {
                    // This is the same array reference the parent rewrites while scrolling, so its
                    // contents stay current between refreshes.
                    mSelectorIndices = (int[]) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mHasSelectorWheel")) {
                try {
                    // When this is false, onDraw hands the whole draw to super.onDraw.
                    mHasSelectorWheel = (boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mHideWheelUntilFocused")) {
                try {
                    mHideWheelUntilFocused = (boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mScrollState")) {
                try {
                    mScrollState = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mTopSelectionDividerTop")) {
                try {
                    mTopSelectionDividerTop = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mBottomSelectionDividerBottom")) {
                try {
                    mBottomSelectionDividerBottom = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : pickerClass.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mSelectionDivider")) {
                try {
                    mSelectionDivider = (Drawable) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Draws the name 45 dp right of the row's x, on a baseline one row height below mUnitOffset
     * and raised by 1 dp. At density 2 with mUnitOffset 0 and a row height of 100, y = 0 + 100 - 2
     * = 98.
     */
    private void drawUnit(Canvas canvas, Rect textBounds, float x, String name) {
        mSelectorWheelPaint.getTextBounds(name, 0, name.length(), textBounds);
        canvas.drawText(name, x + dp2px(45), mUnitOffset + mSelectorElementHeight - dp2px(1), mSelectorWheelPaint);
    }

    /**
     * 是否开始就绘制
     */
    public void setFirstMeasure(boolean firstMeasure) {
        // This takes effect at the next onDraw, which clears the flag again after capturing the
        // anchor once.
        this.mFirstMeasure = firstMeasure;
    }

    /**
     * 是否要画单位
     */
    public void setIsCanvasUnit(boolean isCanvasUnit) {
        // When true, every row draws mUnitString, so the unit text must be set first.
        this.mIsCanvasUnit = isCanvasUnit;
    }

    /**
     * 是否需要特定类型的距左或距右的偏移量
     */
    public void setIsOffsetType(boolean isOffset, int type) {
        // type only matters when isOffset is true. It shifts x by mOffset dp to the right for
        // LEFT and to the left for RIGHT.
        this.mIsOffset = isOffset;
        this.mType = type;
    }

    public void setUnitString(String unit) {
        // The unit text is read only at draw time; nothing here triggers a redraw.
        this.mUnitString = unit;
    }

    /**
     * sp转px
     */
    private int sp2px(int spValue) {
        // Adding 0.5 before truncating rounds positive values: 15 sp at scale 1.5 gives 22.5 + 0.5
        // = 23.
        float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public int dp2px(float dp) {
        // For example, 45 dp at density 2.625 gives 118.125 + 0.5, which truncates to 118 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


}
