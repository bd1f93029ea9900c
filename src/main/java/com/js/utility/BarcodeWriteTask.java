package com.js.utility;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Writes a barcode and reports its parsed status as the message what. Any exception sends -1
 * instead, and the dialog is dismissed on every path.
 */
final class BarcodeWriteTask extends Thread {
	private final String host;
	private final String password;
	private final String account;
	private final String deviceId;
	private final Handler handler;
	private final String key;
	private final ProgressDialog dialog;
	private final int port;

	BarcodeWriteTask(ProgressDialog dialog, String host, String account,
			String password, String deviceId, String key, int port,
			Handler handler) {
		this.dialog = dialog;
		this.host = host;
		this.account = account;
		this.password = password;
		this.deviceId = deviceId;
		this.key = key;
		this.port = port;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// host goes to the request builder and is also the last argument of sendRequest.
			String request = RequestFactory.buildBarcodeWriteRequest(host, "",
					account, password, deviceId);
			String response = NetworkUtils.sendRequest(
					19, key, port, host,
					request);
			int status = DeviceUtils.parseCommandStatus(response);
			ErrorCodeUtil.sendWhat(handler, status);
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}

	}
}
