/*
 * Shows an instruction manual in a WebView, loading the URL from the elec_inst_url intent extra.
 * The left button finishes the activity and the right button is hidden. overrideUrlLoading posts a
 * WebLoadThread to the view, so the new URL is loaded from the view's message queue.
 */
package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 电子说明书：在页面中打开 elec_inst_url 指向的说明书。
 */
public class ElectronicInstructionActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private WebView webView = null;

	Handler handler = new ElectronicInstructionHandler(this);

	public View.OnClickListener leftClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Links inside the manual open in the same page, loaded on the view's thread.
	 */
	final void overrideUrlLoading(WebView view, String url) {
		// post queues the runnable on the UI thread instead of running it inline.
		view.post(new WebLoadThread(this, view, url));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.electronic_instruction);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		webView = (WebView) findViewById(R.id.wvInstruction);

		leftButton.setText(getString(R.string.system_help));
		// INVISIBLE rather than GONE keeps the button's space in the header layout.
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.electronic_instruction));
		leftButton.setOnClickListener(leftClickListener);

		// JavaScript is enabled before the first load so that scripts in the manual run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ElectronicInstructionWebViewClient(this));
		// getStringExtra returns null when the extra is absent.
		webView.loadUrl(getIntent().getStringExtra("elec_inst_url"));
	}
}
