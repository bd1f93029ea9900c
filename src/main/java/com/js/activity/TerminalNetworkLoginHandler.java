package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;

/**
 * Handles the result of sending Wi-Fi settings to the terminal. Both success and 3004 end in a
 * dialog leading to LoginActivity.
 */
final class TerminalNetworkLoginHandler extends Handler { 
    private final TerminalNetworkListActivity fListener;
	TerminalNetworkLoginHandler(TerminalNetworkListActivity paramTerminalNetworkListActivity) {
		fListener = paramTerminalNetworkListActivity;
	}
	@Override
	public void handleMessage(Message paramAnonymousMessage) {
		super.handleMessage(paramAnonymousMessage);
		int i = paramAnonymousMessage.what;
		if (i == 0) {
			try {
			    // A failure clearing the saved Wi-Fi is only logged, and the success dialog still
			    // shows.
			    ApplicationEx.getInstance().clearSavedWifi(fListener);
			} catch (Exception localException){
				localException.printStackTrace();
			}
			ApplicationEx instance = ApplicationEx.getInstance();
			String prompt = fListener.getString(R.string.prompt);
			String promptMessage = fListener.getString(R.string.prompt17);
			instance.showConfirmDialog(fListener, prompt, promptMessage, true, LoginActivity.class);
		} else if (i == 3004) {
			String sessionTimeoutTitle    = fListener.getString(R.string.prompt);
			String sessionTimeoutContent  = fListener.getString(R.string.exit_login_timeout);
			ApplicationEx.getInstance().showConfirmDialog(fListener, sessionTimeoutTitle, sessionTimeoutContent, 
					true, LoginActivity.class);
		} else {
			ErrorCodeUtil.showError(fListener, i);
		}
	}
}
