/*
 * Stores the run-monitor switch in the activity's config as 1 when checked and 0 when not, then
 * saves the settings at once, so each flip is persisted.
 */
package com.js.power;

import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;

/** 运行状态监测开关的监听事件 */
final class RunOnOffSwitchListener implements OnSlipChangeListener {
	
	final PowerConfigActivity activity;
	
	RunOnOffSwitchListener(PowerConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onChanged(boolean isChecked,SlipButton view)
	{
		if(isChecked){
			activity.getConfig().energyRunOnOff = 1;
		}
		else
		{
			activity.getConfig().energyRunOnOff = 0;
		}
		
		activity.saveSettings();
	}
}
