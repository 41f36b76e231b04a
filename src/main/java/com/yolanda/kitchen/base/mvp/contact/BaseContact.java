/*
 * Exposes a presenter's view through a weak reference, typed by BaseView.
 */
package com.yolanda.kitchen.base.mvp.contact;

import com.yolanda.kitchen.base.mvp.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * 基类找到的view
 */
public interface BaseContact<V extends BaseView> {
    WeakReference<V> getMViewRef();
}
