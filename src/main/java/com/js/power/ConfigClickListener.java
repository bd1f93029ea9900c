/*
 * Opens PowerConfigActivity with request code 0 when the attached view is clicked, so its result
 * returns to the owning PowerMainActivity's onActivityResult.
 */
package com.js.power;

import android.content.Intent;
import android.view.View;

final class ConfigClickListener implements View.OnClickListener {
	final PowerMainActivity activity;
	
	ConfigClickListener(PowerMainActivity activity){
    	this.activity=activity;
    }

	public void onClick(View v) {
		Intent intent = new Intent(activity,PowerConfigActivity.class);
    	activity.startActivityForResult(intent, 0 );
		
		return ;
	}
}
