/*
 * Computes a one-byte XOR checksum, and the order of the bytes does not change the result.
 */
package com.js.washer.protocol;

/**
 * 洗衣机协议校验
 */
public final class PacketChecksum {

	/**
	 * 校验码：所有字节的异或值。encodePacket passes the 19 bytes from the 0xAA marker after the
	 * device id up to the last reserved byte, e.g. AA 01 01 00 ... 00 gives 0xAA.
	 */
	public static byte computeChecksum(byte[] data) {
		// An empty array gives 0.
		byte xor = 0;
		for (int i = 0; i < data.length; i++) {
			xor ^= data[i];
		}
		return xor;
	}
}
