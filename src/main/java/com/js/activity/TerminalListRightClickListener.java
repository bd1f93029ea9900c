package com.js.activity;

import android.view.View;

/**
 * The search button reads the current network again and, when Wi-Fi is on, scans anew.
 */
final class TerminalListRightClickListener implements View.OnClickListener { 
    private final TerminalListActivity fListener;
	TerminalListRightClickListener(TerminalListActivity paramTerminalListActivity) {
		fListener = paramTerminalListActivity;
	}
	@Override
	public void onClick(View paramAnonymousView) {
		fListener.updateCurrentNetwork();
	}
}
