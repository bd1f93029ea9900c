package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * Shows the password-set result.
 */
final class TerminalPasswordSetResultHandler extends Handler { 
    private final TerminalPasswordSetActivity fListener;
	TerminalPasswordSetResultHandler(TerminalPasswordSetActivity paramTerminalPasswordSetActivity) {
		fListener = paramTerminalPasswordSetActivity;
	}
	@Override
	public void handleMessage(Message paramAnonymousMessage) {
		super.handleMessage(paramAnonymousMessage);
		int i = paramAnonymousMessage.what;
		// With a null obj nothing is shown, whatever the code. For codes other than 0 and 3004,
		// obj's text is the message.
		if (paramAnonymousMessage.obj != null) {
			String str = paramAnonymousMessage.obj.toString();
			if (i == 0) {
				String str2 = fListener.getString(R.string.terminal_set_password_success);
				ToastHelper.show(fListener, str2);
			} else if (i == 3004) {
				String str2 = fListener.getString(R.string.prompt);
				String str3 = fListener.getString(R.string.exit_login_timeout);
				ApplicationEx.getInstance().showConfirmDialog(fListener, str2, str3, true, LoginActivity.class);
			} else {
				if (str == null) {
					return;
				}
				ToastHelper.show(fListener, str);
			}
		}
	}
}
