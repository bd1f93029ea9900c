/*
 * Sends a CMD_RESET_NETPASS request for deviceId on a background thread and forwards the parsed
 * reply code to the handler. The sn and password pair is encrypted and URL-encoded and placed in
 * the request with the encoded device id and sn. The request is sent only when address passes
 * DigitChecker.isDigits. Otherwise the dialog closes and the handler gets no message. Exceptions
 * are reported as what -1, and finally dismisses the dialog.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.js.xmlmessage.XmlRequestBuilder;

final class ResetPasswordThread extends Thread {
	private final Context context;
	
	private final String sn;
	private final String deviceId;
	private final String password;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	
	private final String address;
	private final String newPassword;

	ResetPasswordThread(ProgressDialog progressDialog, Context context, String sn,String deviceId,String password,
			String address, String newPassword, Handler handler) {
		this.progressDialog = progressDialog;
		this.context = context;

		this.sn = sn;// 父设备标识
		this.deviceId=deviceId; 
		this.password=password;
		this.address = address;
		this.newPassword = newPassword;
		this.handler = handler;
	}

	public void run() {
		try {
			NetTasks.loadPreferences(context);
						
			// Both ids are URL-encoded before going into the request, and the encoded device id
			// fills two positions.
			String encodedDeviceId=Uri.encode(deviceId);
			String encodedSn=Uri.encode(sn); 
			
			// The pair is joined with a colon, e.g. "A1" and "pw" give "A1:pw", before encryption.
			String encrypted=sn + ":" + password;
			String key="ENCRYPTION_KEY_PLACEHOLDER";
			encrypted=new Encryptor().encrypt(encrypted, key);
			// URL-encoding after encryption keeps the ciphertext usable as a request value.
			encrypted=Uri.encode(encrypted);
					
			String request = XmlRequestBuilder.buildSetParamRequest(
					NetTasks.sn,
					encodedDeviceId, 
					"CMD_RESET_NETPASS",
					 encodedDeviceId,encodedSn,encrypted);
			request = XmlRequestBuilder.buildParamsRequest(request);

			// Only an all-digit address sends the request, and its numeric value is passed as the
			// port.
			if (DigitChecker.isDigits(address)) {
				int port=ErrorCodeUtil.parseIntOrMinusOne(address);
				
				String result=NetworkUtils.sendRequest(19,
						newPassword, port,
						deviceId, request);
				// The reply is reduced to a command code and handed to ErrorCodeUtil.sendWhat.
				int command = DeviceUtils.parseCommandResult(result);
				ErrorCodeUtil.sendWhat(handler, command);
			}
			else{
				progressDialog.dismiss();
			}
			
		} catch (Exception e) {
			// Any exception is reported as what -1 with a null obj.
			Message msg = handler.obtainMessage(-1,
					null);
			handler.sendMessage(msg);
		} finally {
			progressDialog.dismiss();
		}
	}
}
