/*
 * Shows the washer instructions page that ships in the app's assets in a WebView, with the left
 * title button labelled as system help and closing the screen through the shared click listener.
 */
package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 使用说明：显示随软件附带的说明页。
 */
public class InstructionsWebView extends Activity {

	/**
	 * 洗衣机使用说明，随软件放在 assets 中
	 */
	public static String INSTRUCTIONS_URL_WASHER = "file:///android_asset/XYJSMS.htm";

	/**
	 * Kept as a plain View, so the setText call in onCreate has to cast it to Button first.
	 */
	View closeButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private WebView webView = null;

	public View.OnClickListener clickListener = new InstructionsClickListener(this);

	final void close() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.electronic_instruction);

		closeButton = findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		webView = (WebView) findViewById(R.id.wvInstruction);

		((Button) closeButton).setText(getString(R.string.system_help));
		// INVISIBLE rather than GONE, so the empty slot still holds its place and the title keeps
		// its position.
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.instructions));
		closeButton.setOnClickListener(clickListener);

		// The file URL points into the assets folder, so the page loads without any network
		// access.
		webView.loadUrl(INSTRUCTIONS_URL_WASHER);
	}
}
