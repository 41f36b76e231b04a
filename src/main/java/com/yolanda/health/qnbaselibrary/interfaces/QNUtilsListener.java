package com.yolanda.health.qnbaselibrary.interfaces;

/**
 * The app's visibility changes, as QNUtils sees them from the activity lifecycle.
 */
public interface QNUtilsListener {

    void onAppForeground();

    void onAppBackground();

    void onAppFinish();
}
