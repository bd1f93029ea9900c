package com.js.activity;

import android.os.Bundle;
import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * 安装及使用演示：显示安装和使用步骤。
 */
public class InstallationAndUseOfDemonstrationActivity extends HelpTextActivity {

	public View.OnClickListener contentClickListener = new InstallationDemoClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpHelpText(R.string.install_and_use_of_demonstration,
				getString(R.string.install_and_use_of_demonstration_text));
		contentView.setOnClickListener(contentClickListener);
	}
}
