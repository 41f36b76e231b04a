/*
 * Base class for bridge modules: a name under the protocol object plus the Context set during
 * injection.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

import android.content.Context;

/**
 * JS模块，注入时mContext被设为WebView的Context
 */
public abstract class JsModule {

    public Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * @return 模块在协议对象上的名称
     */
    public abstract String getModuleName();
}
