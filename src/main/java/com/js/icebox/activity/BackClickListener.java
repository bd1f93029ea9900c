/*
 * Closes the main screen by finishing ICEMainActivity when the header's left button is tapped.
 */
package com.js.icebox.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final ICEMainActivity activity;

	BackClickListener(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
