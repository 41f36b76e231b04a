/*
 * Asks CustomTabsClient for a browser package that supports Custom Tabs; when one is found, the
 * intent is pinned to it and launched, otherwise the caller's fallback gets the URI.
 */
package com.yolanda.kitchen.util.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a page in a Custom Tab, or through the fallback when no browser offers Custom Tabs.
 */
public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            // With no such browser and a null fallback, nothing opens and no error is raised.
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }
}
