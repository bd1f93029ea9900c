/*
 * Settles a page's pending JavaScript confirm once the user picks a button in the native dialog
 * built for it.
 */
package com.ixralin.push;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener 
{
	final WebViewChromeClient owner;
	final JsResult result;
	
	JsConfirmListener(WebViewChromeClient chrome, JsResult jsResult)
	{
		this.owner = chrome;
		this.result = jsResult;
	}
	
	// OK confirms the page's question, Cancel cancels it
	@Override
	public final void onClick(DialogInterface dialogInterface,int which)
	{
		// Any button other than the positive one also cancels, including neutral, so the page
		// always gets an answer.
		if(which == DialogInterface.BUTTON_POSITIVE)
			result.confirm();
		else
			result.cancel();
	}
}
