/*
 * Gives every activity built on it a shared top bar with a back slot, a title and an action slot,
 * where the back and action slots each hold a text view and an icon. onContentViewSet must run
 * first: it checks that the layout contains the toolbar, caches the bar views in fields and makes
 * the back slot close the activity by default. The public setters then switch which view in a slot
 * is visible, fill it and sometimes replace the slot's click listener, so calling one before
 * onContentViewSet fails on a null field. initStatusBar registers the toolbar with ImmersionBar as
 * the title bar.
 */
package com.yolanda.kitchen.base.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.yolanda.health.qnbaselibrary.bar.ImmersionBar;
import com.yolanda.kitchen.R;

/**
 *
 * 有titlebar的activity依次继承这个activity
 *
 *
 */
public abstract class BaseTopBarActivity extends BaseActivity {

    private Toolbar          mToolbar;

    /**
     * Back slot: the setters mostly show either the text or the icon, and clicks are handled by
     * the surrounding layout rather than by either view.
     */
    private TextView         mBackTv;
    /**
     * Public, unlike the other bar views, so the back icon can be changed from outside this class.
     */
    public ImageView         mBackIv;
    private RelativeLayout   mBackLayout;

    private TextView         mTitleTv;

    /**
     * Action slot, arranged like the back slot; it has no click listener until a setter supplies
     * one.
     */
    private TextView         mActionTv;
    private ImageView        mActionIv;
    private RelativeLayout   mActionLayout;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Runs after the base class's own status bar setup and needs R.id.toolbar in the layout.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBackImageDefault() {
        // Shows the back text and hides the icon; the click listener is left as it is.
        mBackTv.setVisibility(View.VISIBLE);
        mBackIv.setVisibility(View.GONE);
    }

    /**
     * 设置返回按钮的图片
     */
    public void setBackImage(@DrawableRes int resId) {
        // Uses setImageResource, so the drawable becomes the icon's content, whereas the
        // two-argument overload sets it as the background.
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setImageResource(resId);
    }

    /**
     * 设置返回按钮的图片和事件
     */
    public void setBackImage(@DrawableRes int resId, View.OnClickListener listener) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        // Sets the drawable as the background, so an image set earlier with setImageResource is
        // still drawn on top of it.
        mBackIv.setBackgroundResource(resId);
        mBackLayout.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮的颜色和事件
     */
    public void setBackImage(@DrawableRes int resId, int colorFilter, View.OnClickListener listener) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        // The drawable goes in as the image rather than the background because setColorFilter
        // tints only the image drawable. For example, passing Color.WHITE recolours the icon
        // white.
        mBackIv.setImageResource(resId);
        mBackIv.setColorFilter(colorFilter);
        mBackLayout.setOnClickListener(listener);
    }

    /**
     * 显示返回按钮的默认图案，点击关闭页面
     */
    public void showBackImageDefault() {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setBackgroundResource(R.drawable.icon_back);
        // Restores the finish-on-click behaviour from onContentViewSet and replaces any custom
        // listener set earlier.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示返回按钮的默认图案和事件
     */
    public void showBackImageDefault(View.OnClickListener listener) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setBackgroundResource(R.drawable.icon_back);
        // Replaces the finishing listener with the caller's. Passing null leaves the back slot
        // with no click action.
        mBackLayout.setOnClickListener(listener);
    }

    @Override
    public void onContentViewSet() {
        // Everything below assumes the content view is set and includes the shared top bar.
        mToolbar = findViewById(R.id.toolbar);
        // Stops with IllegalArgumentException when the toolbar is missing. The other bar views are
        // looked up without a check.
        if (mToolbar == null)
            throw new IllegalArgumentException("请添加默认头部layout_top_bar");

        mBackTv = findViewById(R.id.back_tv);
        mBackIv = findViewById(R.id.back_iv);
        mBackLayout = findViewById(R.id.back_layout);
        // Default back behaviour is closing the activity; setters that take a listener replace it.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleTv = findViewById(R.id.title_tv);

        mActionTv = findViewById(R.id.action_tv);
        mActionIv = findViewById(R.id.action_iv);
        // No listener is set on the action slot here, so clicks do nothing until setActionImage or
        // setActionText supplies one.
        mActionLayout = findViewById(R.id.action_layout);

    }

    public void setActionImage(@DrawableRes int resId, View.OnClickListener listener) {
        mActionTv.setVisibility(View.GONE);
        mActionIv.setVisibility(View.VISIBLE);
        mActionIv.setBackgroundResource(resId);
        mActionLayout.setOnClickListener(listener);
    }

    /**
     * As in the back-slot version, the drawable is set as the image so that the colour filter
     * applies to it.
     */
    public void setActionImage(@DrawableRes int resId, int colorFilter, View.OnClickListener listener) {
        mActionTv.setVisibility(View.GONE);
        mActionIv.setVisibility(View.VISIBLE);
        mActionIv.setImageResource(resId);
        mActionIv.setColorFilter(colorFilter);
        mActionLayout.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮的文字
     */
    public void setBackText(@StringRes int textRes) {
        // Changes only the label. The current listener, which finishes the activity by default,
        // still runs on click.
        mBackIv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(textRes));
    }

    public void setBackTextWithAction(@StringRes int textRes, View.OnClickListener listener) {
        mBackIv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(textRes));
        mBackLayout.setOnClickListener(listener);
    }

    public void setBackTextWithAction(String text, View.OnClickListener listener) {
        mBackIv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(text);
        mBackLayout.setOnClickListener(listener);
    }

    public void setBackTextWithAction(String text, String colorRGB, View.OnClickListener listener) {
        mBackIv.setVisibility(View.GONE);
        // The literal "NONE" skips showing and setting the text, so the text view keeps its
        // previous visibility and label while the icon is hidden. The text must be non-null
        // because equals is called on it.
        if (!text.equals("NONE")) {
            mBackTv.setVisibility(View.VISIBLE);
            mBackTv.setText(text);
        }
        // A null or empty colorRGB keeps the current colour. Otherwise Color.parseColor reads a
        // value such as "#FF8800" and throws IllegalArgumentException on one it cannot parse.
        if (!TextUtils.isEmpty(colorRGB)) {
            mBackTv.setTextColor(Color.parseColor(colorRGB));
        }
        mBackLayout.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮的图片和文字
     */
    public void setBackTextWithImage(@StringRes int textRes, @DrawableRes int imageRes) {
        // Unlike the other back setters, this shows the icon and the text together and keeps the
        // existing listener.
        mBackIv.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(textRes));
        mBackIv.setImageResource(imageRes);
    }

    public void setTitleVisible(boolean visible) {
        mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public void setTitleText(@StringRes int textRes) {
        // Setting a title always makes it visible again, which undoes setTitleVisible(false).
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(textRes));
    }

    public void setTitleText(String text){
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(text);
    }

    public void setTitleTextColor(@ColorInt int textColor) {
        mTitleTv.setTextColor(textColor);
    }

    /**
     * 设置action 文字和事件
     */
    public void setActionText(@StringRes int textRes, View.OnClickListener listener) {
        mActionIv.setVisibility(View.GONE);
        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(getString(textRes));
        mActionLayout.setOnClickListener(listener);
    }

    public void setActionText(String text, View.OnClickListener listener) {
        mActionIv.setVisibility(View.GONE);
        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(text);
        mActionLayout.setOnClickListener(listener);
    }

    public void setActionText(String text, String colorRGB, View.OnClickListener listener) {
        mActionIv.setVisibility(View.GONE);
        // Null or empty text hides the action text, and setText still runs, so the old label is
        // cleared as well.
        if (!TextUtils.isEmpty(text)){
            mActionTv.setVisibility(View.VISIBLE);
            mActionTv.setText(text);
        }else {
            mActionTv.setVisibility(View.GONE);
            mActionTv.setText(text);
        }
        // Uses the same colour rule as setBackTextWithAction: an empty value keeps the colour, and
        // any other value goes to Color.parseColor.
        if(!TextUtils.isEmpty(colorRGB)) {
            mActionTv.setTextColor(Color.parseColor(colorRGB));
        }
        // The listener is replaced even when both action views end up hidden.
        mActionLayout.setOnClickListener(listener);
    }
}
