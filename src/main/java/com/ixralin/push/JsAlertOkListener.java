/*
 * Handles the OK button of the JavaScript alert dialog; its onClick does nothing, so the button
 * only closes the dialog.
 */
package com.ixralin.push;

import android.content.DialogInterface;

final class JsAlertOkListener implements DialogInterface.OnClickListener 
{
	final WebViewChromeClient owner;
	
	JsAlertOkListener(WebViewChromeClient chrome)
	{
		this.owner = chrome;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface,int which)
    {
    }
}
