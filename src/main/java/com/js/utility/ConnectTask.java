package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.TextContent;

/**
 * Background check of device online state. Every path inside the try, including the early returns,
 * ends with dialog.dismiss().
 */
final class ConnectTask extends Thread {
	private final Handler handler;
	private final Context context;
	private final ProgressDialog dialog;

	ConnectTask(Context context, ProgressDialog dlg, Handler handler) {
		this.context = context;
		this.dialog = dlg;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// This runs before the try, so an exception here skips both the -1 message and the dialog
		// dismissal.
		AccountConfig.loadPreferences(context);
		try {
			if (AccountConfig.familyMode) {
				String request = RequestFactory.buildQueryOnlineRequest(
						AccountConfig.sn, "");
				String response = NetTasks.sendRequest(
						19, AccountConfig.remoteAddress,
						AccountConfig.remotePort, AccountConfig.sn, request);
				int resultCode = DeviceUtils.processQueryOnline(
						context, response);
				ErrorCodeUtil.sendWhat(handler, resultCode);
			} else {
				// Missing account data returns without sending any message.
				if (AccountConfig.userId == null || AccountConfig.sn == null
						|| AccountConfig.userId.trim().length() <= 0) {
					return;
				} else if (AccountConfig.sn.trim().length() <= 0) {
					// blank serial number
					ErrorCodeUtil.sendWhat(handler, 5003);
					return;
				}

				TextContent element = RequestFactory.queryOnline(context,
						AccountConfig.userId, AccountConfig.sn);
				int resultCode = AccountConfig.parseResultCode(element);
				// Only a zero code with non-blank text is processed further, and that result
				// replaces the code that is sent.
				if (resultCode == 0) {
					String xml = element.getText();
					if (xml != null) {
						xml = xml.trim();
					}

					if (xml.length() > 0) {
						resultCode = DeviceUtils.processQueryOnline(context,
								xml);
					}
				}

				ErrorCodeUtil.sendWhat(handler, resultCode);
			}
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}

	}
}
