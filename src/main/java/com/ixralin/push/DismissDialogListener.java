/*
 * Dialog click listener with an empty handler, so a click adds no action beyond the dialog's own
 * behavior.
 */
package com.ixralin.push;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final PushListMainActivity activity;
	
	DismissDialogListener(PushListMainActivity context) {
		activity = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
