/*
 * Opens the picker from the freezer row, titled with the freezing temperature string and listing
 * the freezer temperature array.
 */
package com.js.icebox.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class FreezerTempClickListener implements View.OnClickListener {
	final ICEMainActivity activity;

	FreezerTempClickListener(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openItemList(R.string.str_icebox_freezingtemperature,
				R.array.array_icebox_freezertemp_array);
	}
}
