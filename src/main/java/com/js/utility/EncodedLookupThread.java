/*
 * Sends a registration request on a worker thread. The three strings are percent-encoded and
 * passed to RequestFactory.registerUser with its flag set to true, and the reply's result code
 * goes to ErrorCodeUtil.sendWhat. An exception becomes what -1, and the dialog is always
 * dismissed.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.js.weather.RegisterResult;

final class EncodedLookupThread extends Thread {
	
	private final ProgressDialog dialog;
	private final String name;
	private final String value;
	private final String extra;
	private final Context context;
	private final Handler handler;
	
	EncodedLookupThread(
			final ProgressDialog dialog,
			final String name,
			final String value,
			final String extra,
			final Context context,
			final Handler handler) {
		this.dialog = dialog;
		this.name = name; 
		this.value = value;
		this.extra = extra;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			final String encodedName = Uri.encode(name);
			final String encodedValue = Uri.encode(value);
			final String encodedExtra = Uri.encode(extra);
			// The argument order differs from the field order: registerUser receives name, then
			// extra, then value, so extra fills the second slot.
			final RegisterResult registerResult = RequestFactory
					.registerUser(
							context,
							encodedName, 
							encodedExtra,
							encodedValue,
							true);
			final int resultCode = NetTasks.parseResultCode(registerResult);
			ErrorCodeUtil.sendWhat(handler, resultCode);
		} catch (Exception e) {
			final Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}
	}
	
}
