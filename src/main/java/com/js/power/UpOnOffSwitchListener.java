/*
 * Stores the usage-limit switch in the activity's config as 1 when checked and 0 when not, then
 * saves the settings at once, so each flip is persisted.
 */
package com.js.power;

import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;

/** 电量上线反馈的开关监听事件 */
final class UpOnOffSwitchListener implements OnSlipChangeListener {

	final PowerConfigActivity activity;
	
	UpOnOffSwitchListener(PowerConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onChanged(boolean isChecked,SlipButton view)
	{
		if(isChecked){
			activity.getConfig().electricityUpOnOff = 1;
		}
		else
		{
			activity.getConfig().electricityUpOnOff = 0;
		}
		
		activity.saveSettings();
	}
}
