/*
 * Queries the device clock off the UI thread and posts the outcome to the handler, with what set
 * to the result code and obj set to the parsed MessageResult or null. Settings come from
 * NetTasks.loadPreferences. Family mode sends command 0x0013 through NetworkUtils; otherwise the
 * request goes through HttpHelper. Both kinds of reply pass through XmlParser.parseDeviceTime and
 * NetTasks.parseCommandResult. Any exception becomes what -1, and the dialog is dismissed in every
 * case.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.js.network.HttpHelper;
import com.js.network.XmlParser;
import com.js.weather.MessageResult;
import com.js.weather.TextContent;

final class DeviceTimeQueryThread extends Thread {
	
	private final ProgressDialog dialog;
	private final Context context;
	/**
	 * Holds the value that NetTasks.startDeviceTimeQuery passes as deviceId; it serves as the
	 * request key in both the URL and the body.
	 */
	private final String city;
	private final Handler handler;
	
	/**
	 * Used by <code>NetTasks.startDeviceTimeQuery</code>, which passes
	 * non-<code>null</code> <code>context</code> and
	 * <code>handler</code>.
	 * 
	 * @param dialog the progress dialog dismissed when the task ends 
	 */
	DeviceTimeQueryThread(
			final ProgressDialog dialog,
			final Context context,
			final String city,
			final Handler handler) {
		this.dialog = dialog;
		this.context = context;
		this.city = city;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			int resultCode = 0;
			MessageResult messageResult = null;
			NetTasks.loadPreferences(context);
			if (NetTasks.familyMode) {
				String message = RequestFactory.buildTimeQueryBody(
						NetTasks.sn,
						city);
				String res = NetworkUtils.sendRequest(
						0x0013,
						NetTasks.remoteAddress,
						NetTasks.remotePort,
						NetTasks.sn,
						message);
				messageResult = XmlParser.parseDeviceTime(res);
				resultCode = NetTasks.parseCommandResult(messageResult);
			} else {
				final String url = RequestFactory.buildRequestUrl(
						NetTasks.userId,
						NetTasks.sn,
						city);
				
				 Log.i("设备时间查询",url);
				
				final TextContent textContent = HttpHelper.sendControl(
						context,
						url, 
						RequestFactory.buildTimeQueryBody(
								NetTasks.sn,
								city));
				resultCode = NetTasks.parseResultCode(textContent);
				// With a zero HTTP code but a null or blank text, messageResult stays null and the
				// handler gets what 0 with no object.
				if (resultCode == 0) {
					String value = textContent.getText();
					if (value != null) {
						value = value.trim();
						if (value.length() > 0) {
							messageResult = XmlParser.parseDeviceTime(value
									.trim());
							resultCode = NetTasks.parseCommandResult(messageResult);
						}
					}
				}
			}
			
			final Message message = handler.obtainMessage(
					resultCode,
					messageResult);
			handler.sendMessage(message);
		} catch (Exception e) {
			final Message m = handler.obtainMessage(-1, null);
			handler.sendMessage(m);
		} finally {
			dialog.dismiss();
		}
	}
	
}
