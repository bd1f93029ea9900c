/*
 * Handles the reply to the rename request on the main thread. Code 0 is success: local storage
 * moves the device from its old name to the new one, a toast is shown and the screen closes. Other
 * codes are errors.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class ModifyDeviceNameHandler
    extends Handler
{

    final ModifyDeviceNameActivity activity;

    ModifyDeviceNameHandler(ModifyDeviceNameActivity activity)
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
            // Local storage gets the name that was sent: the edit field's text, trimmed.
            String newName = activity.deviceNameEdit.getText().toString().trim();
            DeviceUtils.renameDevice(activity, activity.deviceName, newName);
            String text = activity.getString(R.string.modify_device_name_success);
            ToastHelper.show(activity, text);
            activity.finish();
            break;

        default:
            // 3004 means the login timed out and offers the way back to LoginActivity; other codes
            // are shown through ErrorCodeUtil.
            if (msg.what == 3004)
            {
                text = activity.getString(R.string.prompt);
                String message = activity.getString(R.string.exit_login_timeout);
                ApplicationEx.getInstance().showConfirmDialog(activity, text, message, true, LoginActivity.class);
            } else
            {
                ErrorCodeUtil.showError(activity, msg.what);
            }
            break;
        }
    }
}
