/*
 * Static about screen whose title bar keeps only the back button. Its body text is read from an
 * asset whose file name ApplicationEx holds.
 */
package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 关于本软件：显示 assets 中的说明文字。
 */
public class AboutSoftwareActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private TextView contentView = null;

	public View.OnClickListener closeClickListener = new AboutCloseListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_software);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		contentView = (TextView) findViewById(R.id.tvAboutSoftware);

		leftButton.setText(getString(R.string.system_help));
		// INVISIBLE rather than GONE keeps the button's space, so the title does not move.
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.about_this_software));
		// The text is read again each time the screen is created, and nothing is cached here.
		contentView.setText(ApplicationEx.getInstance().readAssetText(ApplicationEx.aboutFileName));

		leftButton.setOnClickListener(closeClickListener);
	}
}
