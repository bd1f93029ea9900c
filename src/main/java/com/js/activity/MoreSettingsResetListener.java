/*
 * Performs the system reset once the user confirms: it shows a non-cancelable progress dialog,
 * wipes the stored user data, then schedules the completion signal four seconds later.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.js.utility.DatabaseHelper;
import com.js.vandelo_domestic.R;

import java.io.File;

final class MoreSettingsResetListener
    implements android.content.DialogInterface.OnClickListener
{

    final MoreSettingsActivity activity;

    MoreSettingsResetListener(MoreSettingsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        String message = activity.getString(R.string.in_process_of_system_init);
        activity.initProgressDialog = ProgressDialog.show(activity, "", message);
        activity.initProgressDialog.setCancelable(false);
        (new DatabaseHelper()).clear(activity, "USER_INFO");
        // Preferences are cleared first and only then is key_is_first set to true; in the reverse
        // order the clear would erase the flag.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("key_is_first", true).commit();
        // The properties file sits under the app's files directory and is deleted only if it
        // exists.
        String path = (new StringBuilder("/data/data/")).append(activity.getPackageName()).append("/files/fandiluo.properties").toString();
        File file = new File(path);
        if(file.exists())
            file.delete();
        ApplicationEx.getInstance().saveUsername("");
        ApplicationEx.getInstance().savePassword("");
        ApplicationEx.getInstance().setCloseVoicePrompt(false);
        Message msg = new Message();
        msg.what = 1;
        // What 1 is the code that MoreSettingsHandler answers with onSystemInitDone; 4000L delays
        // it by 4 seconds.
        activity.initHandler.sendMessageDelayed(msg, 4000L);
    }
}
