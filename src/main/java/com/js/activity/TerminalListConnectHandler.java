/*
 * Finishes a terminal connection attempt for TerminalListActivity, reading msg.what as the result
 * code. It reads terminalName, busy and listView straight from the activity, so it has to be built
 * with the activity that started the attempt. Success stores FamilyMode and opens either the
 * device list or MainActivity. A session timeout leads to login, and any other code is shown as an
 * error.
 */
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
final class TerminalListConnectHandler extends Handler {
    private final TerminalListActivity activity;
    TerminalListConnectHandler(TerminalListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what is the whole result; arg1, arg2 and obj are not read.
        int errorCode = msg.what;
        // On success the anomaly counter is reset and FamilyMode is committed. Then terminalName
        // picks the next screen; any other name opens nothing.
        if (errorCode == 0) {
            // The counter is static on ApplicationEx, so resetting it here affects every reader of
            // it.
            ApplicationEx.networkAnomalyCounter = 0;
            // This is the package-named preferences file in private mode. commit writes
            // synchronously, so the flag is stored before the next screen starts.
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putBoolean("FamilyMode", true);
            editor.commit();
            // terminalName is compared with localized strings, so it has to come from the same
            // resources as these labels.
            if (activity.getString(R.string.intelligent_terminal).equals(activity.terminalName)) {
                Intent intent = new Intent();
                intent.setClass(activity, DeviceListActivity.class);
                // Both launches use request code 0, so the code alone does not tell which screen
                // returned.
                activity.startActivityForResult(intent, 0);
            } else {
                if (activity.getString(R.string.smart_appliance).equals(activity.terminalName)) {
                    // Appliance channel "1" is saved and its preferences cleared before
                    // MainActivity opens.
                    ApplicationEx.getInstance().saveApplianceChannelId("1");
                    ApplicationEx.getInstance().clearPreferences(activity, "1");
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LeftButtonTitle", activity.getString(R.string.smart_appliance));
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 0);
                }
            }
        } else if (errorCode == 3004) {
            // Passing true with LoginActivity means the dialog's OK opens login on a cleared task,
            // through OkClickListener.
            ApplicationEx.getInstance().showConfirmDialog(activity, 
                    activity.getString(R.string.prompt), activity.getString(R.string.exit_login_timeout), 
                    true, LoginActivity.class);
        } else {
            ErrorCodeUtil.showError(activity, errorCode);
        }
        // Every outcome clears the busy flag set by the item tap, so the list accepts taps again.
        activity.busy = false;
        // Clears the pressed highlight left on the list from the tap.
        activity.listView.setPressed(false);
    }
}
