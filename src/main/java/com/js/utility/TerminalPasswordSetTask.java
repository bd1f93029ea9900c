package com.js.utility;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.js.network.XmlParser;
import com.js.weather.BaseHandler;
import com.js.xmlmessage.XmlRequestBuilder;

/**
 * Sets the terminal password and forwards the parsed error code and data. A failure anywhere,
 * parsing included, sends -1 with no data.
 */
final class TerminalPasswordSetTask extends Thread {
	private final String account;
	private final String host;
	private final Handler handler;
	private final ProgressDialog dialog;
	private final String token;
	private final int port;

	TerminalPasswordSetTask(ProgressDialog dialog, String host, String account,
			String token, int port, Handler handler) {
		this.dialog = dialog;
		this.host = host;
		this.account = account;
		this.token = token;
		this.port = port;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String request = XmlRequestBuilder.buildSetPasswordRequest(host, "",
					account);
			String response = NetworkUtils.sendRequest(
					20, token,
					port, host, request);
			BaseHandler response1 = XmlParser.parseMessage(response);

			int i = ErrorCodeUtil.parseIntOrMinusOne(response1.getErrorCode());
			// what carries the parsed error code and obj carries the response data, so the handler
			// gets both in one message.
			Message message = handler.obtainMessage(i, response1.getData());
			handler.sendMessage(message);
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}
	}
}
