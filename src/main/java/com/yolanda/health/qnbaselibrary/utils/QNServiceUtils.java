/*
 * Reports whether a service with a given class name is among the running services the
 * ActivityManager lists, checking them one by one.
 */
package com.yolanda.health.qnbaselibrary.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.yolanda.health.qnbaselibrary.QNUtils;

import java.util.List;

public final class QNServiceUtils {

    private QNServiceUtils() {
    }

    /**
     * Whether a service of this class name runs.
     */
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) QNUtils.getInstance().getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes the cap on entries returned; on recent Android releases the
        // list holds only this app's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
