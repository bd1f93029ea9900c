package com.js.activity;

import android.view.View;

/**
 * The back button closes the network list screen.
 */
final class TerminalNetworkBackClickListener implements View.OnClickListener { 
    private final TerminalNetworkListActivity fListener;
	TerminalNetworkBackClickListener(TerminalNetworkListActivity paramTerminalNetworkListActivity) {
		fListener = paramTerminalNetworkListActivity;
	}
	@Override
	public void onClick(View paramAnonymousView) {
		fListener.finish();
	}
}
