/*
 * Sends a fresh status query through ICEMainActivity.queryDevice each time the header's right
 * button is tapped.
 */
package com.js.icebox.activity;

import android.view.View;

final class QueryClickListener implements View.OnClickListener {

	final ICEMainActivity activity;

	QueryClickListener(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.queryDevice();
	}
}
