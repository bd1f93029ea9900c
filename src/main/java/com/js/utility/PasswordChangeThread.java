/*
 * Runs the change on its own thread, so the network call never runs on the thread that starts it.
 * The only output is one Handler message, followed by dismissing the dialog.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.js.weather.TextContent;

/**
 * Changes the user's password. It posts the parsed result code to the handler, and the progress
 * dialog is dismissed on every path.
 */
final class PasswordChangeThread extends Thread{
	private final Context context;
	private final String account;
	private final String password;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	
	
	PasswordChangeThread(ProgressDialog progressDialog, String account,String password,
			Context context,Handler handler)
	{
		this.progressDialog=progressDialog;
		this.account=account;
		this.password=password;
		this.context=context;
		this.handler=handler;
	}
	
	public void run(){		
    	try {
    		// Account and password are URI-encoded before they go into the request.
    		String account=Uri.encode(this.account);
    		String pwd=Uri.encode(this.password);
    		
    		// Preferences are loaded first so that userId and userName are current.
    		NetTasks.loadPreferences(context);    		
    		// changePassword puts its first two arguments into the URL as they are, so they are
    		// encoded here, once.
    		TextContent result=RequestFactory.changePassword(context, account, pwd, NetTasks.userId, NetTasks.username);
    		// Only the result code is read. Unlike the appliance threads, a zero code is posted as
    		// it is, with no device value lookup.
    		int code = NetTasks.parseResultCode(result);

    		ErrorCodeUtil.sendWhat(handler, code);    		
    	}
    	catch(Exception e) {
    		// Any exception reaches the handler as what -1 with no payload.
    		Message msg = handler.obtainMessage(-1, null);
    		handler.sendMessage(msg);
    	}
    	finally{
    		progressDialog.dismiss();
    	}

	}
}
