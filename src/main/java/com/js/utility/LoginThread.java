/*
 * Logs a user in on a worker thread. It builds a login URL from the username and an encrypted
 * credentials string, then calls HttpHelper.login. On a zero result code it saves the returned
 * account data and resolves the device list. The final code goes to ErrorCodeUtil.sendWhat; an
 * exception becomes what -1, and the dialog is always dismissed.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.js.activity.ApplicationEx;
import com.js.connection.ConnectionHelper;
import com.js.network.HttpHelper;
import com.js.weather.LoginResult;

import java.net.URLEncoder;

final class LoginThread extends Thread {
	
	private final ProgressDialog dialog;
	private final Context context;
	private final Handler handler;
	private final String username;
	private final String password;
	
	LoginThread(
			final ProgressDialog dialog,
			final Context context,
			final String username,
			final String password,
			final Handler handler) {
		this.dialog = dialog;
		this.context = context;
		this.username = username;
		this.password = password;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			ConnectionHelper.prepare(context);
			LoginResult loginResult = null;
			// If any input is null or blank, no request is made, loginResult stays null and
			// parseResultCode turns that into -1.
			if (context != null && username != null && password != null) {
				if (username.trim().length() > 0
						&& password.trim().length() > 0) {
					final String credentials = username + ":" + password;
					final String encrypted = new Encryptor().encrypt(
							credentials,
							"KEY_PLACEHOLDER");
					// A system property can override the base URL. Every query value goes through
					// the one-argument URLEncoder.encode, which uses the platform default charset.
					final String httpUrl = System.getProperty("vandelo.cloud.url", "https://203.0.113.10:8443/V2/") + "Login.ashx?username="
							+ URLEncoder.encode(username)
							+ "&password=" + URLEncoder.encode(encrypted)
							+ "&client=" + URLEncoder.encode("123456")
							+ "&type=" + URLEncoder.encode(String.valueOf(1))
							+ "&reg=" + URLEncoder.encode("true")
							+ "&name=" + URLEncoder.encode("123456");
					Log.i("登录的httpUrl",
							httpUrl.replaceAll("password=[^&]*", "password=***"));
					loginResult = HttpHelper.login(context, httpUrl);
				}
			}
			int resultCode = NetTasks.parseResultCode(loginResult);
			if (resultCode == 0) {
				// The settings are saved before lookupDeviceId runs, and its code replaces the
				// login code, so a failure there is what the handler receives.
				ApplicationEx.networkAnomalyCounter = 0;
	
				NetTasks.saveLoginInfo(context, loginResult, username, password);
				resultCode = NetTasks.lookupDeviceId(
						context,
						loginResult);
			}
			ErrorCodeUtil.sendWhat(handler, resultCode);
		} catch (Exception e) {
			final Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			dialog.dismiss();
		}
	}
	
}
