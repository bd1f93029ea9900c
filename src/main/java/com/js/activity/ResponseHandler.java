/*
 * Processes the result of a control command sent from MainActivity on the main thread. Every
 * message first closes any open progress dialog and reloads the device status from storage into
 * activity.device. The result code is read from msg.arg1: 0 is success, 5003 and 90041 are special
 * failures, and anything else goes through the default branch. msg.what identifies the command,
 * and msg.obj may carry a new channel id.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class ResponseHandler
    extends Handler
{
    final MainActivity activity;

    ResponseHandler(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            // The field is set to null after dismissing, so a later message does not try to
            // dismiss the same dialog again.
            activity.progressDialog = null;
        }
        // Reloading here means every branch below works on the status stored as of this reply.
        activity.device = DeviceUtils.loadStatus(activity);
        switch (msg.arg1)
        {
        default:
            String offHintMessageText = activity.device.getOffHintMessage();
            // When the device has no off-hint message, the shown status is reset to placeholders
            // before refreshing: power "0", mode 1, fan speed 6, temperature 26 and "--" for
            // indoor temperature and humidity.
            if (offHintMessageText == null || "".equals(offHintMessageText))
            {
                activity.device.setPower("0");
                activity.device.setMode(String.valueOf(1));
                activity.device.setFanSpeed(String.valueOf(6));
                activity.device.setTemperature("26");
                activity.device.setIndoorTemperature("--");
                activity.device.setIndoorHumidity("--");
            }
            activity.refreshStatus();
            // For example, arg1 19 opens the no-network dialog and 16 toasts a connection timeout;
            // 3 and 3004 offer the way back to LoginActivity, and every other code goes to
            // ErrorCodeUtil.
            if (msg.arg1 == 19)
            {
                ApplicationEx.getInstance().showNoNetworkDialog(activity);
            } else
            if (msg.arg1 == 16)
            {
                ToastHelper.show(activity, activity.getString(R.string.http_connection_timeout));
            } else
            if (msg.arg1 == 3)
            {
                ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.exit_invalid_userid), true, LoginActivity.class);
            } else
            if (msg.arg1 == 3004)
            {
                ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.exit_login_timeout), true, LoginActivity.class);
            } else
            {
                ErrorCodeUtil.showError(activity, msg.arg1);
            }
            break;

        // 5003 reports the terminal as offline and offers LoginActivity, without resetting the
        // stored status.
        case 5003: 
            ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.terminal_offline), true, LoginActivity.class);
            break;

        case 90041: 
            offHintMessageText = activity.device.getOffHintMessage();
            if (offHintMessageText == null || "".equals(offHintMessageText))
            {
                activity.device.setPower("0");
                activity.device.setMode(String.valueOf(1));
                activity.device.setFanSpeed(String.valueOf(6));
                activity.device.setTemperature("26");
                activity.device.setIndoorTemperature("--");
                activity.device.setIndoorHumidity("--");
            }
            activity.refreshStatus();
            // After the same placeholder reset, a channel recorded as "1" in storage is switched
            // to "0", then the error text is shown.
            if ("1".equals(DeviceUtils.getDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId())))
            {
                DeviceUtils.updateDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId(), "0");
            }
            ErrorCodeUtil.showError(activity, msg.arg1);
            break;

        case 0:
            // Success zeroes ApplicationEx.networkAnomalyCounter and redraws from the status just
            // reloaded.
            ApplicationEx.networkAnomalyCounter = 0;
            activity.refreshStatus();
            String action = ErrorCodeUtil.getControlCommandText(msg.what);
            String promptText = null;
            // Command 2 picks prompt1 when power is "1" and prompt2 otherwise; any other command
            // gets its command text followed by the success string.
            if (msg.what == 2)
            {
                if (activity.device != null)
                {
                    if ("1".equals(activity.device.getPower()))
                    {
                        promptText = activity.getString(R.string.prompt1);
                    } else
                    {
                        promptText = activity.getString(R.string.prompt2);
                    }
                }
            } else
            {
                promptText = (new StringBuilder(String.valueOf(action))).append(activity.getString(R.string.success)).toString();
            }
            if (MainActivity.isLocalVoiceEnabled(activity))
            {
                activity.playOpenSound();
            }
            // A non-null obj is taken as the channel id and saved only when it differs from the
            // stored one, so the status check below uses the updated id.
            if (msg.obj != null)
            {
                String newApplianceChannelId = msg.obj.toString();
                if (newApplianceChannelId != null && !newApplianceChannelId.equals(ApplicationEx.getInstance().getApplianceChannelId()))
                {
                    ApplicationEx.getInstance().saveApplianceChannelId(newApplianceChannelId);
                }
            }
            // A channel stored as "0" is marked "1" after a successful command.
            if ("0".equals(DeviceUtils.getDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId())))
            {
                DeviceUtils.updateDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId(), "1");
            }
            break;
        }
    }
}
