/*
 * Calls openJiedianSelect on the held PowerConfigActivity when the view it is attached to is
 * clicked.
 */
package com.js.power;

import android.view.View;

final class PowerConfigClickListener implements View.OnClickListener {
	
	final PowerConfigActivity activity;
	
	PowerConfigClickListener(PowerConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.openJiedianSelect();
	}

}
