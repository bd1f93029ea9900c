/*
 * Finishes the owning PowerMainActivity when the attached view is clicked, closing that screen.
 */
package com.js.power;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final PowerMainActivity activity; 
	
	FinishClickListener(PowerMainActivity activity){
    	this.activity=activity;
    }

	public void onClick(View v) {  
		activity.finish();
		
		return ;
	}
}
