/*
 * Handles the first step of connecting to a tapped terminal in TerminalListActivity, reading
 * msg.what as the result code. On success it opens a search progress dialog and hands it, with the
 * stored serial, address and port, to NetTasks.startDeviceCommand. Failure ends the attempt here.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * Receives the result of setting the terminal's clock. On success the connection goes on with
 * command 19 to the tapped terminal; the result then reaches connectHandler.
 */
final class TerminalListTimeSetHandler extends Handler { 
    private final TerminalListActivity activity;
	TerminalListTimeSetHandler(TerminalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int errorCode = msg.what;
        if (errorCode == 0) {
            // A successful reply resets the shared static anomaly counter.
            ApplicationEx.networkAnomalyCounter = 0;
            ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.search_equipment));
            NetTasks.startDeviceCommand(activity.connectHandler, progressDialog, activity,
                    19, activity.terminalSerial, activity.terminalAddress, activity.terminalPort);
            // The return skips the busy reset below, so the list stays locked while the command
            // runs.
            return;
        }
        if (errorCode == 3004) {
            // Session timeout: the dialog's OK opens login on a cleared task.
            ApplicationEx.getInstance().showConfirmDialog(activity,
                    activity.getString(R.string.prompt), activity.getString(R.string.exit_login_timeout),
                    true, LoginActivity.class);
        } else {
            ErrorCodeUtil.showError(activity, errorCode);
        }
        // No connection follows, so the list accepts taps again.
        activity.busy = false;
        activity.listView.setPressed(false);
	}
}
