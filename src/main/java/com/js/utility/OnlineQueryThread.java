/*
 * Checks online state with an empty channel. It uses the terminal socket in family mode and the
 * cloud otherwise, based on the static NetTasks settings. It posts one code through
 * ErrorCodeUtil.sendWhat, or -1 on an exception. In cloud mode, a missing userId or sn posts
 * nothing, and a blank sn posts 5003.
 */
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
final class OnlineQueryThread extends Thread {
	private final Handler handler;
	private final Context context;
	private final ProgressDialog dialog;

	OnlineQueryThread(Context context, ProgressDialog dlg, Handler handler) {
		this.context = context;
		this.dialog = dlg;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// This runs before the try, so an exception here skips both the -1 message and the dialog
		// dismissal.
		NetTasks.loadPreferences(context);
		try {
			if (NetTasks.familyMode) {
				String request = RequestFactory.buildQueryOnlineRequest(
						NetTasks.sn, "");
				String response = NetworkUtils.sendRequest(
						19, NetTasks.remoteAddress,
						NetTasks.remotePort, NetTasks.sn, request);
				// The raw socket reply goes straight to processQueryOnline, whose return value is
				// the code that is posted.
				int resultCode = DeviceUtils.processQueryOnline(
						context, response);
				ErrorCodeUtil.sendWhat(handler, resultCode);
			} else {
				// Missing account data returns without sending any message.
				if (NetTasks.userId == null || NetTasks.sn == null
						|| NetTasks.userId.trim().length() <= 0) {
					// Nothing is posted, but the finally block still dismisses the dialog.
					return;
				} else if (NetTasks.sn.trim().length() <= 0) {
					// blank serial number
					ErrorCodeUtil.sendWhat(handler, 5003);
					return;
				}

				// Sends the same CMD_QUERY_ONLINE body, with an empty channel, to the cloud
				// Control URL.
				TextContent element = RequestFactory.queryOnline(context,
						NetTasks.userId, NetTasks.sn);
				int resultCode = NetTasks.parseResultCode(element);
				// Only a zero code with non-blank text is processed further, and that result
				// replaces the code that is sent.
				if (resultCode == 0) {
					String xml = element.getText();
					// The text is trimmed, so a reply of only spaces counts as empty and the code
					// 0 is posted unchanged.
					if (xml != null) {
						xml = xml.trim();
					}

					if (xml != null && xml.length() > 0) {
						resultCode = DeviceUtils.processQueryOnline(context,
								xml);
					}
				}

				ErrorCodeUtil.sendWhat(handler, resultCode);
			}
		} catch (Exception e) {
			// Any exception inside the try, from either path, posts what -1 with no object.
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}

	}
}
