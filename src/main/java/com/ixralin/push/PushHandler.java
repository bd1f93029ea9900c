/*
 * Handler bound to PushMainActivity whose switch has no cases, so every message only reaches the
 * base Handler implementation.
 */
package com.ixralin.push;

import android.os.Handler;
import android.os.Message;

final class PushHandler extends Handler {
	final PushMainActivity activity;
	
	PushHandler(PushMainActivity context) {
		super();
		activity = context;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			default:
				break;
			}
		}
		super.handleMessage(msg);		
	}
}
