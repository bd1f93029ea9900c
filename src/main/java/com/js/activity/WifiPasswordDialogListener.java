/*
 * Handles the confirm button of the Wi-Fi password dialog for TerminalNetworkListActivity. It
 * keeps the chosen network's wifi_param, name, quality and security, and sends them with the typed
 * password through NetTasks.startWifiSet. The result arrives on the activity's configHandler, and
 * the terminal is addressed by the activity's remoteAddress, remotePort and serialNo.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

final class WifiPasswordDialogListener implements DialogInterface.OnClickListener {
    private final TerminalNetworkListActivity activity;
    private final EditText passwordEdit;
    private final String security;
    private final String wifiParam;
    private final String name;
    private final String quality;

    WifiPasswordDialogListener(TerminalNetworkListActivity activity, EditText passwordEdit,
            String security, String wifiParam, String name,
            String quality) {
        this.activity = activity;
        this.passwordEdit = passwordEdit;
        this.security = security;
        this.wifiParam = wifiParam;
        this.name = name;
        this.quality = quality;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The password is not trimmed, so spaces count in what validatePassword checks and in what
        // is sent.
        String password = this.passwordEdit.getText().toString();
        dialogInterface.dismiss();
        String prompt = this.activity.getString(R.string.prompt);
        String content = this.activity.getString(R.string.execution_instruction);
        // The dialog is already dismissed at this point, so if validatePassword rejects the
        // password, nothing is sent from here.
        if (this.activity.validatePassword(security, password)) {
            final ProgressDialog progressDialog = ProgressDialog.show(this.activity, prompt, content);
            NetTasks.startWifiSet(this.activity.configHandler, progressDialog, this.activity.remoteAddress, this.activity.remotePort, this.activity.serialNo, 
                    this.wifiParam, this.name, this.quality, this.security, password);
        }
    }
}
