/*
 * Sends taps on the message list to the owning activity, which resets its adapter's selection and
 * then opens the tapped entry.
 */
package com.ixralin.push;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final PushListMainActivity activity;
	
	MessageItemClickListener(PushListMainActivity context) {
		activity = context;
	}
	
	/**
	 * The selection is toggled with -1 first, then the message at list position pos is opened.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		activity.adapter.toggleSelection(-1);
		// The list position is passed as is, and the row id is ignored.
		activity.openMessage(pos);
	}
}
