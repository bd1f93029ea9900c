package com.js.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * Receives the result of setting the terminal's clock. On success the connection goes on with
 * command 19 to the tapped terminal; the result then reaches progressHandler.
 */
final class TerminalListScanHandler extends Handler { 
    private final TerminalListActivity fListener;
	TerminalListScanHandler(TerminalListActivity paramTerminalListActivity) {
		fListener = paramTerminalListActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int i = msg.what;
        if (i == 0) {
            ApplicationEx.networkAnomalyCounter = 0;
            // pendingPassword holds the serial, pendingSerial the address and scanCount the port
            // of the tapped row.
            ProgressDialog progressDialog = ProgressDialog.show(fListener, "", fListener.getString(R.string.search_equipment));
            NetTasks.startDeviceCommand(fListener.progressHandler, progressDialog, fListener,
                    19, fListener.pendingPassword, fListener.pendingSerial, fListener.scanCount);
            return;
        }
        if (i == 3004) {
            ApplicationEx.getInstance().showConfirmDialog(fListener,
                    fListener.getString(R.string.prompt), fListener.getString(R.string.exit_login_timeout),
                    true, LoginActivity.class);
        } else {
            ErrorCodeUtil.showError(fListener, i);
        }
        // No connection follows, so the list accepts taps again.
        fListener.resumed = false;
        fListener.listView.setPressed(false);
	}
}
