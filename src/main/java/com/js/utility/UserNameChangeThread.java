package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.js.weather.TextContent;

/**
 * Changes the user name on the cloud server. It posts the result code and always
 * dismisses the dialog.
 */
final class UserNameChangeThread extends Thread{
	private final Context context;
	private final String account;
	private final String password;
	private final String deviceType;
	private final String privateKey;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	
	
	UserNameChangeThread(ProgressDialog progressDialog, String account,String password,
			Context context,
			String deviceType,
			String privateKey,
			Handler handler){
		this.progressDialog=progressDialog;
		this.account=account;
		this.password=password;
		this.context=context;
		this.deviceType=deviceType;
		this.privateKey=privateKey;
		this.handler=handler;
	}
	
	public void run(){		
    	try {
      			
    		// Only account and password are URI-encoded. deviceType and privateKey are passed as
    		// given.
    		String account=Uri.encode(this.account);
    		String pwd=Uri.encode(this.password);
    		
    		// Loaded first so that NetTasks.userId is current for the request.
    		NetTasks.loadPreferences(context); 
    		TextContent result=RequestFactory.changeUserName(context, account, pwd, NetTasks.userId, deviceType, privateKey);
    		int code = NetTasks.parseResultCode(result);

    		ErrorCodeUtil.sendWhat(handler, code);    		
    	}
    	catch(Exception e) {
    		// Any exception reaches the handler as what -1 with a null obj.
    		Message msg = handler.obtainMessage(-1, null);
    		handler.sendMessage(msg);
    	}
    	finally{ 
    		progressDialog.dismiss();
    	}

	}
}
