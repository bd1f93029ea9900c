/*
 * Turns each reply to a request sent by ICEMainActivity.sendCommand into screen and stored-state
 * updates. Every message first has the activity reload and redraw its saved status. arg1 then
 * selects the outcome: 0 is success, and any other value leads to a dialog, a toast or an error
 * display, with placeholder values filled into the activity's ApplianceStatus when its status is
 * empty.
 */
package com.js.icebox.activity;

import android.os.Handler;
import android.os.Message;

import com.js.activity.ApplicationEx;
import com.js.activity.LoginActivity;
import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class ActivityHandler extends Handler {
	final ICEMainActivity activity;

	ActivityHandler(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// refreshState runs before any branch, so its title lookup uses the channel id stored
		// before a successful reply's channel id is saved below.
		activity.refreshState();
		if (message.arg1 == 0) {
			ApplicationEx.networkAnomalyCounter = 0;

			ErrorCodeUtil.getControlCommandText(message.what);

			// The tone plays only when the LocalVoice preference is on, the ringer was normal at
			// the last resume, and onResume prepared a player.
			if (ICEMainActivity.isLocalVoiceOn(activity)) {
				if ((activity.sound) && (activity.player != null)) {
					activity.player.start();
				}
			}
			if (message.obj != null) {
				// A reply may carry a channel id; it is stored only when it differs from the saved
				// one, and the status lookup below then reads the stored value.
				String replyChannelId = message.obj.toString();
				if ((replyChannelId != null)
						&& (!replyChannelId.equals(ApplicationEx.getInstance()
								.getApplianceChannelId()))) {
					ApplicationEx.getInstance().saveApplianceChannelId(replyChannelId);
				}
			}
			String curStatus = DeviceUtils.getDeviceStatus(activity,
					ApplicationEx.getInstance().getApplianceChannelId());
			// A success turns a device recorded as status "0" into "1"; any other recorded value
			// is left alone.
			if ("0".equals(curStatus)) {
				DeviceUtils.updateDeviceStatus(activity,
						ApplicationEx.getInstance().getApplianceChannelId(), "1");
			}
		} else if (message.arg1 == 5003) {
			ApplicationEx.getInstance().showConfirmDialog(activity,
					activity.getString(R.string.prompt),
					activity.getString(R.string.terminal_offline), true,
					LoginActivity.class);
		} else if (message.arg1 == 90041) {
			String deviceStatus = activity.applianceStatus.getStatus();
			if (deviceStatus == null) {
				deviceStatus = "";
			}
			// Only a null or empty status gets placeholders: status "0", range 1 to 6, temperature
			// "26" and "--" texts; a non-empty status is kept.
			if ("".equals(deviceStatus)) {
				activity.applianceStatus.setStatus("0");
				activity.applianceStatus
						.setMinValue(String.valueOf(1));
				activity.applianceStatus
						.setMaxValue(String.valueOf(6));
				activity.applianceStatus.setTemperature("26");
				activity.applianceStatus.setPrimaryText("--");
				activity.applianceStatus.setSecondaryText("--");
			}

			String curStatus = DeviceUtils.getDeviceStatus(activity,
					ApplicationEx.getInstance().getApplianceChannelId());
			// The reverse of the success case: a device recorded as "1" becomes "0" before the
			// error is shown.
			if ("1".equals(curStatus)) {
				DeviceUtils.updateDeviceStatus(activity,
						ApplicationEx.getInstance().getApplianceChannelId(), "0");
			}
			ErrorCodeUtil.showError(activity, message.arg1);
		} else {
			String deviceStatus = activity.applianceStatus.getStatus();
			if (deviceStatus == null) {
				deviceStatus = "";
			}
			if ("".equals(deviceStatus)) {
				activity.applianceStatus.setStatus("0");
				activity.applianceStatus
						.setMinValue(String.valueOf(1));
				activity.applianceStatus
						.setMaxValue(String.valueOf(6));
				activity.applianceStatus.setTemperature("26");
				activity.applianceStatus.setPrimaryText("--");
				activity.applianceStatus.setSecondaryText("--");
			}
			// Codes 19, 16, 3 and 3004 each get their own dialog or toast, with 3 and 3004 passing
			// LoginActivity to the confirm dialog; every other code goes to
			// ErrorCodeUtil.showError.
			if (message.arg1 == 19) {
				ApplicationEx.getInstance().showNoNetworkDialog(activity);
			} else if (message.arg1 == 16) {
				ToastHelper.showToast(activity, activity.getString(R.string.http_connection_timeout));
			} else if (message.arg1 == 3) {
				ApplicationEx.getInstance().showConfirmDialog(activity,
						activity.getString(R.string.prompt),
						activity.getString(R.string.exit_invalid_userid),
						true, LoginActivity.class);
			} else if (message.arg1 == 3004) {
				ApplicationEx.getInstance().showConfirmDialog(activity,
						activity.getString(R.string.prompt),
						activity.getString(R.string.exit_login_timeout),
						true, LoginActivity.class);
			} else {
				ErrorCodeUtil.showError(activity, message.arg1);
			}
		}
	}
}
