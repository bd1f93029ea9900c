/*
 * Click listener for the settings activity whose handler is empty, so clicks do nothing.
 */
package com.ixralin.push;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
	final PushSettingActivity activity;
	
	SettingClickListener(PushSettingActivity context) {
		activity = context;
	}
	
	@Override
	public final void onClick(View view) {
	}
}
