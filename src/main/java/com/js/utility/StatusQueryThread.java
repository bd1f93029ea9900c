/*
 * Queries the status of device sn on a background thread, with no progress dialog, and hands the
 * outcome to the handler. NetTasks.loadPreferences runs first to fill the static connection
 * fields. Family mode sends a status request to the stored remote address, and
 * DeviceUtils.executeCommand processes the reply. Otherwise RequestFactory.queryStatus is called
 * with the stored userId and sn, and DeviceUtils.dispatchResult delivers the reply.
 */
package com.js.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.js.weather.TextContent;

final class StatusQueryThread extends Thread {
	private final Context context;
	private final String sn;
	
	private final Handler handler;
	
	StatusQueryThread(Context context,String sn,Handler handler){
		this.context=context;
		this.sn=sn;
		this.handler=handler;
	}
	
	public void run(){		
		try {						
			NetTasks.loadPreferences(context);	

			if(NetTasks.familyMode) {
				String request = RequestFactory.statusRequest(NetTasks.sn, sn);
				
		    	String result = NetworkUtils.sendRequest(19, NetTasks.remoteAddress,NetTasks.remotePort,NetTasks.sn, request);
		    	
		    	int command = DeviceUtils.executeCommand(context,result);
				// The tag 1 and sn are passed as in dispatchResult below, so both modes report in
				// the same shape.
				ErrorCodeUtil.sendMessage(handler, 1, command, sn);
			} else {	
				String userId=NetTasks.userId;
				String netSn=NetTasks.sn;				
				
				TextContent resp=RequestFactory.queryStatus(context,userId,netSn,sn);
				DeviceUtils.dispatchResult(handler, context, resp, 1, sn);
			}
		} 
		catch(Exception e){
			// Any exception reaches the handler as what -1 and result arg1 -1 with a null obj.
			Message msg = handler.obtainMessage(-1, -1, 0, null);
        	handler.sendMessage(msg);
		}
	}  
}
