/*
 * Listener for the week radio, shaped like the day and month listeners: a checked event clears the
 * two radios given to the constructor. The activity field is only stored.
 */
package com.js.power;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Checking its radio unchecks the other two, keeping three radios mutually exclusive by hand.
 * Unchecking does nothing.
 */
final class WeekRadioListener implements CompoundButton.OnCheckedChangeListener {
	
	final PowerConfigActivity activity;
	
	private final RadioButton radioA ;
	private final RadioButton radioB ;
	
	WeekRadioListener(PowerConfigActivity activity, RadioButton radioA,RadioButton radioB)
	{
		this.activity = activity;
		this.radioA = radioA;
		this.radioB = radioB;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A false event is ignored, so clearing radioA and radioB here cannot start a chain of
		// clears through their own listeners.
		if(isChecked)
		{
			radioA.setChecked(false);
			radioB.setChecked(false);
		}
	}
}
