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
    private final TerminalPasswordSetActivity fListener;
	TerminalPasswordSetSubmitClickListener(TerminalPasswordSetActivity paramTerminalPasswordSetActivity) {
		fListener = paramTerminalPasswordSetActivity;
	}
	@Override
	public void onClick(View paramAnonymousView) {
		if (fListener.checkPasswords()) {
			String str2 = fListener.newPassword.getText().toString().trim();
			// Passwords shorter than 8 characters are refused with a toast; exactly 8 is accepted.
			if (str2.length() < 8) {
				String str1 = fListener.getString(R.string.password_length_must_be_greater_than_8);
				ToastHelper.show(fListener, str1);
			} else {
				String str5 = fListener.getString(R.string.prompt);
				String str6 = ApplicationEx.getInstance().getProcessingText(R.string.execution_instruction);
				ProgressDialog localProgressDialog = ProgressDialog.show(fListener, str5, str6);
				// The result arrives on fListener.handler.
				NetTasks.startTerminalPasswordSet(fListener.handler, localProgressDialog, fListener.remoteAddress, fListener.remotePort, fListener.serialNo, str2);
			}
		}
	}
}
