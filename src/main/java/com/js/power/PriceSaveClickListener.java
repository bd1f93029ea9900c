/*
 * Saves the price typed into a dialog. It parses priceInput, stores the number in the activity's
 * config, then refreshes the views and persists the settings.
 */
package com.js.power;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

/**
 * 保存电价
 */
final class PriceSaveClickListener implements DialogInterface.OnClickListener {
	
	final PowerConfigActivity activity;
	
	private final EditText priceInput;

	PriceSaveClickListener(PowerConfigActivity activity,EditText priceInput)
	{
		this.activity = activity;
		this.priceInput = priceInput;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	
		String electricityPrice = priceInput.getText().toString();
		// If parsing throws, the config keeps its old price, nothing is saved, and the dialog is
		// cancelled.
		try {
			activity.getConfig().electricityPrice =Float.parseFloat(electricityPrice);
			activity.refreshViews();
			activity.saveSettings();
		} catch (Exception ex) {
			dialog.cancel();
			Log.d("", "出异常：" + ex.getMessage());
		}
	}
}
