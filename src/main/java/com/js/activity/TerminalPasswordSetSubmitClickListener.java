/*
 * Sends a new password to the terminal identified by the activity's remoteAddress, remotePort and
 * serialNo.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * Submits a new terminal password after checkPasswords passes.
 */
final class TerminalPasswordSetSubmitClickListener implements View.OnClickListener { 
    private final TerminalPasswordSetActivity activity;
	TerminalPasswordSetSubmitClickListener(TerminalPasswordSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// The length rule below is checked only after checkPasswords has returned true.
		if (activity.checkPasswords()) {
			String password = activity.newPasswordEdit.getText().toString().trim();
			// The length is counted after trimming, so "  abc1234 " counts 7 characters and is
			// refused. Surrounding spaces are never sent.
			if (password.length() < 8) {
				String message = activity.getString(R.string.password_length_must_be_greater_than_8);
				ToastHelper.show(activity, message);
			} else {
				String title = activity.getString(R.string.prompt);
				String text = ApplicationEx.getInstance().getProcessingText(R.string.execution_instruction);
				ProgressDialog progressDialog = ProgressDialog.show(activity, title, text);
				// The result arrives on activity.handler.
				NetTasks.startTerminalPasswordSet(activity.handler, progressDialog, activity.remoteAddress, activity.remotePort, activity.serialNo, password);
			}
		}
	}
}
