/*
 * Queries the status of one device address on a background thread. The path depends on
 * NetTasks.familyMode. In family mode, a status request goes out as command 19 to the stored
 * remote address and port, and the result code of executing the response is reported with code 1
 * and the address. Otherwise RequestFactory.queryStatus is called with the user id and serial
 * number, and its result is dispatched with code 1.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.TextContent;

final class QueryTask extends Thread {
	private final String address;
	private final Context context;
	private final Handler handler;
	private final ProgressDialog dialog;

	QueryTask(ProgressDialog dialog, Context context, String address,
			Handler handler) {
		this.dialog = dialog;
		this.context = context;
		this.address = address;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// This must come first, since familyMode, sn, userId, remoteAddress and remotePort are
			// all read from NetTasks afterwards.
			NetTasks.loadPreferences(context);
			if (NetTasks.familyMode) {
				String request = RequestFactory.statusRequest(
						NetTasks.sn, address);
				String response = NetworkUtils.sendRequest(
						19, NetTasks.remoteAddress,
						NetTasks.remotePort, NetTasks.sn, request);
				int resultCode = DeviceUtils.executeCommand(context,
						response);
				ErrorCodeUtil.sendMessage(handler, 1,
						resultCode, address);
			} else {
				TextContent element = RequestFactory.queryStatus(context,
						NetTasks.userId, NetTasks.sn, address);
				DeviceUtils.dispatchResult(handler, context, element,
						1, address);
			}
		} catch (Exception e) {
			// Any failure on either path reports what -1, and the finally still dismisses the
			// dialog.
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}

	}
}
