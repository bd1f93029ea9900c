/*
 * Shows a help page with a title and a back button. The intent extras titleText and leftText are
 * string resource ids, read with a default of 1. The title decides which bundled HTML asset the
 * WebView loads, instructions or error information; any other title leaves the WebView empty.
 */
package com.js.washer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/** 文字信息界面 */
public class WasherTextInfoActivity extends Activity {
	TextView titleText;
	Button leftButton, rightButton;
	int titleResId, leftResId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.washer_textinfo);

		Intent intent = this.getIntent();
		titleResId = intent.getIntExtra("titleText", 1);
		leftResId = intent.getIntExtra("leftText", 1);

		rightButton = (Button) findViewById(R.id.RightButton);
		leftButton = (Button) findViewById(R.id.LeftButton);
		titleText = (TextView) findViewById(R.id.Title);

		// INVISIBLE hides the button but keeps its space in the header layout.
		rightButton.setVisibility(View.INVISIBLE);

		leftButton.setText(getString(leftResId));
		titleText.setText(getString(titleResId));

		WebView webView = (WebView) findViewById(R.id.webView1);

		if (titleResId == R.string.str_instructions) {
			webView.loadUrl("file:///android_asset/XYJSMS.htm");
		}else if (titleResId == R.string.str_error_info) {
			webView.loadUrl("file:///android_asset/XYJGZZY.htm");
		}
		leftButton.setOnClickListener(new WasherTextInfoFinishClickListener(this));
	}
}
