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
final class TerminalNetworkSearchHandler extends Handler {
    private final TerminalNetworkListActivity fListener;
    TerminalNetworkSearchHandler(TerminalNetworkListActivity paramTerminalNetworkListActivity) {
        fListener = paramTerminalNetworkListActivity;
    }
    @Override
    @SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int errorCode = msg.what;
        if (errorCode == 0) {
            ApplicationEx.networkAnomalyCounter = 0;
            String content = fListener.getString(R.string.search_network_success);
            ToastHelper.show(fListener, content);
            // On success obj is a ScheduleHolder whose items are the network maps. A null obj
            // shows the toast but leaves the list unchanged.
            if (msg.obj != null) {
                ScheduleHolder holder = (ScheduleHolder) msg.obj;
                List<HashMap<String, Object>> resultList = (List<HashMap<String, Object>>) holder.getItems();
                fListener.populateScanResults(resultList);
            }
        } else {
            fListener.populateScanResults(null);
            // 3004 sends the user back to LoginActivity. Other codes go to
            // ErrorCodeUtil.showError.
            if (errorCode == 3004) {
                String dialogTitle = fListener.getString(R.string.prompt);
                String dialogContent = fListener.getString(R.string.exit_login_timeout);
                ApplicationEx.getInstance().showConfirmDialog(fListener, dialogTitle, dialogContent, true,
                        LoginActivity.class);
            } else {
                ErrorCodeUtil.showError(fListener, errorCode);
            }
        }
    }
}
