/*
 * Handles the result of a washer control request sent from PowerJieDianListActivty, dispatching on
 * msg.arg1 as a result code. Code 0 counts as success: it resets
 * ApplicationEx.networkAnomalyCounter, may play a voice prompt, stores any new channel id from
 * msg.obj, marks the device status "1" and closes the activity. Several other codes open a dialog
 * leading to LoginActivity, a no-network dialog or a timeout toast, and the rest go to
 * ErrorCodeUtil.showError.
 */
package com.js.power;

import android.os.Handler;
import android.os.Message;

import com.js.activity.ApplicationEx;
import com.js.activity.LoginActivity;
import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class ResponseHandler extends Handler {
	final PowerJieDianListActivty activity;
	
	ResponseHandler(PowerJieDianListActivty activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 0:
			ApplicationEx.networkAnomalyCounter = 0;
			ErrorCodeUtil.getControlCommandText(msg.what);
			if (PowerJieDianListActivty.isLocalVoiceEnabled(activity)) {
				PowerJieDianListActivty.playVoice(activity);
			}
			// 回传机器最新通道
			if (msg.obj != null) {
				// 1、判断新回传的信道和原信道对比
				String new_channel_id = msg.obj.toString();
				// Only a channel id that differs from the stored one is saved, so a repeated id
				// writes nothing.
				if (new_channel_id != null
						&& !new_channel_id
								.equals(ApplicationEx.getInstance()
										.getApplianceChannelId())) {
					// 2、保存最新信道到内存中
					ApplicationEx.getInstance().saveApplianceChannelId(
							new_channel_id);
				}

			}

			// The status is read after the channel update, so it is looked up under the newest
			// channel id.
			String on_off_sta = DeviceUtils.getDeviceStatus(activity,
					ApplicationEx.getInstance().getApplianceChannelId());
			if ("0".equals(on_off_sta)) {
				DeviceUtils.updateDeviceStatus(activity, ApplicationEx
						.getInstance().getApplianceChannelId(), "1");

			}

			activity.finish();
			break;
		case 5003:
			ApplicationEx.getInstance().showConfirmDialog(activity,
					activity.getString(R.string.prompt),
					activity.getString(R.string.terminal_offline), true,
					LoginActivity.class);
			break;
		case 90041:
			// This code flips a stored status of "1" back to "0" before showing the error.
			String on_off_sta2 = DeviceUtils.getDeviceStatus(activity,
					ApplicationEx.getInstance().getApplianceChannelId());
			if ("1".equals(on_off_sta2)) {
				DeviceUtils.updateDeviceStatus(activity, ApplicationEx
						.getInstance().getApplianceChannelId(), "0");

			}
			ErrorCodeUtil.showError(activity, msg.arg1);
			break;
		case 19:
			ApplicationEx.getInstance().showNoNetworkDialog(activity);
			break;
		case 16:
			ToastHelper.showToast(activity,
					activity.getString(R.string.http_connection_timeout));
			break;
		case 3:
			ApplicationEx.getInstance().showConfirmDialog(activity,
					activity.getString(R.string.prompt),
					activity.getString(R.string.exit_invalid_userid), true,
					LoginActivity.class);
			break;
		case 3004:
			ApplicationEx.getInstance().showConfirmDialog(activity,
					activity.getString(R.string.prompt),
					activity.getString(R.string.exit_login_timeout), true,
					LoginActivity.class);
			break;
		default:
			ErrorCodeUtil.showError(activity, msg.arg1);
			break;
		}

	}
}
