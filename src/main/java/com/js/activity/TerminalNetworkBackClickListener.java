/*
 * Closes TerminalNetworkListActivity when its back control is clicked.
 */
package com.js.activity;

import android.view.View;

final class TerminalNetworkBackClickListener implements View.OnClickListener { 
    private final TerminalNetworkListActivity activity;
	TerminalNetworkBackClickListener(TerminalNetworkListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
