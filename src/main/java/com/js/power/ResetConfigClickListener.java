/*
 * Resets the power settings from a dialog button: it replaces the activity's config with an
 * all-zero PowerConfig, refreshes the views and saves the zeros.
 */
package com.js.power;

import android.content.DialogInterface;

final class ResetConfigClickListener implements DialogInterface.OnClickListener {
	
	final PowerConfigActivity activity;

	ResetConfigClickListener(PowerConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	
		activity.config = new PowerConfig(activity);
		activity.refreshViews();
		activity.saveSettings();
	}
}
