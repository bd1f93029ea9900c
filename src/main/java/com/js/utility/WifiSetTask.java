/*
 * Pushes Wi-Fi settings to a device on a background thread. It builds a CMD_WIFI_SET XML request
 * from the serial number, the Wi-Fi parameter, name, quality, security and password. It sends the
 * request as command 20 to the given remote address and port, then passes the status parsed from
 * the reply to ErrorCodeUtil.sendWhat. The address and port come from the caller, not from
 * NetTasks preferences.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.js.xmlmessage.XmlRequestBuilder;

final class WifiSetTask extends Thread {
	private final String wifiParam;
	private final String serialNo;
	private final Handler handler;
	private final ProgressDialog dialog;
	private final String name;
	private final String security;
	private final String quality;
	private final String password;
	private final int commandType;
	private final String remoteAddress;
	private final int remotePort;

	/**
	 * The constructor takes quality before security and passes them to the builder in that same
	 * order.
	 */
	WifiSetTask(ProgressDialog dialog, String serialNo, String wifiParam,
			String name, String quality, String security,
			String password, String remoteAddress, int remotePort, Handler handler) {
		this.dialog = dialog;
		this.serialNo = serialNo;
		this.wifiParam = wifiParam;
		this.name = name;
		this.quality = quality;
		this.security = security;
		this.password = password;
		commandType = 20;
		this.remoteAddress = remoteAddress;
		this.remotePort = remotePort;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String request = XmlRequestBuilder.buildWifiParamRequest(serialNo, "",
					"CMD_WIFI_SET", wifiParam, name, quality, security,
					password);
			String response = NetworkUtils.sendRequest(commandType, remoteAddress,
					remotePort, serialNo, request);
			// A failed send or parse goes to the catch, which reports -1, and the dialog is
			// dismissed in either case.
			int statusCode = DeviceUtils.parseCommandStatus(response);
			ErrorCodeUtil.sendWhat(handler, statusCode);
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}

	}
}
