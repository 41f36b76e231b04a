/*
 * Receives page-loading events from the bridge's web view: title, load progress, load start,
 * finish and main-frame load errors.
 */
package com.yolanda.kitchen.jsbridge.dravanex.jsbridge;

import android.webkit.WebView;

public interface ProgressCallback {
    void onTitle(String title);

    void onProgress(int progress);

    /**
     * Called only when a finished load injects the bridge script, not on every finished load.
     */
    void onPageFinished();

    void onStartLoad();

    void onReceivedError(WebView view);
}
