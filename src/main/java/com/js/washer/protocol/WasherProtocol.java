/*
 * Converts between hex strings and washer frames: decodePacket checks a fixed header, reads a
 * length-prefixed device id and then thirteen status bytes into a WasherPacket, and encodePacket
 * writes the header, id and either control values or zeros, followed by a checksum. Both sides
 * share the layout where the id starts at byte 10 and the status block follows one marker byte
 * after it.
 */
package com.js.washer.protocol;

import android.util.Log;

import com.js.utility.Base64Encoder;
import com.js.utility.DecodeException;
import com.js.washer.activity.WasherActivity;

public class WasherProtocol {

	public static byte OPTION_QUERY = 0;
	public static byte OPTION_CONTROL = 1;
	public static byte POWER_ON = 1;
	public static byte POWER_OFF = 0;
	public static byte STOP = 0;
	public static byte START = 1;
	public static byte PROGRAM_1 = 1;
	public static byte PROGRAM_2 = 2;
	public static byte PROGRAM_3 = 3;
	public static byte PROGRAM_4 = 4;
	public static byte PROGRAM_5 = 5;
	public static byte PROGRAM_6 = 6;
	public static byte PROGRAM_7 = 7;
	public static byte PROGRAM_8 = 8;
	public static byte CHILD_LOCK_OFF = 0;
	public static byte CHILD_LOCK_ON = 1;
	
	/**
	 * Returns a default packet for null or empty input or a DecodeException, and null for a short
	 * frame, a header mismatch or a device id length that does not fit.
	 */
	public static WasherPacket decodePacket(String byteStr) {
		
		WasherPacket wp = null;
		
		if( null == byteStr || "".equals(byteStr)) {
			wp = new WasherPacket();
			return wp;
		}
		try {
			byteStr = byteStr.replaceAll(" ", "");
			Log.d(WasherProtocol.class.getName()+" Byte2Pro", byteStr);

			byte[] data = Base64Encoder.hexToBytes(byteStr.toCharArray());
			String old = Base64Encoder.bytesToHex(data);
			Log.d(WasherProtocol.class.getName()+" Byte2Pro byte=", old);
			
			int len = data.length;
			wp = new WasherPacket();
			if (null == data || 0 == len) {
				System.out.println("param error.\n");
				Log.d("washer", "param error ");
				wp = null;
			}
			else if (31 > len) {
				System.out.println("data length error.\n");
				Log.d("washer", "data length error");
				return null;
			} else {
				System.out.println("0="+data[0]+"，1="+data[1]+",2="+data[2]+",3="+data[3]+",4="+data[4]
				+",5="+data[5]+",6="+data[6]);
				if( (byte)(0xAA) != data[0] || (byte)(0x55) != data[1]
					|| (byte)(0xAA & 0xFF) != data[2] || (byte)(0x55) != data[3]
					|| (byte)(0x98) != data[4] || (byte)(0x67) != data[5]
					|| (byte)(0xFE) != data[6] ) {
					System.out.println("fixed value error.\n");
					Log.d("washer", "fixed value error");
					return null;
				}

				int pos = 7;
				byte lenOfDevID = data[pos++];
				// The check keeps the last read in range: with an id length of 8 the frame needs
				// at least 32 bytes, the id occupies bytes 10 to 17, and the status fields run
				// from byte 19 to byte 31.
				if (lenOfDevID < 0 || 24 + lenOfDevID > len) {
					System.out.println("device id length error.\n");
					Log.d("washer", "device id length error");
					return null;
				}
				wp.devId = new byte[lenOfDevID];
				System.arraycopy(data, 10, wp.devId, 0, lenOfDevID);
				pos += lenOfDevID;

				// skip the two header bytes before the device id and the marker byte after it
				pos += 3;
	
				wp.option = data[pos++];
				wp.onOff = data[pos++];
				wp.isStart = data[pos++];
				wp.program = data[pos++];
				wp.speed = data[pos++];
				wp.temperature = data[pos++];
				// The byte after temperature is read as errCode here; encodePacket writes 0 in
				// that slot.
				wp.errCode = data[pos++];
				wp.washState = data[pos++];
				short timer_H = data[pos++];
				short timer_L = data[pos++];
				// The timer is big-endian; masking only the low byte keeps it unsigned, so bytes
				// 0x01 and 0xF4 give 500.
				wp.timer = (short) ((timer_H << 8) | (timer_L & 0xFF));
				wp.childLock = data[pos++];
				wp.reserved1 = data[pos++];	
				wp.reserved2 = data[pos++];	
				
				Log.d("washer value=", wp.describe());
			}
		} catch (DecodeException e) {
			e.printStackTrace();
			wp = new WasherPacket();
		}
		return wp;
	}

	public static String encodePacket(WasherPacket wp) {
		String str = null;
		Log.d(WasherActivity.class.getName(), "查询家电状态 对象Hex ");

		byte[] srcData = null;
		byte[] destData = new byte[1024];
		// Any failed check only prints a message and leaves srcData null before the hex
		// conversion.
		if (null == wp.devId) {
			System.out.println("Device ID is empty.\n");
		} else {
			int lenOfDevID = wp.devId.length;
			if (0 == wp.devId.length) {
				System.out.println("Device ID is empty.\n");
			} else if (lenOfDevID + 31 > destData.length) {
				System.out.println("dest data buffer length too small.\n");
			} else if (0 != wp.option && 1 != wp.option) {
				System.out.println("option value error.\n");
			} else {
				byte bOption = wp.option;
				int pos = 0;
				byte xor = 0;

				destData[pos++] = (byte) 0xAA;
				destData[pos++] = (byte) 0x55;
				destData[pos++] = (byte) 0xAA;
				destData[pos++] = (byte) 0x55;
				destData[pos++] = (byte) 0x67;
				destData[pos++] = (byte) 0x98;
				destData[pos++] = (byte) 0xFE;
				destData[pos++] = (byte) lenOfDevID;
				destData[pos++] = (byte) (lenOfDevID + 20);
				destData[pos++] = (byte) 0xA1;
				for (int i = 0; i < lenOfDevID; i++) {
					destData[pos + i] = (byte) wp.devId[i];
				}
				pos += lenOfDevID;

				// A query (option 0) sends ten zero bytes where a control sends power, start,
				// program, speed, temperature, a zero, wash state, timer high and low bytes and
				// child lock.
				destData[pos++] = (byte) 0xAA;
				destData[pos++] = bOption;
				if (1 == wp.option ) { 
					destData[pos++] = wp.onOff;
					destData[pos++] = wp.isStart;
					destData[pos++] = wp.program;
					destData[pos++] = wp.speed;
					destData[pos++] = wp.temperature;
					destData[pos++] = 0x00;
					destData[pos++] = wp.washState;
					destData[pos++] = (byte) ((wp.timer >> 8) & 0xFF);
					destData[pos++] = (byte) (wp.timer & 0xFF);
					destData[pos++] = wp.childLock;
				}
				else {
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
					destData[pos++] = 0;
				}
				destData[pos++] = 0x00;
				destData[pos++] = 0x00;
				destData[pos++] = 0x00;
				destData[pos++] = 0x00;
				destData[pos++] = 0x00;
				destData[pos++] = 0x00;
				destData[pos++] = 0x00;
				// The checksum covers the 19 bytes from the 0xAA marker after the id through the
				// seven zero bytes: marker, option, ten values and padding.
				byte[] bXOR = new byte[19];
				System.arraycopy(destData, 10 + lenOfDevID, bXOR, 0, 19);
				xor = PacketChecksum.computeChecksum(bXOR);
				destData[pos++] = (byte) xor;
				destData[pos++] = (byte) 0x00;
				// The frame is 31 bytes plus the id length, so an 8-byte id gives 39 bytes or 78
				// hex characters; the earlier check against the 1024-byte buffer uses the same
				// total.
				srcData = new byte[pos];

				System.arraycopy(destData, 0, srcData, 0, pos);
			}
		}
		str = Base64Encoder.bytesToHex(srcData);
		Log.d(WasherActivity.class.getName(), "查询家电状态 对象Hex= " + str);
		return str;
	}
}
