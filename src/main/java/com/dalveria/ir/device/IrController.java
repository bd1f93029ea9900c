/*
 * Holds the currently chosen IR emitter and forwards send calls to it; selectEmitter replaces the
 * emitter and reports whether its init returned 1.
 */
package com.dalveria.ir.device;

import android.content.Context;

public final class IrController {
	public IrEmitter emitter = null;
	int type = 0;

	/* ************************************************
	 * @赤外線データ送信
	 ***************************************************/
	public final int send(int frequency, byte[] ir_data) {
		
		// -1 means no emitter is set, either because none was selected or because the last type
		// given was unknown.
		if (emitter == null) {
			return -1;
		} else {
			return emitter.send(frequency, ir_data);
		}
		
	}

	/* ************************************************
	 * @エミッタ種別選択
	 * @param type 選択種別
	 ***************************************************/
	public final boolean selectEmitter(Context ctx, int type) {
		
		boolean ret = false;
		
		switch (type) {
			case 1:
				//Primary
				emitter = new PrimaryIrEmitter();
				break;
			case 2:
				//Secondary
				emitter = new SecondaryIrEmitter();
				break;
			case 3:
				//Tertiary
				emitter = new TertiaryIrEmitter();
				break;
			case 4:
				//Samsung
				emitter = new SamsungIrEmitter();
				break;
			default:
				//なし
				emitter = null;
				return ret;
		}
		
		
		
		// When init does not return 1, the emitter stays assigned and send will still forward to
		// it.
		if (emitter != null) {
			if (emitter.init(ctx) == 1) {
				ret = true;
			}
		}
		
		return ret;
		
	}

}
