package com.js.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * OK handler of the password dialog. It holds the chosen network's fields until the password is
 * entered.
 */
final class WifiPasswordDialogListener implements DialogInterface.OnClickListener {
    private final TerminalNetworkListActivity activity;
    private final EditText text;
    private final String wifiParam;
    private final String name;
    private final String quality;
    private final String security;

    WifiPasswordDialogListener(TerminalNetworkListActivity activity, EditText paramEditText,
            String paramString1, String paramString2, String paramString3,
            String paramString4) {
        this.activity = activity;
        this.text = paramEditText;
        this.wifiParam = paramString1;
        this.name = paramString2;
        this.quality = paramString3;
        this.security = paramString4;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int paramInt) {
        String title = this.text.getText().toString();
        // The dialog is dismissed before validation, so a rejected password closes it without
        // sending anything.
        dialogInterface.dismiss();
        String prompt = this.activity.getString(R.string.prompt);
        String content = this.activity.getString(R.string.execution_instruction);
        // Only when validatePassword accepts the entry is a request started, with its progress
        // dialog.
        if (this.activity.validatePassword(wifiParam, title)) {
            final ProgressDialog progressDialog = ProgressDialog.show(this.activity, prompt, content);
            NetTasks.startWifiSet(this.activity.configHandler, progressDialog, this.activity.remoteAddress, this.activity.remotePort, this.activity.serialNo, 
                    this.name, this.quality, this.security, this.wifiParam, title);
        }
    }
}
