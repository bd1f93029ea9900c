/*
 * Runs a Wi-Fi scan on its own thread for TerminalNetworkListActivity. After a two-second pause it
 * scans through WifiAdmin, sends the results as message 1 to the activity's wifiHandler, and then
 * dismisses the progress dialog.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.js.utility.WifiAdmin;

import java.util.List;

final class TerminalNetworkSearchThread extends Thread {
    private final TerminalNetworkListActivity activity;
    private final WifiAdmin wifiAdmin;
    private final ProgressDialog dialog;

    TerminalNetworkSearchThread(TerminalNetworkListActivity activity, WifiAdmin wifiAdmin,
            ProgressDialog dialog) {
        this.activity = activity;
        this.wifiAdmin = wifiAdmin;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.wifiAdmin.scanNetworks();
        List scanResults = this.wifiAdmin.getScanResults();
        scanResults.size();
        Message message = this.activity.wifiHandler.obtainMessage(1);
        message.obj = scanResults;
        this.activity.wifiHandler.sendMessage(message);
        dialog.dismiss();
    }
}
