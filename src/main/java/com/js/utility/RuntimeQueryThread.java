/*
 * Queries the run time of device sn on a background thread and posts the code as what and a
 * RunTimeResult as obj to the handler. NetTasks.loadPreferences must run first because both
 * branches read the static connection fields it fills. Family mode sends a CMD_QUERY_RUNTIME ping
 * with type 19 to the stored remote address. The other mode calls RequestFactory.queryRunTime with
 * the stored userId and sn and parses only when NetTasks.parseResultCode returns 0. The progress
 * dialog is dismissed in finally after the message or the error report.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.RunTimeResult;
import com.js.weather.TextContent;
import com.js.network.XmlParser;
import com.js.xmlmessage.XmlRequestBuilder;

final class RuntimeQueryThread extends Thread {
private final Context context;
    
    private final String sn;    
	private final Handler handler;
	private final ProgressDialog progressDialog;    
    
    RuntimeQueryThread(ProgressDialog progressDialog, 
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
    		// Empty default kept whenever the non-family branch does not parse.
    		RunTimeResult items = new RunTimeResult();
        	
        	// Family mode talks to the remote address directly. Success means only that
        	// parseRunTime returned non-null.
        	if(NetTasks.familyMode) {
        		code = -1;
        		
        		String request = XmlRequestBuilder.buildPingRequest(NetTasks.sn, sn, "CMD_QUERY_RUNTIME");
            	request = XmlRequestBuilder.buildParamsRequest(request);            	
           	
            	String result = NetworkUtils.sendRequest(19, NetTasks.remoteAddress,NetTasks.remotePort,NetTasks.sn, request);
            	// A null parse leaves code -1 and posts a null obj.
            	items = XmlParser.parseRunTime(result);
            	if(items != null)
            		code = 0;
        	}else {
        		code = -1;
        		
        		TextContent result = RequestFactory.queryRunTime(context,NetTasks.userId, NetTasks.sn,sn);
        		code = NetTasks.parseResultCode(result);
        		// A nonzero server code is posted as is, with the empty RunTimeResult.
        		if(code == 0){
        			String xml =result.getText(); 
        			if(xml != null){
        				xml=xml.trim();
        				// Blank text keeps the empty RunTimeResult, so code 0 may carry no orders.
        				if(xml.length()>0){
        					items = XmlParser.parseRunTime(xml.trim());
        				}
        			}
        		}
        	}        	
        		

        	// A single message carries both code and result, so the handler must check what before
        	// using obj.
        	Message msg = handler.obtainMessage(code, items);
        	handler.sendMessage(msg);
    	}
    	catch(Exception e) {
    		// Any exception, from the network call or from parsing, is reported as what -1 with a
    		// null obj.
    		Message msg = handler.obtainMessage(-1, null);
    		handler.sendMessage(msg);
    	}
    	finally{
    		// Runs in finally, so the dialog closes on success, server error and exception.
    		progressDialog.dismiss();
    	}
    }       
}
