/*
 * Notifies the activity's handler with what code 1 when a page finishes loading, and routes every
 * navigation request to the activity.
 */
package com.ixralin.push;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PushWebViewClient extends WebViewClient {
	final PushMainActivity activity;
	
	PushWebViewClient(PushMainActivity context) {
		activity = context;
	}
	
	@Override
	public final void onPageFinished(WebView webView, String webUrl) {
		activity.handler.sendEmptyMessage(1);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String webUrl) {
		activity.onUrlLoading(webView, webUrl);
		// Returning true keeps the WebView from loading the URL itself.
		return true;
	}
}
