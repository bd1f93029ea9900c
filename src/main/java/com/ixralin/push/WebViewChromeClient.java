/*
 * Shows a WebView's JavaScript alert and confirm calls as native dialogs and reports page-load
 * progress to the handler: an empty message 1 at 100 percent and 0 at 0 percent.
 */
package com.ixralin.push;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebViewChromeClient extends WebChromeClient
{
	private Context context;
	Handler handler;
	
	public WebViewChromeClient(Context context, Handler viewHandler)
	{
		this.context = context;
		this.handler = viewHandler;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	{
		new AlertDialog.Builder(this.context)
        	.setTitle("Alert")
        	.setMessage(message)
        	.setPositiveButton("OK",new JsAlertOkListener(this))
        	.setCancelable(true)
        	.create()
        	.show();
		
		// The alert result is confirmed at once, before OK is tapped, so the script goes on while
		// the dialog is still showing.
		result.confirm();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
	{
		// Returning true without completing the result here leaves that to the button listeners;
		// setCancelable(false) means the dialog can only close through a button.
		new AlertDialog.Builder(this.context)
        	.setTitle("Confirm")
        	.setMessage(message)
        	.setPositiveButton("OK",new JsConfirmListener(this, result))
        	.setNegativeButton("Cancel",new JsConfirmListener(this, result))
        	.setCancelable(false)
        	.create()
        	.show();
		
		return true;
	}
	
	// 设置输入框的对话框
	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result)
	{
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		// Only the exact values 0 and 100 are reported; progress in between is not.
		if(newProgress == 100)
		{
			this.handler.sendEmptyMessage(1);
		}
		else if(newProgress == 0)
		{
			this.handler.sendEmptyMessage(0);
		}
		
		super.onProgressChanged(view, newProgress);
	}
}
