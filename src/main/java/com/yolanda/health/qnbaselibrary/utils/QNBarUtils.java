/*
 * Looks up the status bar height that the platform declares as a dimension resource.
 */
package com.yolanda.health.qnbaselibrary.utils;

import android.content.res.Resources;

public final class QNBarUtils {

    private QNBarUtils() {
    }

    /**
     * The status bar's height in px.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform has no such resource.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
