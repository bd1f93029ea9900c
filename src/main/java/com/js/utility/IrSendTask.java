/*
 * Transmits irData twice through ApplicationEx.irDevice on a fixed 38000 carrier, 200 ms apart.
 * With no device, nothing is sent and no separate message marks that case. Exceptions send -1, and
 * sendWhat 0 plus the dialog dismissal always run.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.js.activity.ApplicationEx;

final class IrSendTask extends Thread {
	private final int carrierFrequency;
	private final byte[] irData;
	private final Handler handler;
	private final ProgressDialog dialog;

	IrSendTask(Handler handler, ProgressDialog dialog, byte[] irData) {
		this.handler = handler;
		this.dialog = dialog;
		carrierFrequency = 38000;
		this.irData = irData;
	}

	@Override
	public final void run() {
		try {
			if (ApplicationEx.irDevice != null) {
				ApplicationEx.irDevice.send(carrierFrequency,
						irData);
				// An interrupt here throws InterruptedException, which skips the second send and
				// reports -1.
				Thread.sleep(200L);
				ApplicationEx.irDevice.send(carrierFrequency,
						irData);
			}
		} catch (Exception e) {
			Message message = handler.obtainMessage(-1, null);
			handler.sendMessage(message);
		} finally {
			ErrorCodeUtil.sendWhat(handler, 0);
			dialog.dismiss();
		}

	}
}
