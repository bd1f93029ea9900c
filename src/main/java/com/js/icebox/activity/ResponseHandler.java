/*
 * Handles the reply to a control request by first reloading the stored device status into the
 * activity's data, then branching on the result code in arg1. Code 0 is success: it updates the
 * saved channel id and status flag, plays the prompt sound and closes the screen. The other codes
 * show dialogs, toasts or error text.
 */
package com.js.icebox.activity;

import android.os.Handler;
import android.os.Message;

import com.js.activity.ApplicationEx;
import com.js.activity.LoginActivity;
import com.js.bean.DeviceInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class ResponseHandler extends Handler {
    private final ICEMainListActivty activity;

    ResponseHandler(ICEMainListActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The reload runs for every reply, success or failure, so activity.data reflects the
        // stored status after any response.
        DeviceInfo deviceInfo = DeviceUtils.loadStatus(activity);
        activity.data = IceBoxProtocol.parse(deviceInfo.getData()).devInfo;
        int requestResult = msg.arg1;
        if (requestResult == 0) {
            ApplicationEx.networkAnomalyCounter = 0;
            ErrorCodeUtil.getControlCommandText(msg.what);
            if (ICEMainListActivty.isLocalVoiceOn(this.activity)) {
                ICEMainListActivty.playVoice(this.activity);
            }
            if (msg.obj != null) {
                String resApplianceId = msg.obj.toString();
                // A reply carrying a different channel id replaces the saved one before the status
                // check below uses it.
                if (resApplianceId != null && !resApplianceId.equals(ApplicationEx.getInstance().getApplianceChannelId())) {
                    ApplicationEx.getInstance().saveApplianceChannelId(resApplianceId);
                }
            }
            // Stored status "0" becomes "1" on success; code 90041 below does the reverse before
            // showing its error.
            if ("0".equals(
                    DeviceUtils.getDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId()))) {
                DeviceUtils.updateDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId(), "1");
            }
            activity.finish();
        } else if (requestResult == 5003) {
            // Codes 5003, 3 and 3004 all show a confirm dialog that leads to LoginActivity and
            // differ only in the message.
            ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.terminal_offline), true, LoginActivity.class);
        } else if (requestResult == 90041) {
            if ("1".equals(
                    DeviceUtils.getDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId()))) {
                DeviceUtils.updateDeviceStatus(activity, ApplicationEx.getInstance().getApplianceChannelId(), "0");
            }
            ErrorCodeUtil.showError(activity, requestResult);
        } else if (requestResult == 19) {
            // Code 19 shows the no-network dialog and 16 a timeout toast; any code not matched
            // above falls to the generic error display.
            ApplicationEx.getInstance().showNoNetworkDialog(activity);
        } else if (requestResult == 16) {
            ToastHelper.showToast(activity, activity.getString(R.string.http_connection_timeout));
        } else if (requestResult == 3) {
            ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.exit_invalid_userid), true, LoginActivity.class);
        } else if (requestResult == 3004) {
            ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.exit_login_timeout), true, LoginActivity.class);
        } else {
            ErrorCodeUtil.showError(activity, requestResult);
        }
    }
}
