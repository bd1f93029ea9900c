/*
 * Handles the reply to the username-change request. Code 0 saves the new name from the edit field
 * in the application, toasts success and restarts at LoginActivity with the activities above it
 * cleared.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class ModifyUsernameHandler
    extends Handler
{

    final ModifyUsernameActivity activity;

    ModifyUsernameHandler(ModifyUsernameActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 0:
            // The saved name is read from the field when the reply arrives, untrimmed, so it
            // reflects the field's contents at that moment.
            String newUsername = activity.newUsernameEdit.getText().toString();
            ApplicationEx.getInstance().saveUsername(newUsername);
            String text = activity.getString(R.string.modify_username_success);
            ToastHelper.show(activity, text);
            ApplicationEx.getInstance().startActivityClearTop(activity, LoginActivity.class);
            break;

        default:
            // 3004 shows the login-timeout prompt; other codes get their text from ErrorCodeUtil
            // and appear in the same kind of dialog, with false as its fourth argument.
            if (msg.what == 3004)
            {
                String message = activity.getString(R.string.exit_login_timeout);
                text = activity.getString(R.string.prompt);
                ApplicationEx.getInstance().showConfirmDialog(activity, text, message, true, LoginActivity.class);
            } else
            {
                String errorMessage = ErrorCodeUtil.getErrorMessage(activity, msg.what);
                text = activity.getString(R.string.prompt);
                ApplicationEx.getInstance().showConfirmDialog(activity, text, errorMessage, false, LoginActivity.class);
            }
            break;
        }
    }
}
