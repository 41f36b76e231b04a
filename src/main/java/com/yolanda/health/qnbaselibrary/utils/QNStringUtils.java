/*
 * Resolves a string resource through the application QNUtils holds, so callers need no Context.
 */
package com.yolanda.health.qnbaselibrary.utils;

import androidx.annotation.StringRes;

import com.yolanda.health.qnbaselibrary.QNUtils;

public final class QNStringUtils {

    private QNStringUtils() {
    }

    public static String getString(@StringRes int resId) {
        return QNUtils.getInstance().getApp().getString(resId);
    }
}
