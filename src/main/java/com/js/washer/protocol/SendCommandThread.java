package com.js.washer.protocol;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.js.activity.ApplicationEx;
import com.js.network.HttpHelper;
import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetworkUtils;
import com.js.utility.RequestFactory;
import com.js.weather.CommandResponse;
import com.js.weather.TextContent;

/**
 * Background thread that sends one named command with a sequence number to a device and reports a
 * result code and data string to a Handler. Both routes build the same command body; the HTTP
 * route first needs a zero code from the server before parsing the reply text, while family mode
 * parses the raw reply at once. In both, DeviceUtils.processResponse gives the final code, and
 * only a final zero resets the shared network anomaly counter and returns the reply data.
 */
final class SendCommandThread extends Thread
{
	private final ProgressDialog progressDialog;
	private final String cmdName;
	private final Context context;
	private final String deviceId;
	private final String param;
	private final int seq; 
	private final Handler handler;

	SendCommandThread(final ProgressDialog progressDialog, final Context context, final String serialNumber, final String data, final String cmdName, final int seq, final Handler handler) {
		this.progressDialog = progressDialog;
		this.context = context;
		this.deviceId = serialNumber;
		this.param = data;
		this.cmdName = cmdName;
		this.seq = seq;
		this.handler = handler;
	}

	public final void run() {
		String data = "";
		int errCode = -1;
		Message msg;
		try {
			WasherRequest.init(context);
			// The id and parameter are URL-encoded for the request body, but the raw values are
			// what processResponse and the code-check data receive.
			String device = Uri.encode(deviceId);
    		String parameter = Uri.encode(param);
    		if( !WasherRequest.familyMode )  {
				TextContent result = null;
				String httpUrl = RequestFactory.buildRequestUrl(WasherRequest.userId, WasherRequest.termSerial, deviceId);
				String strValue = RequestFactory.buildCommandBody(cmdName, WasherRequest.termSerial, parameter, parameter, device, String.valueOf(seq));
				result = HttpHelper.sendControl(context, httpUrl, strValue);
				String code = result == null ? null : result.getCode();
				// A null result or blank code keeps errCode at -1.
				if (code != null && (code = code.trim()).length() > 0) {
					errCode = ErrorCodeUtil.parseIntOrMinusOne(code);
				}
				if (errCode == 0) {
					String message = result.getText();
					// A zero code with empty text skips parsing, so the message reports 0 with
					// empty data.
					if (message != null && (message = message.trim()).length() > 0) {
						CommandResponse commandResponse = DeviceUtils.parseResponse(message);
						if (commandResponse != null) {
							commandResponse.setSeq(String.valueOf(seq));
							// For a code-check command the response data is replaced by the raw
							// parameter that was sent.
							if ("CMD_CODE_CHECK".equals(cmdName)) {
								commandResponse.setData(param);
							}
						}
						errCode = DeviceUtils.processResponse(context, commandResponse, deviceId, param, String.valueOf(seq));
						if (errCode == 0) {
							ApplicationEx.networkAnomalyCounter = 0;
							data = commandResponse != null ? commandResponse.getData() : "";
						}
					}
				}
			}
    		else  {
    			String mlData = RequestFactory.buildCommandBody(cmdName, WasherRequest.termSerial, parameter, parameter, device, String.valueOf(seq));
				Log.d( "家庭对码strValue=", mlData );
    			String strData = NetworkUtils.sendRequest(19, WasherRequest.remoteAddress, WasherRequest.remotePort, WasherRequest.termSerial, mlData);
    			Log.d( "对码strData=", strData );
				CommandResponse commandResponse = DeviceUtils.parseResponse(strData);
				if (commandResponse != null) {
					commandResponse.setSeq(String.valueOf(seq));
					if ("CMD_CODE_CHECK".equals(cmdName)) {
						commandResponse.setData(param);
					}
				}
				errCode = DeviceUtils.processResponse(context, commandResponse, deviceId, param, String.valueOf(seq));
				Log.d("对码", "errCode=" + errCode);
				if (errCode == 0) {
					ApplicationEx.networkAnomalyCounter = 0;
					data = commandResponse != null ? commandResponse.getData() : "";
				}
    		}
			if(data==null)
			{
				data = "";
			}
			// The Handler gets what = errCode and obj = data, which is never null on this path.
			msg = handler.obtainMessage(errCode,data );
			Log.d("对码","msg="+errCode);
			handler.sendMessage(msg);
		} catch(Exception ex) {
			msg = handler.obtainMessage(-1, null);
			handler.sendMessage(msg);
			return;
		} finally {
			progressDialog.dismiss();
		}
	}

}
