/*
 * Sends IR frames through the platform consumer IR service using reflection. init looks up the
 * service's hasIrEmitter and transmit methods by name and checks for an emitter. send encodes the
 * given bytes as an int pattern and invokes transmit. send depends on init having found transmit,
 * since both the service object and the method come from there. Pattern values are first built as
 * a comma-separated string, then parsed into an int array padded to even length.
 */
package com.dalveria.ir.device;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 
* 機能				：Samsung用エミッタ
*/
public final class SamsungIrEmitter extends IrEmitter {

	/**
	 * Found by name in init; while transmitMethod is null, send returns -1.
	 */
	Method transmitMethod = null;
	Method hasEmitterMethod = null;
	
	int carrierFrequency = 38000;
	int repeatCount = 1;
	Object service;
	
	@Override
	final int init(Context ctx) {
		
		try {
			
			// Returns 0 when the service is missing; IrController counts only a return of 1 as
			// success.
			service = ctx.getSystemService(Context.CONSUMER_IR_SERVICE);
			if (service == null) {
				return 0;
			}
			Class cl = service.getClass();
			if (null == cl) {
				return 0;
			}
			
			Class<?>[] params = new Class[1];
			params[0] = String.class;
			
			Method[] allMethods = cl.getMethods();
			// Matches on name only, so if the class exposes overloads, the last one listed wins.
			for (int index = 0; index < allMethods.length; index++) {
				
				System.out.println(allMethods[index].getName());
				
				if ("hasIrEmitter".equals(allMethods[index].getName())) {
					hasEmitterMethod = allMethods[index];
				} else if ("transmit".equals(allMethods[index].getName())) {
					transmitMethod = allMethods[index];
				}
				
			}
			
			// If hasIrEmitter is not found, the check is skipped and init still returns 1.
			if (hasEmitterMethod != null) {
				try {
					
					Object ret = hasEmitterMethod.invoke(service);
					
					System.out.println(ret.toString());
					// The result is compared as text, so only a value printing as "false" rejects
					// the device.
					if ("false".equals(ret.toString())){
						return 0;
					}
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					return 0;
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					return 0;
				}
			}
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return 0;
		}
		
		return 1;
		
	}
	
	@Override
	final int send(int frequency, byte[] ir_data) {
		
		int ret = 0;
		carrierFrequency = frequency;
		System.out.println("samsung send_ir_data");
		
		if (null == transmitMethod) {
			System.out.println("samsung send_ir_data irWrite is null");
			return -1;
		}
		if (null == ir_data) {
			System.out.println("samsung send_ir_data ir_data is null");
			return -1;
		}
		

		String strSend = "";

		if (null != ir_data) 
		{
			String frequencyPrefix = "";
			// The prefix only fills the first comma-separated slot, which the parsing below skips;
			// transmit still receives carrierFrequency itself.
			if (0 != carrierFrequency) {
				frequencyPrefix = String.format("%d,", carrierFrequency);
			}
			else {
				frequencyPrefix = String.format("%d,", 38000);
			}
			
			System.out.println(carrierFrequency);

			//Hパルス長計算 (四捨五入)
			int headerPulse = (int)(4.4 * carrierFrequency / 1000.0);
			// Each timing is factor times frequency divided by 1000, rounded half up. At 38000,
			// the header gives 167.2, which becomes 167; the stop pulse gives 20.52, which becomes
			// 21; the frame gap gives 198.36, which becomes 198.
			if (0.5 <= (4.4 * carrierFrequency / 1000.0) - headerPulse) {
				headerPulse++;
			}
			int headerPause = (int)(4.4 * carrierFrequency / 1000.0);
			if (0.5 <= (4.4 * carrierFrequency / 1000.0) - headerPause) {
				headerPause++;
			}
			int stopPulse = (int)(0.54 * carrierFrequency / 1000.0);
			if (0.5 <= (0.54 * carrierFrequency / 1000.0) - stopPulse) {
				stopPulse++;
			}
			int frameGap = (int)(5.22 * carrierFrequency / 1000.0);
			if (0.5 <= (5.22 * carrierFrequency / 1000.0) - frameGap) {
				frameGap++;
			}

			//各ビットは上位から送信 (1:21,63 / 0:21,21)
			if (ir_data.length == 7) {
				// Only bytes 0 to 5 are encoded, so a 7-byte frame gives 2 header values, 96 bit
				// values and 1 stop value, 99 in all.
				strSend = String.format("%s%d,", frequencyPrefix, headerPulse);
				strSend = String.format("%s%d,", strSend, headerPause);
				for (int i = 0; i < 6; i++) {
					for (int j = 8; j > 0; j--) {
						// Masks run from 0x80 down to 0x01, so byte 0x81 gives the pair 21,63,
						// then six 21,21 pairs, then 21,63. Sign extension of a negative byte only
						// sets bits above bit 7, so each test still reads the intended bit.
						int mask = 1 << (j - 1);
						if (0 != (mask & ir_data[i])) {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 63);
						}
						else {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 21);
						}
					}
				}
				strSend = String.format("%s%d,", strSend, stopPulse);

			}
			else if (ir_data.length == 9) {
				// This length uses fixed header and bit values instead of the frequency-scaled
				// ones, and it ends with a 22,65 pair rather than a stop pulse.
				strSend = String.format("%s%d,", frequencyPrefix, 343);
				strSend = String.format("%s%d,", strSend, 172);
				for (int i = 0; i < 6; i++) {
					for (int j = 8; j > 0; j--) {
						int mask = 1 << (j - 1);
						if (0 != (mask & ir_data[i])) {
							strSend = String.format("%s%d,", strSend, 22);
							strSend = String.format("%s%d,", strSend, 65);
						}
						else {
							strSend = String.format("%s%d,", strSend, 22);
							strSend = String.format("%s%d,", strSend, 23);
						}
					}
				}
				strSend = String.format("%s%d,", strSend, 22);
				strSend = String.format("%s%d,", strSend, 65);
			}
			else if (ir_data.length == 18) {
				// Three frames cover bytes 0-5, 6-11 and 12-17. Each has its own header, and
				// frames are separated by a stop pulse plus a frame gap, giving 99+1+99+1+99 = 299
				// values.
				strSend = String.format("%s%d,", frequencyPrefix, headerPulse);
				strSend = String.format("%s%d,", strSend, headerPause);
				for (int i = 0; i < 6; i++) {
					for (int j = 8; j > 0; j--) {
						int mask = 1 << (j - 1);
						if (0 != (mask & ir_data[i])) {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 63);
						}
						else {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 21);
						}
					}
				}
				strSend = String.format("%s%d,", strSend, stopPulse);
				strSend = String.format("%s%d,", strSend, frameGap);
				strSend = String.format("%s%d,", strSend, headerPulse);
				strSend = String.format("%s%d,", strSend, headerPause);
				for (int i = 6; i < 12; i++) {
					for (int j = 8; j > 0; j--) {
						int mask = 1 << (j - 1);
						if (0 != (mask & ir_data[i])) {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 63);
						}
						else {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 21);
						}
					}
				}
				strSend = String.format("%s%d,", strSend, stopPulse);
				strSend = String.format("%s%d,", strSend, frameGap);
				strSend = String.format("%s%d,", strSend, headerPulse);
				strSend = String.format("%s%d,", strSend, headerPause);
				for (int i = 12; i < 18; i++) {
					for (int j = 8; j > 0; j--) {
						int mask = 1 << (j - 1);
						if (0 != (mask & ir_data[i])) {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 63);
						}
						else {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 21);
						}
					}
				}
				strSend = String.format("%s%d,", strSend, stopPulse);
			}
			else {
				// Other lengths send bytes 0-5 twice, and a 12-byte frame adds bytes 6-11 as a
				// third frame. At least six bytes are needed here, or indexing throws.
				strSend = String.format("%s%d,", frequencyPrefix, headerPulse);
				strSend = String.format("%s%d,", strSend, headerPause);
				for (int i = 0; i < 6; i++) {
					for (int j = 8; j > 0; j--) {
						int mask = 1 << (j - 1);
						if (0 != (mask & ir_data[i])) {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 63);
						}
						else {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 21);
						}
					}
				}
				//同じデータを繰り返し送信
				strSend = String.format("%s%d,", strSend, stopPulse);
				strSend = String.format("%s%d,", strSend, frameGap);
				strSend = String.format("%s%d,", strSend, headerPulse);
				strSend = String.format("%s%d,", strSend, headerPause);
				for (int i = 0; i < 6; i++) {
					for (int j = 8; j > 0; j--) {
						int mask = 1 << (j - 1);
						if (0 != (mask & ir_data[i])) {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 63);
						}
						else {
							strSend = String.format("%s%d,", strSend, 21);
							strSend = String.format("%s%d,", strSend, 21);
						}
					}
				}
				if (ir_data.length == 12) {
					strSend = String.format("%s%d,", strSend, stopPulse);
					strSend = String.format("%s%d,", strSend, frameGap);
					strSend = String.format("%s%d,", strSend, headerPulse);
					strSend = String.format("%s%d,", strSend, headerPause);
					for (int i = 6; i < 12; i++) {
						for (int j = 8; j > 0; j--) {
							int mask = 1 << (j - 1);
							if (0 != (mask & ir_data[i])) {
								strSend = String.format("%s%d,", strSend, 21);
								strSend = String.format("%s%d,", strSend, 63);
							}
							else {
								strSend = String.format("%s%d,", strSend, 21);
								strSend = String.format("%s%d,", strSend, 21);
							}
						}
					}
				}
				strSend = String.format("%s%d,", strSend, stopPulse);

			}
			}
		
		System.out.print(strSend);
		// split drops the trailing empty string, so strparam[0] is the frequency prefix and the
		// rest is the pattern. An odd pattern count gets a trailing 21 to make it even, so the 99
		// values of a 7-byte frame become 100.
		String[] strparam = strSend.split(",");
		int[] aSendData = null;
		if (0 == (strparam.length % 2)) {
			aSendData = new int[strparam.length];
			aSendData[aSendData.length - 1] = 21;
		}
		else {
			aSendData = new int[strparam.length - 1];
		}
		for (int i = 1; i < strparam.length; i++) {
			aSendData[i - 1] = Integer.parseInt(strparam[i]);
		}
		System.out.println(aSendData);


		//送信処理
		try {
			// Invoked with an int and an int[]; if these do not fit the method found in init, an
			// IllegalArgumentException is caught and send returns 0.
			transmitMethod.invoke(service, carrierFrequency, aSendData);
			try {
				// Blocks the calling thread for 200 ms after each transmit, so back-to-back sends
				// are spaced by that delay.
				Thread.sleep(200);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			ret = 1;
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// 1 after transmit was invoked, 0 when reflection failed, and -1 earlier for a missing
		// method or missing data.
		return ret;
		
	}
	
}
