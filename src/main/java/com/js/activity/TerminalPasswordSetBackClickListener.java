/*
 * Closes TerminalPasswordSetActivity when its back control is clicked, without submitting anything
 * entered.
 */
package com.js.activity;

import android.view.View;

final class TerminalPasswordSetBackClickListener implements View.OnClickListener { 
    private final TerminalPasswordSetActivity activity;
	TerminalPasswordSetBackClickListener(TerminalPasswordSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
