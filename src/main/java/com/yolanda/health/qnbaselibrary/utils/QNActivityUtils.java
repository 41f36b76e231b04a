/*
 * Reads the activity list and top activity reference that QNUtils keeps, in order to find the top
 * activity, close activities and test whether the process is in the foreground.
 */
package com.yolanda.health.qnbaselibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.yolanda.health.qnbaselibrary.QNUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities QNUtils tracks.
 */
public final class QNActivityUtils {

    private QNActivityUtils() {
    }

    /**
     * The activity last created, started or resumed.
     */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = QNUtils.getInstance().getTopActivityWeakRef();
        // The weak reference is cleared once its activity is collected. In that case the last
        // tracked activity stands in, and null comes back when the list is empty too.
        Activity activity = ref == null ? null : ref.get();
        if (activity == null) {
            List<Activity> list = QNUtils.getInstance().getActivityList();
            if (!list.isEmpty()) {
                activity = list.get(list.size() - 1);
            }
        }
        return activity;
    }

    /**
     * Finishes every open activity whose class name is not in the list.
     */
    public static void finishFilterActivities(ArrayList<String> filterNames) {
        // Iterates over a copy, so the tracked list can change while activities finish without
        // disturbing the loop. Names are matched as full class names, so a simple name never
        // matches.
        for (Activity activity : new ArrayList<>(QNUtils.getInstance().getActivityList())) {
            if (!filterNames.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * Whether the app's process is no longer in the foreground.
     */
    public static boolean isBackground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matches the process whose name equals the package, which is the app's main
                // process by default. Any importance other than foreground, such as visible,
                // counts as background, and no list or no matching process gives false.
                if (info.processName.equals(activity.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
