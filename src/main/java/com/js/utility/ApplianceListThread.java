/*
 * Fetches the appliance list for authSn on a background thread and reports a result code to the
 * handler. The request format depends on type: 19 uses RequestFactory, and any other value uses a
 * ping request with CMD_APPLIANCE_LIST. The reply is parsed into an ApplianceMessage. A successful
 * list is saved through DeviceUtils, and the sn, address and port go into shared preferences
 * before the code is sent. The progress dialog is dismissed in every path, including exceptions.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.js.weather.ApplianceMessage;
import com.js.network.XmlParser;
import com.js.xmlmessage.XmlRequestBuilder;

final class ApplianceListThread extends Thread 
{   
    private final int type;
    private final String authSn;
    private final String address;
    private final int port;
    private final Handler handle;
    private final Context context;
    
    private final ProgressDialog progressDialog;
    
    ApplianceListThread(ProgressDialog progressDialog, int type, String authSn, String address, int port, Context context, Handler handle) 
    {
    	this.progressDialog = progressDialog;
    	this.type = type;
        this.authSn = authSn;
        this.address = address;
        this.port = port;
        this.context = context;
        this.handle = handle;
    }

    public void run() 
    {	    	
    	try {   		
    		String request;
    		// Type 19 picks the RequestFactory format, and the same type is passed on to
    		// sendRequest below.
    		if (type == 19){
    			request = RequestFactory.applianceListRequest(authSn, ""); 
    		}
    		else {    	
    			request = XmlRequestBuilder.buildPingRequest(authSn, "", "CMD_APPLIANCE_LIST");
    		}
        	
        	String result = NetworkUtils.sendRequest(type, address, port, authSn, request);

        	// Stays -1 for a null or blank reply, a missing body type, or an ERROR or NORMAL body
        	// whose command is not recognized.
        	int code = -1;
        	ApplianceMessage applianceMsg = null;        	
        	if (null != result)
        	{
        		if (result.trim().length() > 0)
        		{
        			applianceMsg = XmlParser.parseApplianceList(result);
        			String command =  applianceMsg.getMessageType();
        			String bodyType = applianceMsg.getExecutionStatus();
        			if (null != bodyType)
        			{
        				// An ERROR body yields the server's code only when the command is
        				// CMD_RETURN.
        				if (bodyType.equalsIgnoreCase("ERROR"))
        				{
        					if (null != command && "CMD_RETURN".equalsIgnoreCase(command))
        					{
        						String sCode = applianceMsg.getCode();
        						code = ErrorCodeUtil.parseIntOrMinusOne(sCode);
        					}
        				}
        				else if (bodyType.equalsIgnoreCase("NORMAL"))
        				{
        					if (null != command )
        					{
        						// A NORMAL CMD_RETURN carries a server code instead of a list.
        						if ("CMD_RETURN".equalsIgnoreCase(command))
        						{
        							String sCode = applianceMsg.getCode();
        							code = ErrorCodeUtil.parseIntOrMinusOne(sCode);
        						}else if ("APPLIANCE_LIST".equalsIgnoreCase(command)
        								|| "CMD_APPLIANCE_LIST".equalsIgnoreCase(command))
        						{
        							// Either list command name counts as success, and the list is
        							// saved before the connection settings.
        							code = 0;
        							DeviceUtils.saveDeviceList(context, applianceMsg.getApplianceList());
        							
        							//保存远程设备名
        					        String sn = authSn;
        				        	
        				    		// The preferences file is named after the package and opened
        				    		// in mode 0 (private); commit writes synchronously, so the
        				    		// values are stored before the handler is told.
        				    		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        				            SharedPreferences.Editor prefsEditor = settings.edit();

        				            prefsEditor.putString("sn", sn);
        				            
        				            prefsEditor.putString("remoteAddress", address);
        	    		        	prefsEditor.putInt("remotePort", port);
        	    		        		            
        				            prefsEditor.commit();
        				        					
        						}
        			
        					}
        				}
        			}

        		}
        	}

        		
        	ErrorCodeUtil.sendWhat(handle, code);
    	}
    	catch (Exception e) 
    	{
    		// Any exception is reported as what -1 with a null obj instead of the computed code.
    		Message msg = handle.obtainMessage(-1, null);
    		handle.sendMessage(msg);
    	}
    	finally
    	{
    		// Runs in finally, so the dialog closes on success and failure alike.
    		progressDialog.dismiss();
    	}
    }

}
