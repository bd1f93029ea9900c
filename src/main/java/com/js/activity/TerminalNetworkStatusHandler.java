/*
 * Turns the result message of a terminal network search into screen updates: msg.what carries the
 * error code, with 0 meaning success, and msg.obj carries the result. Success resets the shared
 * ApplicationEx anomaly counter, shows a toast and hands the list to populateScanResults. Every
 * other code first clears the list, then either offers a return to login or shows the coded error.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.weather.ScheduleHolder;

import java.util.HashMap;
import java.util.List;

/**
 * Handles the terminal's network search result. Success fills the list, and any failure passes
 * null first.
 */
final class TerminalNetworkStatusHandler extends Handler {
    private final TerminalNetworkListActivity activity;
    TerminalNetworkStatusHandler(TerminalNetworkListActivity activity) {
        this.activity = activity;
    }
    @Override
    @SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int errorCode = msg.what;
        if (errorCode == 0) {
            // Every success sets the shared counter back to 0, whatever value it held before.
            ApplicationEx.networkAnomalyCounter = 0;
            String content = activity.getString(R.string.search_network_success);
            ToastHelper.show(activity, content);
            // On success obj is a ScheduleHolder whose items are the network maps. A null obj
            // shows the toast but leaves the list unchanged.
            if (msg.obj != null) {
                ScheduleHolder holder = (ScheduleHolder) msg.obj;
                // Unchecked cast, hence the suppression: the element types of the list are not
                // verified here.
                List<HashMap<String, Object>> resultList = (List<HashMap<String, Object>>) holder.getItems();
                activity.populateScanResults(resultList);
            }
        } else {
            // Runs for every nonzero code, before the dialog or the error message.
            activity.populateScanResults(null);
            // 3004 sends the user back to LoginActivity. Other codes go to
            // ErrorCodeUtil.showError.
            if (errorCode == 3004) {
                String dialogTitle = activity.getString(R.string.prompt);
                String dialogContent = activity.getString(R.string.exit_login_timeout);
                ApplicationEx.getInstance().showConfirmDialog(activity, dialogTitle, dialogContent, true,
                        LoginActivity.class);
            } else {
                ErrorCodeUtil.showError(activity, errorCode);
            }
        }
    }
}
