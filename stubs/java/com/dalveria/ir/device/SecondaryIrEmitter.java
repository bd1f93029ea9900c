// Stand-in for a second phone maker's infrared back-end (emitter type 2 of IrController), which no
// registry serves. It behaves like PrimaryIrEmitter and writes to the same record of the last
// transmission (PrimaryIrEmitter.lastFrequency / lastPattern / sendCount); its own flag present says
// whether the phone has it.
package com.dalveria.ir.device;

import android.content.Context;

public final class SecondaryIrEmitter extends PrimaryIrEmitter {

	/** Whether the phone has this back-end (see PrimaryIrEmitter.present). */
	public static boolean present = true;

	@Override
	int init(Context ctx) {
		return present ? 1 : 0;
	}

}
