/*
 * Starts a new Wi-Fi search through the activity's startSearch each time the refresh control is
 * clicked.
 */
package com.js.activity;

import android.view.View;

final class TerminalNetworkRefreshClickListener implements View.OnClickListener { 
    private final TerminalNetworkListActivity activity;
	TerminalNetworkRefreshClickListener(TerminalNetworkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startSearch();
	}
}
