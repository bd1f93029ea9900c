package com.ixralin.push;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener 
{
	final WebViewChromeClient owner;
	final JsResult result;
	
	JsConfirmOkListener(WebViewChromeClient chrome, JsResult jsResult)
	{
		this.owner = chrome;
		this.result = jsResult;
	}
	
	// OK confirms the page's question, Cancel cancels it
	@Override
	public final void onClick(DialogInterface dialogInterface,int i)
	{
		if(i == DialogInterface.BUTTON_POSITIVE)
			result.confirm();
		else
			result.cancel();
	}
}
