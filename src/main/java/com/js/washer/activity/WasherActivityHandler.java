/*
 * Handles command results for WasherActivity, using the result code in arg1. Every message first
 * refreshes the activity's state. Code 0 counts as success: it zeroes
 * ApplicationEx.networkAnomalyCounter, plays the feedback sound when voice is on, adopts a new
 * channel id from obj and turns a stored device status of "0" into "1". Other codes, except 5003,
 * clear ApplicationEx.pendingValue and reset config defaults when no status is stored, then give
 * feedback. Codes 3, 3004 and 5003 show a confirm dialog naming LoginActivity.
 */
package com.js.washer.activity;

import android.os.Handler;
import android.os.Message;

import com.js.activity.ApplicationEx;
import com.js.activity.LoginActivity;
import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class WasherActivityHandler extends Handler
{

    /**
     * Handler() binds to the Looper of the thread that runs this constructor, so handleMessage
     * runs on that thread.
     */
    WasherActivityHandler(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Runs before arg1 is checked, so the screen refreshes after failures as well as after
        // successes.
        activity.refreshState();
        if (message.arg1 == 0)
        {
            ApplicationEx.networkAnomalyCounter = 0;
            String commandText = ErrorCodeUtil.getControlCommandText(message.what);
            if (message.what == 2)
            {
                if (activity.config != null)
                {
                    if ("1".equals(activity.config.getMode()))
                        activity.getString(R.string.prompt1);
                    else
                        activity.getString(R.string.prompt2);
                }
            } else
            {
                (new StringBuilder(String.valueOf(commandText))).append(activity.getString(R.string.success)).toString();
            }
            if (WasherActivity.isVoiceEnabled(activity))
                activity.playSound();
            // obj, when set, carries a channel id, and it is saved only when it differs from the
            // stored one.
            if (message.obj != null)
            {
                String replyChannelId = message.obj.toString();
                if (replyChannelId != null && !replyChannelId.equals(ApplicationEx.getInstance().getApplianceChannelId()))
                    ApplicationEx.getInstance().saveApplianceChannelId(replyChannelId);
            }
            // The id is read again after that possible save, so the status check and the update
            // target the channel from this reply.
            String channelId = ApplicationEx.getInstance().getApplianceChannelId();
            if ("0".equals(DeviceUtils.getDeviceStatus(activity, channelId)))
            {
                String currentChannelId = ApplicationEx.getInstance().getApplianceChannelId();
                DeviceUtils.updateDeviceStatus(activity, currentChannelId, "1");
            }
        } else
        if (message.arg1 == 5003)
        {
            String title = activity.getString(R.string.prompt);
            String text = activity.getString(R.string.terminal_offline);
            ApplicationEx.getInstance().showConfirmDialog(activity, title, text, true, LoginActivity.class);
        } else
        if (message.arg1 == 90041)
        {
            // When the config has no status (null or ""), it is reset to mode "0", level "1", gear
            // "6", temperature "26" and "--" for both readings.
            String status = activity.config.getStatus();
            if (status == null || "".equals(status))
            {
                activity.config.setMode("0");
                activity.config.setLevel(String.valueOf(1));
                activity.config.setGear(String.valueOf(6));
                activity.config.setTemperature("26");
                activity.config.setFirstReading("--");
                activity.config.setSecondReading("--");
            }
            ApplicationEx.pendingValue = "";
            String channelId = ApplicationEx.getInstance().getApplianceChannelId();
            // This is the reverse of the success case: a stored "1" becomes "0", and any other
            // value is left unchanged.
            if ("1".equals(DeviceUtils.getDeviceStatus(activity, channelId)))
            {
                String currentChannelId = ApplicationEx.getInstance().getApplianceChannelId();
                DeviceUtils.updateDeviceStatus(activity, currentChannelId, "0");
            }
            ErrorCodeUtil.showError(activity, message.arg1);
        } else
        {
            // This is the same default reset as for 90041, done before the codes below are told
            // apart.
            String status = activity.config.getStatus();
            if (status == null || "".equals(status))
            {
                activity.config.setMode("0");
                activity.config.setLevel(String.valueOf(1));
                activity.config.setGear(String.valueOf(6));
                activity.config.setTemperature("26");
                activity.config.setFirstReading("--");
                activity.config.setSecondReading("--");
            }
            ApplicationEx.pendingValue = "";
            if (message.arg1 == 19)
                ApplicationEx.getInstance().showNoNetworkDialog(activity);
            else
            if (message.arg1 == 16)
                ToastHelper.show(activity, activity.getString(R.string.http_connection_timeout));
            else
            if (message.arg1 == 3)
            {
                String title = activity.getString(R.string.prompt);
                String text = activity.getString(R.string.exit_invalid_userid);
                ApplicationEx.getInstance().showConfirmDialog(activity, title, text, true, LoginActivity.class);
            } else
            if (message.arg1 == 3004)
            {
                String title = activity.getString(R.string.prompt);
                String text = activity.getString(R.string.exit_login_timeout);
                ApplicationEx.getInstance().showConfirmDialog(activity, title, text, true, LoginActivity.class);
            } else
            {
                // Codes without a branch of their own reach ErrorCodeUtil.showError with the raw
                // arg1.
                ErrorCodeUtil.showError(activity, message.arg1);
            }
        }
    }

    final WasherActivity activity;
}
