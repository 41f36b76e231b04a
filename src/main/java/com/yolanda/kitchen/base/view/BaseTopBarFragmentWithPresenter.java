/*
 * Provides a shared top bar for fragments that also own a presenter of type P bound to view type
 * V. onRootViewInflated finds the toolbar in the fragment's root view, caches the back, title and
 * action views plus a red dot view, and makes the back slot finish the host activity; every setter
 * assumes that call has run. The setters switch text and icon visibility in a slot and fill it,
 * and getTitleTv exposes the title view for changes the setters do not cover. showRedPoint shows
 * or hides the red dot.
 */
package com.yolanda.kitchen.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.yolanda.kitchen.R;
import com.yolanda.kitchen.base.mvp.presenter.BasePresenter;
import com.yolanda.kitchen.base.mvp.view.BaseView;

public abstract class BaseTopBarFragmentWithPresenter<P extends BasePresenter<V>, V extends BaseView> extends BaseFragmentWithPresenter<P, V> {

    private Toolbar        mToolbar;

    private TextView       mBackTv;
    private ImageView      mBackIv;
    private RelativeLayout mBackLayout;
    /**
     * Red dot view looked up from R.id.redDotBg; showRedPoint needs this view to be in the
     * fragment's layout.
     */
    private ImageView      mRedDotBg;

    private TextView       mTitleTv;

    private TextView       mActionTv;
    private ImageView      mActionIv;
    private RelativeLayout mActionLayout;

    /**
     * Returns null until onRootViewInflated has run.
     */
    public TextView getTitleTv() {
        return mTitleTv;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onRootViewInflated(View view) {

        mToolbar = view.findViewById(R.id.toolbar);
        // Stops with IllegalArgumentException when the fragment's layout has no toolbar.
        if (mToolbar == null)
            throw new IllegalArgumentException("请添加默认头部layout_top_bar");

        mBackTv = view.findViewById(R.id.back_tv);
        mBackIv = view.findViewById(R.id.back_iv);
        mBackLayout = view.findViewById(R.id.back_layout);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, not only this fragment.
                getActivity().finish();
            }
        });

        mTitleTv = view.findViewById(R.id.title_tv);
        mActionTv = view.findViewById(R.id.action_tv);
        mActionIv = view.findViewById(R.id.action_iv);
        mActionLayout = view.findViewById(R.id.action_layout);
        mRedDotBg = view.findViewById(R.id.redDotBg);
    }

    public void setActionImage(@DrawableRes int resId, View.OnClickListener listener) {
        mActionTv.setVisibility(View.GONE);
        // A resId of 0 hides the icon instead of loading a drawable, and since the text is hidden
        // too, the slot then shows nothing. For example, setActionImage(0, null) clears the icon
        // and keeps the old listener.
        if (resId != 0) {
            mActionIv.setVisibility(View.VISIBLE);
            mActionIv.setBackgroundResource(resId);
        } else {
            mActionIv.setVisibility(View.GONE);
        }
        // A null listener keeps the current one rather than clearing it.
        if (listener != null) {
            mActionLayout.setOnClickListener(listener);
        }
    }

    /**
     * 设置action 文字和事件
     */
    public void setActionText(@StringRes int textRes, View.OnClickListener listener) {
        mActionIv.setVisibility(View.GONE);
        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(getString(textRes));
        // Unlike in setActionImage, a null listener here removes the current one.
        mActionLayout.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮的文字
     */
    public void setBackText(@StringRes int textRes) {
        // Changes only the label; the back slot keeps finishing the activity on click.
        mBackIv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(textRes));
    }

    /**
     * 设置返回按钮的图片和文字
     */
    public void setBackTextWithImage(@StringRes int textRes, @DrawableRes int imageRes) {
        mBackIv.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(textRes));
        mBackIv.setImageResource(imageRes);
    }

    public void setBackImage(@DrawableRes int resId) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        // The drawable is set as the background, so an image set through setBackTextWithImage
        // stays drawn over it.
        mBackIv.setBackgroundResource(resId);
    }

    public void setTitleVisible(boolean visible) {
        mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public void setTitleText(@StringRes int textRes) {
        // Makes the title visible again even after setTitleVisible(false).
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(textRes));
    }

    public void setTitleText(String text) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(text);
    }

    public void showRedPoint(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        mRedDotBg.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
