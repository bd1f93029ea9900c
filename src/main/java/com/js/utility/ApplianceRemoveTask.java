/*
 * Worker thread that builds one CMD_CODE_REMOVE body and sends it over the terminal socket as a
 * type 19 request or to the cloud Control URL. The reply becomes one code, which goes to the
 * handler through ErrorCodeUtil.sendWhat, or -1 if anything throws. The progress dialog passed in
 * is dismissed in finally whatever happens.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.js.weather.TextContent;

/**
 * Removes an appliance from the terminal, by socket request in family mode and by HTTP otherwise,
 * and reports one result code.
 */
final class ApplianceRemoveTask extends Thread {
	private final Context context;
	private final String name;
	private final String content;
	private final Handler handler;
	private final ProgressDialog dialog;
	private final String value;

	ApplianceRemoveTask(ProgressDialog dialog, Context context, String content,
			String name, String value, Handler handler) {
		this.dialog = dialog;
		this.context = context;
		this.content = content;
		this.name = name;
		this.value = value;
		this.handler = handler;
	}

	@Override
	public final void run() {
		int resultCode;
		try {
			// Runs first, before any NetTasks setting below is read.
			NetTasks.loadPreferences(context);

			// Encoded once before branching, so both paths carry the same encoded data.
			String data = Uri.encode(content);
			if (NetTasks.familyMode) {
				// name fills both the channel and the code argument, the encoded content becomes
				// the device name, and value becomes the device type.
				String request = RequestFactory.buildApplianceRemoveRequest(
						NetTasks.sn, name, name, data, value);
				String response = NetworkUtils.sendRequest(
						19, NetTasks.remoteAddress,
						NetTasks.remotePort, NetTasks.sn, request);
				// In family mode the reply is reduced to one status by parseCommandStatus, with no
				// second lookup.
				resultCode = DeviceUtils.parseCommandStatus(response);
			} else {
				// The URL carries only userId, sn and name, and the text travels in the body.
				String request = RequestFactory.buildRequestUrl(
						NetTasks.userId, NetTasks.sn, name);

				String body = RequestFactory.buildApplianceRemoveRequest(
						NetTasks.sn, name, name, data, value);

				TextContent element = com.js.network.HttpHelper
						.sendControl(context, request, body);
				resultCode = NetTasks.parseResultCode(element);
				// A zero code is replaced by the device value from the same element. A non-zero
				// code is sent unchanged.
				if (resultCode == 0) {
					resultCode = NetTasks.parseDeviceValue(element);
				}
			}

			ErrorCodeUtil.sendWhat(handler, resultCode);
		} catch (Exception e) {
			// A failure is posted as what -1 with no object, the same signal the other worker
			// threads send.
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}

	}
}
