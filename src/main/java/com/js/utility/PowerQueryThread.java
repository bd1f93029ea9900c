/*
 * Queries the running power of device sn on a background thread and posts the code as what and an
 * AirConditionerResponse as obj. NetTasks.loadPreferences runs first so the static connection
 * fields are filled. Family mode sends a CMD_QUERY_RUNPOWER ping with type 19 to the stored remote
 * address and counts any non-null parse as code 0. Otherwise RequestFactory.queryRunPower is
 * called, its code comes from NetTasks.parseResultCode, and only code 0 with non-blank text is
 * parsed. The dialog is dismissed in finally.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.AirConditionerResponse;
import com.js.weather.TextContent;
import com.js.network.XmlParser;
import com.js.xmlmessage.XmlRequestBuilder;

final class PowerQueryThread  extends Thread{
	private final Context context;
	private final String sn;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	
	
	PowerQueryThread(ProgressDialog progressDialog,Context context,String sn,Handler handler){
		this.progressDialog=progressDialog;
		this.context=context;
		this.sn=sn;
		this.handler=handler;
	}
	
	public void run(){			 	    	
    	try {
	    	
    		NetTasks.loadPreferences(context);  
    		String request;
        	int code;
        	
        	// Empty default posted when the non-family branch skips parsing.
        	AirConditionerResponse items = new AirConditionerResponse();
        	
        	if(NetTasks.familyMode) {
        		code = -1;
        		
        		request = XmlRequestBuilder.buildPingRequest(NetTasks.sn, sn, "CMD_QUERY_RUNPOWER");
            	request = XmlRequestBuilder.buildParamsRequest(request);            	
           	
            	String result = NetworkUtils.sendRequest(19, NetTasks.remoteAddress,NetTasks.remotePort,NetTasks.sn, request);
            	// A null parse leaves code -1 and a null obj.
            	items = XmlParser.parseRunPower(result);
            	if(items != null)
            		code = 0;
        	}else {
        		code = -1;
        		
        		TextContent result = RequestFactory.queryRunPower(context,NetTasks.userId, NetTasks.sn,sn);
        		// A nonzero server code is posted as is with the empty response object.
        		code = NetTasks.parseResultCode(result);
        		if(code == 0){
        			String xml =result.getText(); 
        			if(xml != null){
        				// Blank text after trimming keeps the empty object, so code 0 may carry
        				// nothing parsed.
        				xml=xml.trim();
        				if(xml.length()>0){
        					items = XmlParser.parseRunPower(xml.trim());
        				}
        			}
        		}
        	}        	
        		

        	Message msg = handler.obtainMessage(code, items);
        	handler.sendMessage(msg);
    	}
    	catch(Exception e) {
    		// Any exception is reported as what -1 with a null obj.
    		Message msg = handler.obtainMessage(-1, null);
    		handler.sendMessage(msg);
    	}
    	finally{
    		// Runs in finally, so the dialog closes on every path.
    		progressDialog.dismiss();
    	}
	    	 	
	}

}
