/*
 * Writes debug and error log lines under the JsBridgeDebug tag, but only while the shared bridge
 * configuration has debug mode on.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge;

import android.util.Log;

/**
 * 日志工具
 */

public class JBLog {

    /**
     * The config object is fetched once at class load, but isDebug is checked on every call, so
     * turning debug mode on or off later still takes effect.
     */
    private static JsBridgeConfigImpl config = JsBridgeConfigImpl.getInstance();

    public static void d(String msg) {
        if (!config.isDebug()) return;
        Log.d("JsBridgeDebug", msg);
    }

    public static void e(String err, Throwable t) {
        if (!config.isDebug()) return;
        Log.e("JsBridgeDebug", err, t);
    }

}
