/*
 * Provides the same top bar as BaseTopBarActivity for activities that also own a presenter of type
 * P bound to view type V through BaseActivityWithPresenter. onContentViewSet must run first: it
 * checks for the toolbar, caches the bar views and makes the back slot finish the activity. The
 * setters then switch text and icon visibility within the back and action slots and may replace
 * their listeners. Some methods behave differently from the activity version: setBackImage(int)
 * and showBackImageDefault() set the drawable as the background, showBackImageDefault() keeps the
 * current listener, and the three-argument setBackTextWithAction has no "NONE" case.
 */
package com.yolanda.kitchen.base.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.yolanda.health.qnbaselibrary.bar.ImmersionBar;
import com.yolanda.kitchen.R;
import com.yolanda.kitchen.base.mvp.presenter.BasePresenter;
import com.yolanda.kitchen.base.mvp.view.BaseView;

public abstract class BaseTopBarActivityWithPresenter<P extends BasePresenter<V>, V extends BaseView> extends BaseActivityWithPresenter<P, V> {

    private Toolbar        mToolbar;

    /**
     * Back slot views. Like every bar field, they stay null until onContentViewSet, so each setter
     * depends on that method having run.
     */
    private TextView       mBackTv;
    private ImageView      mBackIv;
    private RelativeLayout mBackLayout;

    private TextView       mTitleTv;

    /**
     * Action slot, which has no listener until a setter supplies one.
     */
    private TextView       mActionTv;
    private ImageView      mActionIv;
    private RelativeLayout mActionLayout;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Registers R.id.toolbar with ImmersionBar as the title bar after the base status bar
        // setup.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBackImageDefault() {
        // Shows the back text and hides the icon, leaving the listener unchanged.
        mBackTv.setVisibility(View.VISIBLE);
        mBackIv.setVisibility(View.GONE);
    }

    /**
     * 设置返回按钮的图片
     */
    public void setBackImage(@DrawableRes int resId) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        // Unlike the activity version, the drawable is set as the background, so an image set
        // earlier with setImageResource is still drawn over it.
        mBackIv.setBackgroundResource(resId);
    }

    /**
     * 设置返回按钮的图片和事件
     */
    public void setBackImage(@DrawableRes int resId, View.OnClickListener listener) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setBackgroundResource(resId);
        mBackLayout.setOnClickListener(listener);
    }

    /**
     * 显示返回按钮的默认图案
     */
    public void showBackImageDefault() {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        // Only switches to the default icon. Whatever listener is on the back slot stays, which by
        // default finishes the activity.
        mBackIv.setBackgroundResource(R.drawable.icon_back);
    }

    /**
     * 显示返回按钮的默认图案和事件
     */
    public void showBackImageDefault(View.OnClickListener listener) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setBackgroundResource(R.drawable.icon_back);
        mBackLayout.setOnClickListener(listener);
    }

    @Override
    public void onContentViewSet() {
        mToolbar = findViewById(R.id.toolbar);
        // Throws IllegalArgumentException when the layout lacks the shared toolbar; the other bar
        // views are looked up without a check.
        if (mToolbar == null)
            throw new IllegalArgumentException("请添加默认头部layout_top_bar");

        mBackTv = findViewById(R.id.back_tv);
        mBackIv = findViewById(R.id.back_iv);
        mBackLayout = findViewById(R.id.back_layout);
        // The back slot finishes the activity until a setter that takes a listener replaces this.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleTv = findViewById(R.id.title_tv);

        mActionTv = findViewById(R.id.action_tv);
        mActionIv = findViewById(R.id.action_iv);
        mActionLayout = findViewById(R.id.action_layout);

    }

    public void setActionImage(@DrawableRes int resId, View.OnClickListener listener) {
        mActionTv.setVisibility(View.GONE);
        mActionIv.setVisibility(View.VISIBLE);
        // The drawable is set as the background, and this class has no colour-filter overload.
        mActionIv.setBackgroundResource(resId);
        mActionLayout.setOnClickListener(listener);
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

    public void setActionText(String text, String colorRGB, View.OnClickListener listener) {
        mActionIv.setVisibility(View.GONE);
        // Null or empty text hides the action text and still clears its label through setText.
        if (!TextUtils.isEmpty(text)){
            mActionTv.setVisibility(View.VISIBLE);
            mActionTv.setText(text);
        }else {
            mActionTv.setVisibility(View.GONE);
            mActionTv.setText(text);
        }
        // An empty colorRGB keeps the current colour. Otherwise Color.parseColor reads a value
        // such as "#33AAFF" and throws IllegalArgumentException on one it cannot read.
        if(!TextUtils.isEmpty(colorRGB)) {
            mActionTv.setTextColor(Color.parseColor(colorRGB));
        }
        mActionLayout.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮的文字
     */
    public void setBackText(@StringRes int textRes) {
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

    public void setBackTextWithAction(String text, String colorRGB,  View.OnClickListener listener) {
        mBackIv.setVisibility(View.GONE);
        // Always shows the text, because there is no "NONE" case here; null text shows an empty
        // label.
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(text);
        if(!TextUtils.isEmpty(colorRGB)){
            mBackTv.setTextColor(Color.parseColor(colorRGB));
        }
        mBackLayout.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮的图片和文字
     */
    public void setBackTextWithImage(@StringRes int textRes, @DrawableRes int imageRes) {
        // Shows the icon and the text together and keeps the current listener.
        mBackIv.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(textRes));
        mBackIv.setImageResource(imageRes);
    }

    /**
     * 设置标题是否显示
     */
    public void setTitleVisible(boolean visible) {
        mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public void setTitleText(@StringRes int textRes) {
        // Makes the title visible even after setTitleVisible(false).
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(textRes));
    }

    public void setTitleText(String text) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(text);
    }

}
