/*
 * Fetches the weekly timing of device sn and posts the code as what and the parsed DeviceMessage
 * as obj. Family mode sends RequestFactory.weekTimingRequest straight to the stored remote
 * address. Otherwise the same body goes through HttpHelper.sendControl to a URL built from the
 * stored userId and sn, and parseResultCode must return 0 before parsing. Both branches then check
 * the body the same way: ERROR with CMD_RETURN takes the reply's code, and NORMAL with
 * CMD_WEEKTIMING_QUERY gives 0. The dialog is dismissed in every path.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.DeviceMessage;
import com.js.weather.TextContent;
import com.js.network.HttpHelper;
import com.js.network.XmlParser;

final class WeekTimingQueryThread extends Thread{
private final Context context;
	
	private final String sn;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	
	
	WeekTimingQueryThread(ProgressDialog progressDialog,Context context,String sn,Handler handler){
		this.progressDialog=progressDialog;
		this.context=context; 
		this.sn=sn;		
		this.handler=handler; 
	}
	
	public void run(){		
		try {		
			String request;
			String result;
			// In family mode this stays -1 unless a recognized body changes it.
			int code = -1;
			// Posted even when the code ends nonzero, so the handler may get a parsed but
			// unrecognized message.
			DeviceMessage deviceItem=null;
			// Must run before either branch reads the NetTasks static fields.
			NetTasks.loadPreferences(context); 
			
			if(NetTasks.familyMode){
				request = RequestFactory.weekTimingRequest(NetTasks.sn, sn);
				
				result = NetworkUtils.sendRequest(19, NetTasks.remoteAddress,NetTasks.remotePort,NetTasks.sn, request);
				// A null or blank reply leaves code -1 and a null obj.
				if (null != result)
				{
					result = result.trim();
					if (result.length() > 0)
					{
						deviceItem =  XmlParser.parseWeekTiming(result);
						
						if(deviceItem != null)
						{
							String command = deviceItem.getCmd();
							String bodyType = deviceItem.getBodyType();
							if (null != bodyType)
							{
								if (bodyType.equalsIgnoreCase("ERROR"))
								{
									if (null != command
											&& "CMD_RETURN".equalsIgnoreCase(command))
									{
										String sCode = deviceItem.getCode();
										code = ErrorCodeUtil.parseIntOrMinusOne(sCode);
									}
								}
								else if (bodyType.equalsIgnoreCase("NORMAL"))
								{
									if (null != command && "CMD_WEEKTIMING_QUERY".equalsIgnoreCase(command))
									{
										code = 0;
									}
								}
							}
						}
					}
				}
			}
			else{				
				request = RequestFactory.buildRequestUrl(NetTasks.userId, NetTasks.sn,sn);
				// The same request body as in family mode is sent to the built URL.
				TextContent xmlResult=HttpHelper.sendControl(context, request, RequestFactory.weekTimingRequest(NetTasks.sn, sn));
				
				code = NetTasks.parseResultCode(xmlResult);
				// Code is already 0 inside this branch. An unrecognized NORMAL command, an ERROR
				// body without CMD_RETURN, or blank text leaves it 0, whereas family mode keeps -1
				// in those cases.
				if (code == 0)
				{
					result = xmlResult.getText();
					// 成功了就解析返回来的参数
					if (null != result && result.trim().length() > 0)
					{
						deviceItem = XmlParser.parseWeekTiming(result.trim());
						
						if(deviceItem != null)
						{
							String command = deviceItem.getCmd();
							String bodyType = deviceItem.getBodyType();
							if (null != bodyType)
							{
								if (bodyType.equalsIgnoreCase("ERROR"))
								{
									if (null != command
											&& "CMD_RETURN".equalsIgnoreCase(command))
									{
										String sCode = deviceItem.getCode();
										code = ErrorCodeUtil.parseIntOrMinusOne(sCode);
									}
								}
								else if (bodyType.equalsIgnoreCase("NORMAL"))
								{
									if (null != command && "CMD_WEEKTIMING_QUERY".equalsIgnoreCase(command))
									{
										code = 0;
									}
								}
							}
						}
					}
				}
				
			}		
			
			// obj is null when the reply was blank, unparsable, or the server code alone was
			// nonzero.
			Message msg = handler.obtainMessage(code, deviceItem);
	    	handler.sendMessage(msg);
		}
		catch(Exception e){
			// Any exception is reported as what -1 with a null obj.
			Message msg = handler.obtainMessage(-1, null);
        	handler.sendMessage(msg);
		}
		 finally{  
			 // In finally, so the dialog closes after both the normal message and the error
			 // message.
			 progressDialog.dismiss();
		 }
	}  
}
