/*
 * Finishes the held PowerJieDianListActivty when the view it is attached to is clicked.
 */
package com.js.power;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
	final PowerJieDianListActivty activity;
	
	BackClickListener(PowerJieDianListActivty activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
