/*
 * Base for help screens that show a title and a block of text in the text_info layout. A subclass
 * calls setUpHelpText with its title resource and text, and the left button finishes the screen.
 */
package com.js.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 系统帮助下的文字说明界面（layout/text_info）的公共部分：左键返回系统帮助，标题和一段文字。
 */
public abstract class HelpTextActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	TextView contentView = null;

	public View.OnClickListener leftClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 去掉窗口标题，显示text_info布局、标题titleId和文字text。在onCreate中调用。
	 */
	final void setUpHelpText(int titleId, String text) {
		// requestWindowFeature must come before setContentView, so this has to be the first call
		// that sets the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_info);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		contentView = (TextView) findViewById(R.id.tvTextInfo);

		leftButton.setText(getString(R.string.system_help));
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(titleId));
		// The text is shown as given; the title is looked up from its resource id.
		contentView.setText(text);

		leftButton.setOnClickListener(leftClickListener);
	}
}
