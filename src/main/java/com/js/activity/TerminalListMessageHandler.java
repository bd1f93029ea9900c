package com.js.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;

/**
 * Reports the outcome of a terminal task. what 0 is success, 3004 sends the user to login, and
 * other values go to ErrorCodeUtil.showError.
 */
final class TerminalListMessageHandler extends Handler {
    private final TerminalListActivity fListener;
    TerminalListMessageHandler(TerminalListActivity paramTerminalListActivity) {
        fListener = paramTerminalListActivity;
    }
    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        int i = paramMessage.what;
        // On success the anomaly counter is reset and FamilyMode is committed. Then networkName
        // picks the next screen; any other name opens nothing.
        if (i == 0) {
            ApplicationEx.networkAnomalyCounter = 0;
            SharedPreferences.Editor localEditor = fListener.getSharedPreferences(fListener.getPackageName(), Context.MODE_PRIVATE).edit();
            localEditor.putBoolean("FamilyMode", true);
            localEditor.commit();
            if (fListener.getString(R.string.intelligent_terminal).equals(fListener.networkName)) {
                Intent localIntent = new Intent();
                localIntent.setClass(fListener, DeviceListActivity.class);
                fListener.startActivityForResult(localIntent, 0);
            } else {
                if (fListener.getString(R.string.smart_appliance).equals(fListener.networkName)) {
                    // Appliance channel "1" is saved and its preferences cleared before
                    // MainActivity opens.
                    ApplicationEx.getInstance().saveApplianceChannelId("1");
                    ApplicationEx.getInstance().clearPreferences(fListener, "1");
                    Intent localIntent2 = new Intent();
                    localIntent2.setClass(fListener, MainActivity.class);
                    Bundle localBundle = new Bundle();
                    localBundle.putSerializable("LeftButtonTitle", fListener.getString(R.string.smart_appliance));
                    localIntent2.putExtras(localBundle);
                    fListener.startActivityForResult(localIntent2, 0);
                }
            }
        } else if (i == 3004) {
            ApplicationEx.getInstance().showConfirmDialog(fListener, 
                    fListener.getString(R.string.prompt), fListener.getString(R.string.exit_login_timeout), 
                    true, LoginActivity.class);
        } else {
            ErrorCodeUtil.showError(fListener, i);
        }
        // Every outcome clears the busy flag set by the item tap, so the list accepts taps again.
        fListener.resumed = false;
        fListener.listView.setPressed(false);
    }
}
