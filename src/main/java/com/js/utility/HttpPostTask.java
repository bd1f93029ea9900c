/*
 * Runs one HTTP POST on a background thread and reports the outcome to the caller's Handler.
 * HttpHelper.sendRequest posts the body to the URL and returns a response map. The task reads
 * errCode from that map and sends a message with what 0, the code in arg1 and the whole map in
 * obj. Any failure sends what -1 instead, and the dialog is dismissed either way.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.js.network.HttpHelper;

import java.util.Map;

final class HttpPostTask extends Thread {
	private final Context context;
	private final Handler handler;
	private final byte[] body;
	private final ProgressDialog dialog;
	private final String url;

	HttpPostTask(ProgressDialog dialog, Context context,
			String url, byte[] body, Handler handler) {
		this.dialog = dialog;
		this.context = context;
		this.url = url;
		this.body = body;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			Log.d("", "http post");
			Map resp = HttpHelper.sendRequest(context, "POST",
					url, body);
			// A missing errCode entry throws a NullPointerException and a non-numeric one throws a
			// NumberFormatException. Both fall into the catch, so the caller gets -1 and never a
			// what-0 message.
			int errCode = Integer.parseInt(resp.get("errCode")
					.toString());
			Log.d("", "http errCode=" + errCode);

			Handler handler = this.handler;
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = errCode;
			msg.obj = resp;
			handler.sendMessage(msg);
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}
	}
}
