package com.yolanda.kitchen.base.mvp.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.yolanda.kitchen.base.mvp.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, so a closed screen can be collected while requests are still pending.
 */
public abstract class BasePresenter<V extends BaseView> {

    private final WeakReference<V> viewRef;

    public BasePresenter(V view) {
        viewRef = new WeakReference<>(view);
    }

    public WeakReference<V> getViewRef() {
        return viewRef;
    }

    @Nullable
    public V getView() {
        // Null once the view has been collected or detached.
        return viewRef.get();
    }

    @Nullable
    public Context getContext() {
        V view = getView();
        // Null whenever the view is gone, so callers must check before use.
        return view == null ? null : view.getMContext();
    }

    /**
     * viewRef is final and never reattached, so after this getView and getContext always return
     * null.
     */
    public void detachView() {
        viewRef.clear();
    }
}
