/*
 * Queries status block 2 of device sn on a background thread and posts the code as what and a
 * DevStatus2 as obj to the handler. NetTasks.loadPreferences runs first because both branches read
 * the NetTasks static fields it fills. Family mode sends a CMD_QUERY_DEVSTATUS_2 ping with type 19
 * to the stored remote address. The other mode calls RequestFactory.queryDevStatus2 and takes its
 * code from NetTasks.parseResultCode. The dialog is dismissed in finally.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.DevStatus2;
import com.js.weather.TextContent;
import com.js.network.XmlParser;
import com.js.xmlmessage.XmlRequestBuilder;

final class DevStatus2QueryThread extends Thread {
private final Context context;
    
    private final String sn;    
	private final Handler handler;
	private final ProgressDialog progressDialog;    
    
    DevStatus2QueryThread(ProgressDialog progressDialog, 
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
    		// Empty default posted when the non-family branch skips parsing.
    		DevStatus2 items = new DevStatus2();
        	
        	// In family mode, code is 0 only when parseDevStatus2 returns non-null. Otherwise it stays
        	// -1 and items is null.
        	if(NetTasks.familyMode) {
        		code = -1;
        		
        		String request = XmlRequestBuilder.buildPingRequest(NetTasks.sn, sn, "CMD_QUERY_DEVSTATUS_2");
            	request = XmlRequestBuilder.buildParamsRequest(request);            	
           	
            	String result = NetworkUtils.sendRequest(19, NetTasks.remoteAddress,NetTasks.remotePort,NetTasks.sn, request);
            	items = XmlParser.parseDevStatus2(result);
            	if(items != null)
            		code = 0;
        	}else {
        		code = -1;
        		
        		TextContent result = RequestFactory.queryDevStatus2(context,NetTasks.userId, NetTasks.sn,sn);
        		// A nonzero server code is posted unchanged with the empty DevStatus2.
        		code = NetTasks.parseResultCode(result);
        		if(code == 0){
        			String xml =result.getText(); 
        			if(xml != null){
        				xml=xml.trim();
        				// Blank text keeps the empty DevStatus2, so code 0 can arrive with an
        				// unfilled object.
        				if(xml.length()>0){
        					items = XmlParser.parseDevStatus2(xml.trim());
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
    		// Closes the dialog whether the message came from the normal path or the catch.
    		progressDialog.dismiss();
    	}
    }       
}
