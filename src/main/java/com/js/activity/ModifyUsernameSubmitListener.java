/*
 * Starts a username change once validateInput passes, reading the password and the old and new
 * usernames from the edit fields without trimming.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

final class ModifyUsernameSubmitListener
    implements android.view.View.OnClickListener
{

    final ModifyUsernameActivity activity;

    ModifyUsernameSubmitListener(ModifyUsernameActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (ModifyUsernameActivity.validateInput(activity))
        {
            ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.change_username) + "...");
            String password = activity.passwordEdit.getText().toString();
            String newUsername = activity.newUsernameEdit.getText().toString();
            String oldUsername = activity.oldUsernameEdit.getText().toString();
            // The old username fills both the fourth and fifth argument slots, and the outcome is
            // reported to activity.handler.
            NetTasks.startUserNameChange(progressDialog, activity.handler, activity, oldUsername, oldUsername, password, newUsername);
        }
    }
}
