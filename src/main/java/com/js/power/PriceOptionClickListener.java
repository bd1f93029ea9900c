/*
 * Click listener for one option row of PowerConfigActivity that hands all the work to
 * showSettingDialog, with a string resource id as the only argument.
 */
package com.js.power;

import android.view.View;

import com.js.vandelo_domestic.R;

final class PriceOptionClickListener implements View.OnClickListener {
	
	final PowerConfigActivity activity;
	
	PriceOptionClickListener(PowerConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Opens the settings dialog keyed by the str_power_config_dfdj string resource.
		activity.showSettingDialog(R.string.str_power_config_dfdj);
	}

}
