/*
 * Reports the result of setting the terminal password, taking the code from msg.what and the text
 * from msg.obj.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class TerminalPasswordSetResultHandler extends Handler { 
    private final TerminalPasswordSetActivity activity;
	TerminalPasswordSetResultHandler(TerminalPasswordSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int errorCode = msg.what;
		// Nothing is shown when msg.obj is null, even for code 0.
		if (msg.obj != null) {
			String message = msg.obj.toString();
			if (errorCode == 0) {
				String text = activity.getString(R.string.terminal_set_password_success);
				ToastHelper.show(activity, text);
			} else if (errorCode == 3004) {
				String title = activity.getString(R.string.prompt);
				String timeoutMessage = activity.getString(R.string.exit_login_timeout);
				ApplicationEx.getInstance().showConfirmDialog(activity, title, timeoutMessage, true, LoginActivity.class);
			} else {
				if (message == null) {
					return;
				}
				ToastHelper.show(activity, message);
			}
		}
	}
}
