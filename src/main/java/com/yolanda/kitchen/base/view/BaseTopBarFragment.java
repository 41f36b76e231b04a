/*
 * Gives fragments the same shared top bar. onRootViewInflated finds the toolbar in the inflated
 * root view, caches the back, title and action views, and makes the back slot finish the host
 * activity. The setters rely on that call having happened; they switch text and icon visibility in
 * a slot and fill it, and only setActionImage and setActionText set listeners. Nothing here sets
 * up the status bar.
 */
package com.yolanda.kitchen.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.yolanda.kitchen.R;

public abstract class BaseTopBarFragment extends BaseFragment {

    private Toolbar       mToolbar;

    private TextView         mBackTv;
    private ImageView        mBackIv;
    private RelativeLayout   mBackLayout;

    private TextView         mTitleTv;

    private TextView         mActionTv;
    private ImageView        mActionIv;
    private RelativeLayout   mActionLayout;

    public Toolbar getToolbar(){
        return mToolbar;
    }

    @Override
    public void onRootViewInflated(View view) {

        // Searches the fragment's own root view rather than the activity, so the top bar must be
        // part of the fragment's layout.
        mToolbar = view.findViewById(R.id.toolbar);
        // Stops with IllegalArgumentException when the toolbar is missing.
        if (mToolbar == null)
            throw new IllegalArgumentException("请添加默认头部layout_top_bar");

        mBackTv = view.findViewById(R.id.back_tv);
        mBackIv = view.findViewById(R.id.back_iv);
        mBackLayout = view.findViewById(R.id.back_layout);
        // A back click finishes the whole host activity rather than only this fragment.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTitleTv = view.findViewById(R.id.title_tv);

        mActionTv = view.findViewById(R.id.action_tv);
        mActionIv = view.findViewById(R.id.action_iv);
        // The action slot has no listener until setActionImage or setActionText supplies one.
        mActionLayout = view.findViewById(R.id.action_layout);

    }

    public void setActionImage(@DrawableRes int resId, View.OnClickListener listener) {
        mActionTv.setVisibility(View.GONE);
        mActionIv.setVisibility(View.VISIBLE);
        // The drawable is set as the background, not as the image.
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

    public void setBackImage(@DrawableRes int resId){
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        // Sets the drawable as the background, so an image set earlier through
        // setBackTextWithImage still shows over it.
        mBackIv.setBackgroundResource(resId);
    }

    public void setTitleVisible(boolean visible) {
        mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public void setTitleText(@StringRes int textRes) {
        // Delegates to the String overload so that both overloads share the same visibility rule.
        setTitleText(getString(textRes));
    }

    public void setTitleText(String text) {
        // Setting text always makes the title visible again.
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(text);
    }

    public void setTitleTextColor(@ColorInt int textColor){
        mTitleTv.setTextColor(textColor);
    }
}
