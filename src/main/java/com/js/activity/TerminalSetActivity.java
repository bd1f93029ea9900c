/*
 * Menu screen titled terminal settings with two entries, which start the terminal network list and
 * the terminal password screens; TerminalMenuActivity's setUpMenu builds the menu itself.
 */
package com.js.activity;

import android.os.Bundle;

import com.js.vandelo_domestic.R;

/**
 * 终端设置：终端的网络设置和密码设置。
 */
public class TerminalSetActivity extends TerminalMenuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// REMOTEADDRESS, REMOTEPORT (int), SERIALNO and VERSION are passed on unchanged.
		setUpMenu(R.string.terminal_settings,
				R.string.terminal_network_set, TerminalNetworkListActivity.class,
				R.string.terminal_password_settings, TerminalPasswordSetActivity.class);
	}
}
