package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 安装及使用演示：显示安装和使用步骤。
 */
public class InstallationAndUseOfDemonstrationActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private TextView contentView = null;

	public View.OnClickListener leftClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	public View.OnClickListener contentClickListener = new InstallationDemoClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_info);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		contentView = (TextView) findViewById(R.id.tvTextInfo);

		leftButton.setText(getString(R.string.system_help));
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.install_and_use_of_demonstration));
		contentView.setText(getString(R.string.install_and_use_of_demonstration_text));

		leftButton.setOnClickListener(leftClickListener);
		contentView.setOnClickListener(contentClickListener);
	}
}
