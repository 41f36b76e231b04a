/*
 * Logging helpers over android.util.Log. info and error pass non-empty messages through
 * formatMessage, which can mask characters with maskSensitive.
 */
package com.huawei.hms.mlplugin.asr;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class LogUtil {
    private static final Pattern MASK_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    private static String formatMessage(String message, boolean isMask) {
        StringBuilder sb = new StringBuilder(512);
        // A null or empty message yields an empty string.
        if (!TextUtils.isEmpty(message)) {
            if (isMask) {
                sb.append(maskSensitive(message));
            } else {
                sb.append(message);
            }
        }
        return sb.toString();
    }

    /**
     * Keeps a single character only as one '*'. Otherwise it stars every second character that
     * matches MASK_PATTERN. Characters that don't match are kept and don't advance the counter j.
     */
    private static String maskSensitive(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        int length = data.length();
        if (1 == length) {
            return String.valueOf('*');
        }
        int j = 1;
        StringBuilder masked = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = data.charAt(i);
            if (MASK_PATTERN.matcher(String.valueOf(c)).matches()) {
                // Example: "ab-c" gives "a*-c". 'a' is kept (j=1), 'b' is starred (j=2), '-' does
                // not match, and 'c' is kept (j=3).
                c = (j++ % 2 == 0) ? '*' : c;
            }
            masked.append(c);
        }
        return masked.toString();
    }

    public static void debugLog(String tag, String message) {
    }

    /**
     * Empty messages are skipped entirely.
     */
    public static void info(String tag, String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.i(tag, formatMessage(message, false));
        }
    }

    public static void error(String tag, String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.e(tag, formatMessage(message, false));
        }
    }
}
