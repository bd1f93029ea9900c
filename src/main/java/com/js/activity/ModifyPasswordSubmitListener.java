/*
 * Starts a password change once the activity's validateInput check passes; the old and new
 * passwords are read from the edit fields exactly as typed, without trimming.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

final class ModifyPasswordSubmitListener
    implements android.view.View.OnClickListener
{

    final ModifyPasswordActivity activity;

    ModifyPasswordSubmitListener(ModifyPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (ModifyPasswordActivity.validateInput(activity))
        {
            ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.change_password) + "...");
            String oldPassword = activity.oldPasswordEdit.getText().toString();
            String newPassword = activity.newPasswordEdit.getText().toString();
            // The request reports back through activity.handler, and the progress dialog is passed
            // along with it.
            NetTasks.startPasswordChange(progressDialog, activity.handler, activity, oldPassword, newPassword);
        }
    }
}
