/*
 * Receives the outcome of the device-removal request on the main thread and branches on msg.what:
 * 0 means success, and any other value is treated as an error code.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class DeleteDeviceHandler
    extends Handler
{

    final ModifyDeviceNameActivity activity;

    DeleteDeviceHandler(ModifyDeviceNameActivity activity)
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
            // On success the device is dropped from local storage under its stored name, a toast
            // confirms it, and the app returns to DeviceListActivity with the activities above it
            // cleared.
            DeviceUtils.removeDevice(activity, activity.deviceName);
            String text = activity.getString(R.string.delete_device_success);
            ToastHelper.show(activity, text);
            ApplicationEx.getInstance().startActivityClearTop(activity, DeviceListActivity.class);
            break;

        default:
            // Code 3004 shows the login-timeout prompt that leads to LoginActivity; every other
            // code is passed to ErrorCodeUtil, which shows its message.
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
