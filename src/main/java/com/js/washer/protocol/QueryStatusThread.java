/*
 * Background thread that sends a status query for one channel and reports the outcome to a
 * Handler, always dismissing the progress dialog at the end. WasherRequest.init must run first
 * because the mode flag, terminal serial and addresses it supplies decide the route: family mode
 * sends the request through NetworkUtils and parses an XML status reply here, while the other
 * route posts to an HTTP URL and leaves result handling to DeviceUtils.dispatchResult.
 */
package com.js.washer.protocol;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.js.network.HttpHelper;
import com.js.network.XmlParser;
import com.js.utility.DeviceUtils;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetworkUtils;
import com.js.utility.RequestFactory;
import com.js.vandelo_domestic.R;
import com.js.weather.ApplianceStatus;
import com.js.weather.TextContent;

final class QueryStatusThread extends Thread
{
	private final ProgressDialog progressDialog;
	private final String data;
	private final Context context;
	private final String channelId;
	private final Handler handler;

	QueryStatusThread(final ProgressDialog progressDialog, final Context context, final String channelId, final String data, final Handler handler) {
		this.progressDialog = progressDialog;
		this.context = context;
		this.channelId = channelId;
		this.data = data;
		this.handler = handler;
	}

	/**
	 * A non-numeric channelId throws before any request is sent on either route; the finally block
	 * still dismisses the dialog.
	 */
	public final void run() {
		try {
			WasherRequest.init(context);
			if( WasherRequest.familyMode )  {
				String mlData = WasherRequest.buildRequest(WasherRequest.termSerial, new Integer(channelId).intValue(), data);
				Log.d( "family model send", "strTermSerNum="+WasherRequest.termSerial+",data="+mlData );
				String strData = NetworkUtils.sendRequest(19, WasherRequest.remoteAddress, WasherRequest.remotePort, WasherRequest.termSerial, mlData);
				Log.d( "family model result", strData );
				int errCode;
				// Resolve the error code from the family-mode response; "NORMAL" status means success
				resolve: {
					// A blank reply, a reply that parses to no result, or a missing status all end
					// with errCode -1.
					if (strData != null && strData.trim().length() > 0) {
						ApplianceStatus result = XmlParser.parseMessage(strData);
						Log.d(DeviceUtils.class.getName(), "executeCommandCallback cmd=" + result.getCmd());
						if (result != null) {
							String status = result.getStatus();
							if (status != null) {
								// Only a NORMAL status, in any letter case, saves the parsed
								// status and counts as success; any other status uses the reply's
								// trimmed error code, or -1 when it is blank.
								if ("NORMAL".equalsIgnoreCase(status)) {
									DeviceUtils.saveStatus(context, result);
									errCode = 0;
									break resolve;
								}
								String code = result.getErrorCode();
								result.getErrorMessage();
								if (code != null && code.trim().length() > 0) {
									errCode = ErrorCodeUtil.parseIntOrMinusOne(code.trim());
								} else {
									errCode = -1;
								}
							} else {
								errCode = -1;
							}
						} else {
							errCode = -1;
						}
					} else {
						new ApplianceStatus();
						errCode = -1;
					}
					if (-1 == errCode) {
						context.getString(R.string.http_connection_timeout);
					}
				}
				// Both routes report with what 1, passing the channel id along.
				ErrorCodeUtil.sendMessage(handler, 1, errCode, channelId);
			}
    		else  {
	    		TextContent result = null;
				String strValue = WasherRequest.buildRequest(WasherRequest.termSerial, new Integer(channelId).intValue(), data);
				Log.d( "http model send", strValue );
				String httpUrl = RequestFactory.buildRequestUrl(WasherRequest.userId, WasherRequest.termSerial, channelId);
				Log.i("查询httpUrl", httpUrl);
				result = HttpHelper.sendControl(context, httpUrl, strValue);
				DeviceUtils.dispatchResult(handler, context, result, 1, channelId);
			}
		} finally {
			progressDialog.dismiss();
		}
	}

}
