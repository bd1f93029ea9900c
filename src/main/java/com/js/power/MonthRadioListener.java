/*
 * Listener for the month radio of the power settings screen, built like the day and week
 * listeners. The two radios it clears come from the constructor, and the activity is only stored.
 */
package com.js.power;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * When its radio becomes checked, radioA and radioB are cleared, so only one of the three stays
 * selected.
 */
final class MonthRadioListener  implements CompoundButton.OnCheckedChangeListener{
	final PowerConfigActivity activity;
	
	private final RadioButton radioA ;
	private final RadioButton radioB ;
	
	MonthRadioListener(PowerConfigActivity activity, RadioButton radioA,RadioButton radioB)
	{
		this.activity = activity;
		this.radioA = radioA;
		this.radioB = radioB;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Acting only on true lets the clears below fire other listeners with false without any
		// further effect.
		if(isChecked)
		{
			radioA.setChecked(false);
			radioB.setChecked(false);
		}
	}
}
