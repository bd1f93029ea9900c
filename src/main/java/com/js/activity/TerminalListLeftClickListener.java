/*
 * Closes TerminalListActivity when the header's left button is pressed; no result is set here.
 */
package com.js.activity;

import android.view.View;

/**
 * The left button closes the terminal list.
 */
final class TerminalListLeftClickListener implements View.OnClickListener { 
    private final TerminalListActivity activity;
	TerminalListLeftClickListener(TerminalListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
