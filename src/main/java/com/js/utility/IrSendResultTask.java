/*
 * Sends one IR frame on a background thread through the shared ApplicationEx.irDevice and reports
 * to the Handler. The message is what 101 after the send and 102 when no device is set. An
 * exception gives -1, and ErrorCodeUtil.sendWhat with 0 follows every outcome.
 */
package com.js.utility;

import android.os.Handler;
import android.os.Message;

import com.js.activity.ApplicationEx;

final class IrSendResultTask extends Thread {
	private final int frequency;
	private final byte[] irData;
	private final Handler handler;

	IrSendResultTask(Handler handler, int frequency, byte[] irData) {
		this.handler = handler;
		this.frequency = frequency;
		this.irData = irData;
	}

	@Override
	public final void run() {
		try {
			Message message = new Message();
			if (ApplicationEx.irDevice != null) {
				message.what = 101;
				// The message is sent only after send returns, so a throwing send reports -1
				// rather than 101.
				ApplicationEx.irDevice.send(frequency, irData);
			} else {
				message.what = 102;
			}

			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			ErrorCodeUtil.sendWhat(handler, 0);
		}

	}
}
