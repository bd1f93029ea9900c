/*
 * Thread that, once started, calls loadUrl on the given WebView with the stored URL from that new
 * thread.
 */
package com.ixralin.push;

import android.webkit.WebView;

final class LoadUrlThread extends Thread {
	final PushMainActivity activity;
	private final WebView webView;
	private final String url;

	LoadUrlThread(PushMainActivity context, WebView view, String webUrl) {
		super();
		activity = context;
		webView = view;
		url = webUrl;
	}
	
	@Override
	public final void run() {
		webView.loadUrl(url);
	}
}
