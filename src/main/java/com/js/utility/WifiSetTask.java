package com.js.utility;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.js.xmlmessage.XmlRequestBuilder;

/**
 * Sends a CMD_WIFI_SET command carrying the SSID and security key, then reports the parsed status.
 * Exceptions send -1, and the dialog is always dismissed.
 */
final class WifiSetTask extends Thread {
	private final String account;
	private final String host;
	private final Handler handler;
	private final ProgressDialog dialog;
	private final String password;
	private final String ssid;
	private final String deviceId;
	private final String securityKey;
	private final int commandType;
	private final String extra;
	private final int version;

	WifiSetTask(ProgressDialog dialog, String host, String account,
			String password, String deviceId, String ssid,
			String securityKey, String extra, int version, Handler handler) {
		this.dialog = dialog;
		this.host = host;
		this.account = account;
		this.password = password;
		this.deviceId = deviceId;
		this.ssid = ssid;
		this.securityKey = securityKey;
		// Fixed for every instance rather than taken from the constructor.
		commandType = 20;
		this.extra = extra;
		this.version = version;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String request = XmlRequestBuilder.buildWifiParamRequest(host, "",
					"CMD_WIFI_SET", account, password, deviceId, ssid,
					securityKey);
			// extra and version fill the argument slots that BarcodeWriteTask fills with key and
			// port.
			String response = NetworkUtils.sendRequest(commandType, extra,
					version, host, request);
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
