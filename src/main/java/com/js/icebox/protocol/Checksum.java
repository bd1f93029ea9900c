/*
 * Additive checksum for the ice box protocol. Byte values are added unsigned and the low 8 bits
 * are kept: 0xFF and 0x02 sum to 257, which gives 1.
 */
package com.js.icebox.protocol;

/**
 * 冰箱协议校验和
 */
public final class Checksum {

	/**
	 * 校验和：从 off 开始 len 个字节的累加值，取低8位（0..255）。
	 */
	public static int calculate(byte[] buf, int off, int len) {
		int sum = 0;
		for (int i = off; i < off + len; i++) {
			sum += buf[i] & 0xFF;
		}
		return sum & 0xFF;
	}

	/**
	 * 校验和：从第 0 个字节开始 len 个字节的累加值（帧头校验）。
	 */
	public static int calculate(byte[] buf, int len) {
		return calculate(buf, 0, len);
	}
}
