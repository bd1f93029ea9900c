/*
 * Broadcast receiver that parses the non-empty "extra" string of an incoming intent into a
 * PushMessage and posts it to the activity's handler with what code 2.
 */
package com.ixralin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class MessageReceiver extends BroadcastReceiver {
	final PushListMainActivity activity;
	
	public MessageReceiver(PushListMainActivity context) {
		super();
		activity = context;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("extra");
		if (msg != null && msg.length() != 0) {
			String localId = intent.getStringExtra("localId");
			if (localId == null)
				localId = "";
			PushMessage message = PushBroadcastReceiver.parseMessage(msg);
			if (message != null) {
				// Before the handoff, rowId is reset to 0 and the intent's localId is attached, or
				// "" when the intent has none.
				message.rowId = 0;
				message.localId = localId;
				Message handlerMessage = activity.handler.obtainMessage(2, message);
				activity.handler.sendMessage(handlerMessage);
			}			
		}
	}
}
