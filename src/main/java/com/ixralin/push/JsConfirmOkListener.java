package com.ixralin.push;

import android.content.DialogInterface;

final class JsConfirmOkListener implements DialogInterface.OnClickListener 
{
	final WebViewChromeClient owner;
	
	JsConfirmOkListener(WebViewChromeClient chrome)
	{
		this.owner = chrome;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface,int i)
	{
	}
}
