/*
 * Handles command results for the list screen. Before it reads arg1, every message reloads the
 * stored ApplianceStatus and decodes its raw data with WasherProtocol into activity.washerState,
 * replacing the packet the list had edited. Failure codes give feedback and leave the list open.
 * For 90041, a stored device status of "1" also becomes "0". Code 19 opens the no-network dialog
 * and 16 shows a timeout toast. Codes 3, 3004 and 5003 show confirm dialogs naming LoginActivity.
 * Any other code goes to ErrorCodeUtil.showError.
 */
package com.js.washer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.js.activity.ApplicationEx;
import com.js.activity.LoginActivity;
import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.WasherProtocol;
import com.js.weather.ApplianceStatus;

final class WasherListHandler extends Handler
{

    WasherListHandler(WasherListActivty washerlistactivty)
    {
        super();
        activity = washerlistactivty;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Decoding must come before the switch because the success case reads
        // washerState.washState; the state comes from stored data, not from this message.
        ApplianceStatus applianceStatus = DeviceUtils.loadStatus(activity);
        activity.washerState = WasherProtocol.decodePacket(applianceStatus.getRawData());
        switch (message.arg1)
        {
        default:
            ErrorCodeUtil.showError(activity, message.arg1);
            return;

        // Only success closes the list. Before closing, it also saves a changed channel id from
        // obj, marks the device "1" if it was "0", and shows a toast when a program was picked
        // while washState is 3.
        case 0:
            // Reset to zero on every success; this is the same static counter
            // WasherActivityHandler clears.
            ApplicationEx.networkAnomalyCounter = 0;
            ErrorCodeUtil.getControlCommandText(message.what);
            if (WasherListActivty.isVoiceEnabled(activity))
                activity.playSound();
            if (message.obj != null)
            {
                String replyChannelId = message.obj.toString();
                if (replyChannelId != null && !replyChannelId.equals(ApplicationEx.getInstance().getApplianceChannelId()))
                    ApplicationEx.getInstance().saveApplianceChannelId(replyChannelId);
            }
            // getApplianceChannelId is read after the possible save, so the status of the channel
            // from this reply is the one checked.
            if ("0".equals(DeviceUtils.getDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId())))
                DeviceUtils.updateDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId(), "1");
            // selectedText holds the resource id of the open list, so the toast needs both the
            // program list and the freshly decoded washState.
            if (activity.selectedText == R.string.str_washer_program && activity.washerState.washState == 3)
                Toast.makeText(activity, activity.getString(R.string.str_washer_program_run), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;

        case 5003: 
            String offlineTitle = activity.getString(R.string.prompt);
            String offlineText = activity.getString(R.string.terminal_offline);
            ApplicationEx.getInstance().showConfirmDialog(activity, offlineTitle, offlineText, true, LoginActivity.class);
            return;

        case 90041: 
            // Unlike WasherActivityHandler, this case neither resets config defaults nor clears
            // pendingValue; it only flips the status and shows the error.
            if ("1".equals(DeviceUtils.getDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId())))
                DeviceUtils.updateDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId(), "0");
            ErrorCodeUtil.showError(activity, message.arg1);
            return;

        case 19:
            ApplicationEx.getInstance().showNoNetworkDialog(activity);
            return;

        case 16:
            ToastHelper.show(activity, activity.getString(R.string.http_connection_timeout));
            return;

        case 3:
            String userIdTitle = activity.getString(R.string.prompt);
            String userIdText = activity.getString(R.string.exit_invalid_userid);
            ApplicationEx.getInstance().showConfirmDialog(activity, userIdTitle, userIdText, true, LoginActivity.class);
            return;

        case 3004: 
            String timeoutTitle = activity.getString(R.string.prompt);
            String timeoutText = activity.getString(R.string.exit_login_timeout);
            ApplicationEx.getInstance().showConfirmDialog(activity, timeoutTitle, timeoutText, true, LoginActivity.class);
            return;
        }
    }

    final WasherListActivty activity;
}
