/*
 * Shows the result of sending Wi-Fi settings to the terminal for TerminalNetworkListActivity,
 * reading msg.what as the result code. On success it also clears the Wi-Fi saved through
 * ApplicationEx. Any code other than 0 and 3004 goes to ErrorCodeUtil.showError.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;

/**
 * Handles the result of sending Wi-Fi settings to the terminal. Both success and 3004 end in a
 * dialog leading to LoginActivity.
 */
final class TerminalNetworkConfigHandler extends Handler { 
    private final TerminalNetworkListActivity activity;
	TerminalNetworkConfigHandler(TerminalNetworkListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int errorCode = msg.what;
		if (errorCode == 0) {
			try {
			    // A failure clearing the saved Wi-Fi is only logged, and the success dialog still
			    // shows.
			    ApplicationEx.getInstance().clearSavedWifi(activity);
			} catch (Exception e){
				e.printStackTrace();
			}
			ApplicationEx instance = ApplicationEx.getInstance();
			String prompt = activity.getString(R.string.prompt);
			String promptMessage = activity.getString(R.string.prompt17);
			// The success message is the prompt17 string. The true flag with LoginActivity makes
			// OK open login on a cleared task.
			instance.showConfirmDialog(activity, prompt, promptMessage, true, LoginActivity.class);
		} else if (errorCode == 3004) {
			String sessionTimeoutTitle    = activity.getString(R.string.prompt);
			String sessionTimeoutContent  = activity.getString(R.string.exit_login_timeout);
			ApplicationEx.getInstance().showConfirmDialog(activity, sessionTimeoutTitle, sessionTimeoutContent, 
					true, LoginActivity.class);
		} else {
			// No dialog leading to login is shown for these codes, so the user stays on this
			// screen.
			ErrorCodeUtil.showError(activity, errorCode);
		}
	}
}
