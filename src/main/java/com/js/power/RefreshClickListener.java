/*
 * Forwards each click on the attached view to the owning activity's refreshTabs; the clicked view
 * is ignored.
 */
package com.js.power;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final PowerMainActivity activity;

	RefreshClickListener(PowerMainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {	
		activity.refreshTabs();
	}
}
