package com.js.activity;

import android.view.View;

/**
 * The left button closes the terminal list.
 */
final class TerminalListLeftClickListener implements View.OnClickListener { 
    private final TerminalListActivity fListener;
	TerminalListLeftClickListener(TerminalListActivity paramTerminalListActivity) {
		fListener = paramTerminalListActivity;
	}
	@Override
	public void onClick(View paramAnonymousView) {
		fListener.finish();
	}
}
