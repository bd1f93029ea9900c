/*
 * Changes the user name on a worker thread. userName and name are URI-encoded and stored
 * preferences are loaded, then RequestFactory.changeUserName sends the request.
 * NetTasks.parseResultCode turns the returned TextContent into an int, which
 * ErrorCodeUtil.sendWhat hands to the handler. The caller only constructs and starts the thread,
 * and the progress dialog is closed here.
 */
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
	private final String userName;
	private final String name;
	private final String password;
	private final String newUserName;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	
	
	/**
	 * userName and name are adjacent Strings, and so are password and newUserName; swapping either
	 * pair still compiles, so call sites must keep this order.
	 */
	UserNameChangeThread(ProgressDialog progressDialog, String userName,String name,
			Context context,
			String password,
			String newUserName,
			Handler handler){
		this.progressDialog=progressDialog;
		this.userName=userName;
		this.name=name;
		this.context=context;
		this.password=password;
		this.newUserName=newUserName;
		this.handler=handler;
	}
	
	public void run(){		
    	try {
      			
    		// Only userName and name are URI-encoded here. password and newUserName are passed as
    		// given.
    		String userName=Uri.encode(this.userName);
    		String name=Uri.encode(this.name);
    		
    		// Loaded first so that NetTasks.userId is current for the request.
    		NetTasks.loadPreferences(context); 
    		TextContent result=RequestFactory.changeUserName(context, userName, name, NetTasks.userId, password, newUserName);
    		int code = NetTasks.parseResultCode(result);

    		ErrorCodeUtil.sendWhat(handler, code);    		
    	}
    	catch(Exception e) {
    		// Any exception reaches the handler as what -1 with a null obj.
    		Message msg = handler.obtainMessage(-1, null);
    		handler.sendMessage(msg);
    	}
    	finally{ 
    		// Runs after the result or error message has been queued, on both paths.
    		progressDialog.dismiss();
    	}

	}
}
