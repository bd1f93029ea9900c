package com.js.activity;

import android.view.View;

/**
 * The back button closes the terminal password screen.
 */
final class TerminalPasswordSetBackClickListener implements View.OnClickListener { 
    private final TerminalPasswordSetActivity fListener;
	TerminalPasswordSetBackClickListener(TerminalPasswordSetActivity paramTerminalPasswordSetActivity) {
		fListener = paramTerminalPasswordSetActivity;
	}
	@Override
	public void onClick(View paramAnonymousView) {
		fListener.finish();
	}
}
