package com.js.power;

import com.js.view.SlipButton;
import com.js.view.SlipButtonListener;

/** 电量上线反馈的开关监听事件 */
final class UpOnOffSwitchListener implements SlipButtonListener {

	final PowerConfigActivity activity;
	
	UpOnOffSwitchListener(PowerConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onSwitchChanged(boolean isChecked,SlipButton view)
	{
		// Stored as 1 when on and 0 when off, and saved on every toggle.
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
