/*
 * Sets the device clock. It splits a dash-separated string and a colon-separated string into six
 * fields, percent-encodes each one and builds a time-set body. The body goes out as command 0x0013
 * in family mode, or over HTTP otherwise. The reply is parsed into a MessageResult whose status
 * gives the code posted to the handler. On the normal path it tolerates a null handler and a null
 * dialog.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.js.network.HttpHelper;
import com.js.network.XmlParser;
import com.js.weather.MessageResult;
import com.js.weather.TextContent;

final class DeviceTimeSetThread extends Thread {
	
	private final ProgressDialog dialog;
	private final String first;
	private final String second;
	private final Context context;
	private final String extra;
	private final Handler handler;

	DeviceTimeSetThread(
			final ProgressDialog dialog,
			final String first, 
			final String second, 
			final Context context,
			final String extra,
			final Handler handler) {
		this.dialog = dialog;
		this.first = first;
		this.second = second;
		this.context = context; 
		this.extra = extra;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String year = "", month = "", day = "";
			// Each string must split into at least three parts, or indexing throws and the catch
			// posts -1. For example, "12:30:05" in second gives hour "12", minutes "30" and
			// seconds "05". A null or empty string leaves all three of its fields empty.
			if (first != null && first.length() > 0) {
				String[] tmp = first.split("-");
				year = tmp[0];
				month = tmp[1];
				day = tmp[2];
			}

			String hour = "", minutes = "", seconds = "";
			if (second != null && second.length() > 0) {
				String[] tmp = second.split(":");
				hour = tmp[0];
				minutes = tmp[1];
				seconds = tmp[2];
			}

			// Uri.encode leaves only unreserved characters as they are, so a space or '&' inside a
			// field reaches the request percent-encoded.
			year = Uri.encode(year);
			month = Uri.encode(month);
			day = Uri.encode(day);
			hour = Uri.encode(hour);
			minutes = Uri.encode(minutes);
			seconds = Uri.encode(seconds);
			
			MessageResult messageResult = null;
			int resultCode;
			NetTasks.loadPreferences(context);
			if (NetTasks.familyMode) {
				String message = RequestFactory.buildTimeSetBody(
						NetTasks.sn,
						extra,
						year,
						month,
						day,
						hour,
						minutes,
						seconds);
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
						extra);
				Log.i("设备时间设置",url);
				final TextContent textContent = HttpHelper.sendControl(
						context,
						url, 
						RequestFactory.buildTimeSetBody(
								NetTasks.sn,
								extra,
								year,
								month, 
								day,
								hour,
								minutes,
								seconds));
				
				resultCode = NetTasks.parseResultCode(textContent);
				
				// The reply text is parsed only after a zero HTTP code; a blank text keeps
				// resultCode at 0 and the object null.
				if (resultCode == 0) {
					final String value = textContent.getText();
					if (value != null) {
						if (value.trim().length() > 0) {
							
								messageResult = XmlParser.parseDeviceTime(value);
								resultCode = NetTasks.parseCommandResult(messageResult);
							
						}
					}
				}
			}
			if (handler != null) {
				Message message = handler.obtainMessage(resultCode,
						messageResult);
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
	
}
