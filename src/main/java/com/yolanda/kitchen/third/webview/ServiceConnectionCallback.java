/*
 * Receives the Custom Tabs client on connect, and a notice on disconnect.
 */
package com.yolanda.kitchen.third.webview;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
	void onServiceConnected(CustomTabsClient client);

	void onServiceDisconnected();
}
