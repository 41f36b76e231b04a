/*
 * Opens a URI through a plain ACTION_VIEW intent, letting whichever installed app handles the link
 * show it.
 */
package com.yolanda.kitchen.third.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yolanda.kitchen.util.web.CustomTabActivityHelper;

public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {
	@Override
	public void openUri(Context activity, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Throws ActivityNotFoundException when no installed app handles the URI.
		activity.startActivity(intent);
	}
}
