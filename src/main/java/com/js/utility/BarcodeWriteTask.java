/*
 * Worker thread that always uses the socket path: the address and port come from the constructor,
 * not from NetTasks, and no preferences are loaded.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Writes a barcode and reports its parsed status as the message what. Any exception sends -1
 * instead, and the dialog is dismissed on every path.
 */
final class BarcodeWriteTask extends Thread {
	private final String serialNo;
	private final String barcode;
	private final String name;
	private final String deviceId;
	private final Handler handler;
	private final String remoteAddress;
	private final ProgressDialog dialog;
	private final int remotePort;

	BarcodeWriteTask(ProgressDialog dialog, String serialNo, String name,
			String barcode, String deviceId, String remoteAddress, int remotePort,
			Handler handler) {
		this.dialog = dialog;
		this.serialNo = serialNo;
		this.name = name;
		this.barcode = barcode;
		this.deviceId = deviceId;
		this.remoteAddress = remoteAddress;
		this.remotePort = remotePort;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// serialNo goes to the request builder and is also the key argument of sendRequest.
			String request = RequestFactory.buildBarcodeWriteRequest(serialNo, "",
					name, barcode, deviceId);
			// Sent as a type 19 request to the given address and port, whether or not family mode
			// is on.
			String response = NetworkUtils.sendRequest(
					19, remoteAddress, remotePort, serialNo,
					request);
			int status = DeviceUtils.parseCommandStatus(response);
			ErrorCodeUtil.sendWhat(handler, status);
		} catch (Exception e) {
			// Failure is posted as what -1 with no object.
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}

	}
}
