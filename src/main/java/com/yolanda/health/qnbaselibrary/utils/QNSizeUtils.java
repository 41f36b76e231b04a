/*
 * Converts dp to pixels with the system display density.
 */
package com.yolanda.health.qnbaselibrary.utils;

import android.content.res.Resources;

public final class QNSizeUtils {

    private QNSizeUtils() {
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 rounds: 10dp at density 2.75 gives 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
