/*
 * Runs the set-password exchange on its own thread. It builds the request from serialNo and
 * password, sends it to the terminal at remoteAddress and remotePort, parses the reply into an
 * ApplianceStatus and posts one message to the handler. The caller only constructs and starts it,
 * and this thread closes the dialog.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.js.network.XmlParser;
import com.js.weather.ApplianceStatus;
import com.js.xmlmessage.XmlRequestBuilder;

/**
 * Sets the terminal password and forwards the parsed error code and data. A failure anywhere,
 * parsing included, sends -1 with no data.
 */
final class TerminalPasswordSetTask extends Thread {
	private final String password;
	private final String serialNo;
	private final Handler handler;
	private final ProgressDialog dialog;
	private final String remoteAddress;
	private final int remotePort;

	/**
	 * Parameter order differs from field order, and serialNo and password are both Strings, so
	 * swapping them at a call site still compiles.
	 */
	TerminalPasswordSetTask(ProgressDialog dialog, String serialNo, String password,
			String remoteAddress, int remotePort, Handler handler) {
		this.dialog = dialog;
		this.serialNo = serialNo;
		this.password = password;
		this.remoteAddress = remoteAddress;
		this.remotePort = remotePort;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String request = XmlRequestBuilder.buildSetPasswordRequest(serialNo, "",
					password);
			String response = NetworkUtils.sendRequest(
					20, remoteAddress,
					remotePort, serialNo, request);
			ApplianceStatus result = XmlParser.parseMessage(response);

			int errorCode = ErrorCodeUtil.parseIntOrMinusOne(result.getErrorCode());
			// what carries the parsed error code and obj carries the response data, so the handler
			// gets both in one message.
			Message message = handler.obtainMessage(errorCode, result.getData());
			handler.sendMessage(message);
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			// This sits in finally, so the dialog closes after the message is queued on the
			// success path and also when building, sending or parsing throws.
			dialog.dismiss();
		}
	}
}
