/*
 * Shows one push message full-screen in a WebView, with its title in the title bar. The title and
 * text come either from plain extras or from the parsed notification payload. On the notification
 * path the stored copy is also marked read by its local id. Text that starts with an http or https
 * scheme is loaded as a page, and anything else is rendered as HTML.
 */
package com.ixralin.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;

import com.js.activity.BaseActivity;
import com.js.vandelo_domestic.R;

//message detail: opened from the message list (openFlag 1) or from a push notification
public class PushMainActivity extends BaseActivity
{
	/**
	 * Shared with the chrome client created in onCreate.
	 */
	Handler handler = new PushHandler(this);
	WebView webView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_main);
		
		String title = "";
		String content = "";
		Intent intent = getIntent();
		// Any other openFlag, including a missing one (default 0), takes the notification path.
		if(intent.getIntExtra("openFlag", 0) == 1)
		{
			//from the list: the message comes in the extras and is already marked read
			title = intent.getStringExtra("msgTitle");
			content = intent.getStringExtra("msgContent");
		}
		else
		{
			//from the notification: parse the pushed xml and mark the stored copy read
			PushMessage msg = PushBroadcastReceiver.parseMessage(intent.getStringExtra("extra"));
			// A payload that does not parse leaves title and content empty, but the read mark
			// below still happens.
			if(msg != null)
			{
				title = msg.title;
				content = msg.content;
			}
			String localId = intent.getStringExtra("localId");
			if(localId != null && localId.length() > 0)
			{
				PushDatabase.markAsRead(this, localId);
			}
		}
		// Extras may be absent, so null becomes an empty string before startsWith and
		// setTitleBarText use it.
		if(title == null)
		{
			title = "";
		}
		if(content == null)
		{
			content = "";
		}
		
		setTitleBarText(getString(R.string.goback), title, "");
		
		webView = (WebView)findViewById(R.id.pushWebView);
		// JavaScript is enabled before any load, so scripts run from the first page on.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PushWebViewClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this, handler));
		
		//a content that is a link is opened as a page, any other content is shown as html
		if(content.startsWith("http://") || content.startsWith("https://"))
		{
			onUrlLoading(webView, content);
		}
		else
		{
			// With a null base URL, relative references in the content resolve against
			// about:blank.
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}
	
	//links open in the same view, loaded on the UI thread
	final void onUrlLoading(WebView view, String url)
	{
		view.post(new LoadUrlThread(this, view, url));
	}
}
