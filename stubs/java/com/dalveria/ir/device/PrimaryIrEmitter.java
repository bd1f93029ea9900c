// Stand-in for the phone maker's own infrared back-end (the first emitter type IrController selects,
// driven by the native "IrdaJNI" library), which no registry serves. It accepts every transmission
// and keeps a record of the last one so a run can see the carrier frequency and frame bytes sent.
package com.dalveria.ir.device;

import android.content.Context;

public class PrimaryIrEmitter extends IrEmitter {

	/** Carrier frequency (Hz) of the last transmission. */
	public static int lastFrequency = 0;
	/** Frame bytes of the last transmission, as handed to the emitter. */
	public static byte[] lastPattern = null;
	/** Number of transmissions accepted so far. */
	public static int sendCount = 0;
	/** Whether the phone has this back-end; without it init fails and IrController tries the next type. */
	public static boolean present = true;

	@Override
	int init(Context ctx) {
		return present ? 1 : 0;
	}

	@Override
	int send(int frequency, byte[] ir_data) {
		if (ir_data == null) {
			return -1;
		}
		synchronized (PrimaryIrEmitter.class) {
			lastFrequency = frequency;
			lastPattern = ir_data.clone();
			sendCount++;
		}
		return 1;
	}

}
