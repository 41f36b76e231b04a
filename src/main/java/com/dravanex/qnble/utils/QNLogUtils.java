package com.dravanex.qnble.utils;

import android.util.Log;

/**
 * The SDK's logger: log prints to logcat, logAndWrite also hands the line to the registered
 * QNExternalLogListener, which writes it to the log files.
 */
public class QNLogUtils {

    private static final String TAG = "QNLogUtils";

    private static QNExternalLogListener externalLogListener;

    public static void setExternalLogListener(QNExternalLogListener listener) {
        externalLogListener = listener;
    }

    public static void log(Object... msg) {
        Log.d(TAG, join(msg));
    }

    public static void logAndWrite(Object... msg) {
        String line = join(msg);
        Log.d(TAG, line);
        // Read once into a local, so a listener cleared between the check and the call cannot
        // cause a NullPointerException.
        QNExternalLogListener listener = externalLogListener;
        if (listener != null) {
            listener.onExternalLog(line);
        }
    }

    private static String join(Object... msg) {
        StringBuilder builder = new StringBuilder();
        for (Object o : msg) {
            // A space goes only after text already built. join("a", 1) is "a 1", join("", "x") is
            // "x", no arguments give "", and null prints as null.
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(o);
        }
        return builder.toString();
    }
}
