/*
 * Pushes a device list to the device or the cloud on a worker thread and reports the outcome to a
 * handler. run reloads shared settings from NetTasks. It then either sends command 0x0013 to the
 * configured address and port or posts through HttpHelper, reduces the reply to an int code, and
 * always dismisses the dialog at the end.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.network.HttpHelper;
import com.js.weather.TextContent;

import java.util.List;

final class DeviceListSyncThread extends Thread {
	
	private final ProgressDialog dialog;
	private final Context context;
	private final String name;
	private final List list;
	private final Handler handler;

	DeviceListSyncThread(
			final ProgressDialog dialog,
			final Context context,
			final String name,
			final List list,
			final Handler handler) {
		this.dialog = dialog;
		this.context = context;
		this.name = name;
		this.list = list;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			int resultCode;
			// This call must come first, because the branch below and every request argument read
			// NetTasks static fields that only this call refreshes.
			NetTasks.loadPreferences(context);
			if (NetTasks.familyMode) {
				String message = RequestFactory.buildDeviceListBody(
						NetTasks.sn,
						name,
						list);
				String res = NetworkUtils.sendRequest(
						0x0013,
						NetTasks.remoteAddress,
						NetTasks.remotePort,
						NetTasks.sn,
						message);
				resultCode = DeviceUtils.parseCommandStatus(res);
			} else {
				final TextContent textContent = HttpHelper.sendControl(
						context,
						RequestFactory.buildRequestUrl(
								NetTasks.userId,
								NetTasks.sn,
								name),
						RequestFactory.buildDeviceListBody(
								NetTasks.sn,
								name,
								list));
				resultCode = NetTasks.parseResultCode(textContent);
				// Only a zero HTTP result code lets the reply text decide the final code; an empty
				// text then yields 0 from parseDeviceValue.
				if (resultCode == 0) {
					resultCode = NetTasks.parseDeviceValue(textContent);
				}
			}
			ErrorCodeUtil.sendWhat(handler, resultCode);
		} catch (Exception e) {
			final Message msg = handler.obtainMessage(-1, null);
			handler.sendMessage(msg);
		} finally {
			dialog.dismiss();
		}
	}
	
}
