/*
 * Queries status block 1 of one device on a background thread using connection settings that
 * NetTasks.loadPreferences reads into NetTasks static fields, so that call must come first. Family
 * mode sends a CMD_QUERY_DEVSTATUS_1 ping straight to the stored remote address with type 19.
 * Otherwise RequestFactory.queryDevStatus1 is called with the stored userId and sn, and
 * NetTasks.parseResultCode supplies the code. The dialog is dismissed after the message is sent or
 * the exception is reported.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.DevStatus1;
import com.js.weather.TextContent;
import com.js.network.XmlParser;
import com.js.xmlmessage.XmlRequestBuilder;

/**
 * Fetches status block 1 of device sn as an DevStatus1 and posts it as what=code, obj=items.
 */
final class DevStatus1QueryThread extends Thread {
private final Context context;
    
    private final String sn;    
	private final Handler handler;
	private final ProgressDialog progressDialog;    
    
    DevStatus1QueryThread(ProgressDialog progressDialog, 
    		Context context,String sn,Handler handler) {
    	this.progressDialog = progressDialog;
    	this.context = context; 
    	this.sn=sn;   	
    	this.handler=handler; 
    }

	public void run() {
		try {
			NetTasks.loadPreferences(context);
			int code;
			// Starts as an empty object, so a non-family reply that is never parsed still posts a
			// non-null obj.
			DevStatus1 items = new DevStatus1();

			// In family mode, code is 0 as soon as parseDevStatus1 returns non-null.
			if (NetTasks.familyMode) {
				code = -1;

				String request = XmlRequestBuilder.buildPingRequest(NetTasks.sn, sn, "CMD_QUERY_DEVSTATUS_1");
				request = XmlRequestBuilder.buildParamsRequest(request);

				String result = NetworkUtils.sendRequest(
						19, NetTasks.remoteAddress,
						NetTasks.remotePort, NetTasks.sn, request);
				// A null parse leaves code at -1 and posts a null obj.
				items = XmlParser.parseDevStatus1(result);
				if (items != null)
					code = 0;
			} else {
				code = -1;
				TextContent result = RequestFactory.queryDevStatus1(context, NetTasks.userId,
						NetTasks.sn, sn);
				// A nonzero server code is posted with the empty DevStatus1 left unparsed.
				code = NetTasks.parseResultCode(result);
				if (code == 0) {
					String xml = result.getText();
					if (xml != null) {
						xml = xml.trim();
						// Blank text keeps the empty DevStatus1 alongside code 0.
						if (xml.length() > 0) {
							items = XmlParser.parseDevStatus1(xml);
						}
					}
				}
			}

			Message msg = handler.obtainMessage(code, items);
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Any exception replaces the result with what -1 and a null obj.
			Message msg = handler.obtainMessage(-1,
					null);
			handler.sendMessage(msg);
		} finally {
			progressDialog.dismiss();
		}
	}       
}
