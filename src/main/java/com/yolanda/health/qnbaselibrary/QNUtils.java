/*
 * Singleton that, once init registers its lifecycle callbacks on the Application, tracks three
 * things: each Activity created afterwards until it is destroyed, the most recently created,
 * started or resumed Activity through a weak reference, and a count of started minus stopped
 * activities. The same callbacks drive an optional QNUtilsListener. A stop that
 * QNActivityUtils.isBackground judges as background reports onAppBackground, and a later start
 * judged foreground reports onAppForeground. Destroying the last tracked Activity reports
 * onAppFinish. init must run before getApp, and only activities created after it are seen.
 */
package com.yolanda.health.qnbaselibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.yolanda.health.qnbaselibrary.interfaces.QNUtilsListener;
import com.yolanda.health.qnbaselibrary.utils.QNActivityUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class QNUtils {
    private Application mApplication;

    /**
     * Activities in creation order, removed on destroy; getActivityList hands out this same list.
     */
    private List<Activity> mActivityList = new LinkedList<>();

    /**
     * Weak so the tracked Activity can still be collected; get() may return null.
     */
    private WeakReference<Activity> mTopActivityWeakRef;

    /**
     * 应用进入后台时置true,应用进入前台时置false
     */
    private boolean hasEnterBackground = false;

    /**
     * 显示的Activity数量
     */
    private int mShowNum;

    private Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityList.add(activity);
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivityWeakRef(activity);
            // Counted on start, as it is uncounted on stop.
            mShowNum++;
            if (!QNActivityUtils.isBackground(activity)) {
                //从后台切换到前台
                if (hasEnterBackground) {
                    if (mQNUtilsListener != null) {
                        mQNUtilsListener.onAppForeground();
                        hasEnterBackground = false;
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Balances the increment on start; e.g. A started, B started, A stopped leaves 1.
            mShowNum--;
            if (QNActivityUtils.isBackground(activity)) {
                if (mQNUtilsListener != null) {
                    mQNUtilsListener.onAppBackground();
                    hasEnterBackground = true;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityList.remove(activity);
            // Fires each time the list becomes empty, so an Activity created afterwards can
            // trigger it again.
            if (mActivityList.isEmpty()) {
                if (mQNUtilsListener != null) {
                    mQNUtilsListener.onAppFinish();
                }
            }
        }
    };

    private QNUtilsListener mQNUtilsListener;

    public static QNUtils getInstance() {
        return SingleHolder.getInstance();
    }

    private QNUtils() {
    }

    @SuppressLint("StaticFieldLeak")
    public static class SingleHolder {
        /**
         * Built once by class initialization, the first time getInstance reaches SingleHolder.
         */
        private static final QNUtils INSTANCE = new QNUtils();

        private SingleHolder() {
        }

        public static QNUtils getInstance() {
            return INSTANCE;
        }
    }

    private void setTopActivityWeakRef(Activity activity) {
        // Only a different Activity, or the first one, replaces the reference, so repeated
        // callbacks for the same Activity keep the existing WeakReference object.
        if (mTopActivityWeakRef == null || !activity.equals(mTopActivityWeakRef.get())) {
            mTopActivityWeakRef = new WeakReference<>(activity);
        }
    }

    /**
     * Without a listener the list, counter and top reference are still kept, but no app events are
     * reported.
     */
    public void init(@NonNull final Application app) {
        this.mApplication = app;
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }

    public void init(@NonNull final Application app, final QNUtilsListener listener) {
        this.mApplication = app;
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
        this.mQNUtilsListener = listener;
    }

    public List<Activity> getActivityList() {
        return mActivityList;
    }

    public Application getApp() {
        if (mApplication != null) return mApplication;
        // Thrown until init has stored the Application.
        throw new NullPointerException("u should init first");
    }

    public int getShowNum() {
        return mShowNum;
    }

    public WeakReference<Activity> getTopActivityWeakRef() {
        return mTopActivityWeakRef;
    }

}
