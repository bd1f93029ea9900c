/*
 * Handles the reply to the password-change request. On code 0 the new password is saved locally, a
 * success toast shows, and the app restarts at LoginActivity with the activities above it cleared,
 * so the user signs in again.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

import java.io.FileNotFoundException;
import java.io.IOException;

final class ModifyPasswordHandler
    extends Handler
{

    final ModifyPasswordActivity activity;

    ModifyPasswordHandler(ModifyPasswordActivity activity)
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
            // saveNewPassword may throw file errors; they are printed, and the success toast and
            // login redirect still follow.
            try {
                activity.saveNewPassword();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String text = activity.getString(R.string.modify_password_success);
            ToastHelper.show(activity, text);
            ApplicationEx.getInstance().startActivityClearTop(activity, LoginActivity.class);
            break;

        default:
            // 3004 is the login timeout. Any other code is turned into text by ErrorCodeUtil and
            // shown in the same kind of prompt dialog, but with false instead of true as the
            // fourth argument.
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
