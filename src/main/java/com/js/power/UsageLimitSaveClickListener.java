/*
 * Positive-button handler of the usage limit dialog. It reads the limit text and the three type
 * radios, writes them into the activity's config, then refreshes the screen and saves.
 */
package com.js.power;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * 保存电量上限值和提示方式
 */
final class UsageLimitSaveClickListener implements DialogInterface.OnClickListener {
   
	final PowerConfigActivity activity;
	
	private final EditText limitInput;
	private final RadioButton typeRadio0 ;
	private final RadioButton typeRadio1 ;
	private final RadioButton typeRadio2 ;

	UsageLimitSaveClickListener(PowerConfigActivity activity,EditText limitInput, RadioButton typeRadio0,
			RadioButton typeRadio1,RadioButton typeRadio2)
	{
		this.activity = activity;
		this.limitInput = limitInput;
		this.typeRadio0 = typeRadio0;
		this.typeRadio1 = typeRadio1;
		this.typeRadio2 = typeRadio2;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	
		String limitText = limitInput.getText().toString();
		// The input is parsed first, so empty or non-numeric text throws before any field changes.
		// The dialog is then cancelled and nothing is saved. If no type radio is checked, the
		// previous type stays.
		try {
			// Float.parseFloat takes text such as "120.5" and also negative values. Any text it
			// rejects jumps to the catch.
			activity.getConfig().electricityUpDegree =Float.parseFloat(limitText);
			
			// The first checked radio, in the order 0, 1, 2, decides the type.
			if(typeRadio0.isChecked())
			{
				activity.getConfig().electricityUpType =0;
			}
			else if(typeRadio1.isChecked())
			{
				activity.getConfig().electricityUpType =1;
			}
			else if(typeRadio2.isChecked())
			{
				activity.getConfig().electricityUpType =2;
			}

			// The views are refreshed before saveSettings, so if saving throws, the screen already
			// shows the new values while the dialog is cancelled.
			activity.refreshViews();
			activity.saveSettings();
		} catch (Exception ex) {
			dialog.cancel();
			Log.d("", "出异常：" + ex.getMessage());
		}
	}
}
