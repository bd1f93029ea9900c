package com.js.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.js.utility.WifiAdmin;

import java.util.List;

/**
 * Waits 2 s, scans, posts the results to wifiHandler with what 1, and then dismisses the dialog.
 */
final class TerminalNetworkSearchThread extends Thread {
    private final TerminalNetworkListActivity activity;
    private final WifiAdmin task;
    private final ProgressDialog dialog;

    TerminalNetworkSearchThread(TerminalNetworkListActivity activity, WifiAdmin paramWifiAdmin,
            ProgressDialog paramProgressDialog) {
        this.activity = activity;
        this.task = paramWifiAdmin;
        this.dialog = paramProgressDialog;
    }

    @Override
    public void run() {
        try {
            // An interrupted wait is logged and the scan still runs.
            sleep(2000L);
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
        this.task.scanNetworks();
        List localList = this.task.getScanResults();
        localList.size();
        Message localMessage = this.activity.wifiHandler.obtainMessage(1);
        localMessage.obj = localList;
        this.activity.wifiHandler.sendMessage(localMessage);
        dialog.dismiss();
    }
}
