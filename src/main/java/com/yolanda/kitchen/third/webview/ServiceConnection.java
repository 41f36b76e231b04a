/*
 * Forwards Custom Tabs service connect and disconnect events to a ServiceConnectionCallback that
 * it holds only weakly, so the connection does not keep the callback's owner alive; once that
 * owner is garbage-collected, events are dropped.
 */
package com.yolanda.kitchen.third.webview;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {

	private WeakReference<ServiceConnectionCallback> mConnectionCallback;

	public ServiceConnection(ServiceConnectionCallback connectionCallback) {
		mConnectionCallback = new WeakReference<ServiceConnectionCallback>(connectionCallback);
	}

	@Override
	public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		// A null here means the callback was collected, and the client is silently ignored.
		if (connectionCallback != null) connectionCallback.onServiceConnected(customTabsClient);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if (connectionCallback != null) connectionCallback.onServiceDisconnected();
	}
}
