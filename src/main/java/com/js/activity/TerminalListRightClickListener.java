/*
 * Passes the header's right button to TerminalListActivity.updateCurrentNetwork, where all the
 * scan logic lives.
 */
package com.js.activity;

import android.view.View;

/**
 * The search button reads the current network again and, when Wi-Fi is on, scans anew.
 */
final class TerminalListRightClickListener implements View.OnClickListener { 
    private final TerminalListActivity activity;
	TerminalListRightClickListener(TerminalListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.updateCurrentNetwork();
	}
}
