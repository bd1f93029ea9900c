package com.js.activity;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

/**
 * Passes a scan result list to populateScanResults. obj must be a List of HashMap<String, Object>,
 * or a ClassCastException follows.
 */
final class TerminalNetworkListHandler extends Handler {
    private final TerminalNetworkListActivity fListener;
    TerminalNetworkListHandler(TerminalNetworkListActivity paramTerminalNetworkListActivity) {
        fListener = paramTerminalNetworkListActivity;
    }
    @Override
    @SuppressWarnings("unchecked")
	public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // A null message is passed on as a null list.
        if (paramMessage == null) {
            fListener.populateScanResults(null);
        }
        else {
            List<HashMap<String, Object>> resultList = (List<HashMap<String, Object>>) paramMessage.obj;
            fListener.populateScanResults(resultList);
        }
    }
}
