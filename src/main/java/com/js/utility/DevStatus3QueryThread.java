/*
 * Queries status block 3 of device sn on a background thread with settings that
 * NetTasks.loadPreferences loads into NetTasks static fields, so that call comes first. Family
 * mode sends a CMD_QUERY_DEVSTATUS_3 ping with type 19 to the stored remote address. Otherwise
 * RequestFactory.queryDevStatus3 is called with the stored userId and sn, and its reply goes
 * through NetTasks.parseResultCode. The dialog is dismissed in finally after the handler is
 * messaged.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.DevStatus3;
import com.js.weather.TextContent;
import com.js.network.XmlParser;
import com.js.xmlmessage.XmlRequestBuilder;

/**
 * Fetches status block 3 of device sn as a DevStatus3 and posts it as what=code, obj=items.
 */
final class DevStatus3QueryThread extends Thread {
	private final Context context;

	private final String sn;
	private final Handler handler;
	private final ProgressDialog progressDialog;

	DevStatus3QueryThread(ProgressDialog progressDialog, Context context,
			String sn, Handler handler) {
		this.progressDialog = progressDialog;
		this.context = context;
		this.sn = sn;
		this.handler = handler;
	}

	public void run() {
		try {
			NetTasks.loadPreferences(context);
			int code;
			// Empty default that the non-family branch posts when it does not parse.
			DevStatus3 items = new DevStatus3();

			// In family mode, code is 0 whenever parseDevStatus3 returns non-null.
			if (NetTasks.familyMode) {
				code = -1;

				String request = XmlRequestBuilder.buildPingRequest(NetTasks.sn, sn, "CMD_QUERY_DEVSTATUS_3");
				request = XmlRequestBuilder.buildParamsRequest(request);

				String result = NetworkUtils.sendRequest(
						19, NetTasks.remoteAddress,
						NetTasks.remotePort, NetTasks.sn, request);
				// A null parse leaves code -1, and the posted obj is then null.
				items = XmlParser.parseDevStatus3(result);
				if (items != null)
					code = 0;
			} else {
				code = -1;

				TextContent result = RequestFactory.queryDevStatus3(context, NetTasks.userId,
						NetTasks.sn, sn);
				// Only a server code of 0 leads to parsing. Blank text keeps the empty
				// DevStatus3.
				code = NetTasks.parseResultCode(result);
				if (code == 0) {
					String xml = result.getText();
					if (xml != null) {
						xml = xml.trim();
						if (xml.length() > 0) {
							items = XmlParser.parseDevStatus3(xml.trim());
						}
					}
				}
			}
			// A nonzero non-family code is posted with the unparsed, empty DevStatus3.
			Message msg = handler.obtainMessage(code, items);
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Exceptions replace any result with what -1 and a null obj.
			Message msg = handler.obtainMessage(-1,
					null);
			handler.sendMessage(msg);
		} finally {
			progressDialog.dismiss();
		}
	}
}
