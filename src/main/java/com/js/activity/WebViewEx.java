/*
 * Nothing is rendered inside the app: the URL leaves as an ACTION_VIEW intent for whatever app
 * handles it.
 */
package com.js.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages outside the app.
 */
final class WebViewEx {

	/**
	 * Hands url to the browser.
	 */
	static void viewUrlInWebBrowser(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
