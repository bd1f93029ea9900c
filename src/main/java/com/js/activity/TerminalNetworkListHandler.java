/*
 * Passes the scan results carried in msg.obj to the activity's populateScanResults; a null message
 * passes null instead.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

final class TerminalNetworkListHandler extends Handler {
    private final TerminalNetworkListActivity activity;
    TerminalNetworkListHandler(TerminalNetworkListActivity activity) {
        this.activity = activity;
    }
    @Override
    @SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            activity.populateScanResults(null);
        }
        else {
            // The cast is unchecked, so a wrong element type only shows up where the entries are
            // read.
            List<HashMap<String, Object>> resultList = (List<HashMap<String, Object>>) msg.obj;
            activity.populateScanResults(resultList);
        }
    }
}
