/*
 * Handler the adapter attaches to each row's arrow icon; it keeps a reference to that adapter.
 */
package com.js.washer.protocol;

import android.view.View;

final class AdapterClickListener implements View.OnClickListener {

	final DeviceListAdapter adapter;
	
	AdapterClickListener(final DeviceListAdapter deviceListAdapter) {
		adapter = deviceListAdapter;
	}
	
	public final void onClick(View view) {
		return;
	}
}
