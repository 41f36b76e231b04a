package com.yolanda.kitchen.base.mvp.view;

import android.content.Context;

/**
 * The view side of a presenter: it hands out the Context that requests and dialogs use.
 */
public interface BaseView {

    /**
     * Presenters reach it through getContext, which is null once the view is gone.
     */
    Context getMContext();
}
