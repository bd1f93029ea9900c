/*
 * Click listener for another option row of PowerConfigActivity that passes its string resource id
 * to showSettingDialog and does nothing more.
 */
package com.js.power;

import android.view.View;

import com.js.vandelo_domestic.R;

final class ResetOptionClickListener implements View.OnClickListener {
	
	final PowerConfigActivity activity;
	
	ResetOptionClickListener(PowerConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Opens the settings dialog keyed by the str_power_config_tjql string resource.
		activity.showSettingDialog(R.string.str_power_config_tjql);
	}

}
