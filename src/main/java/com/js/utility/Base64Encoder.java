/*
 * Static conversions between bytes and text. Base64 uses the platform codec without line wrapping,
 * and hex is built by hand from a digit table, two characters per byte.
 */
package com.js.utility;

import android.util.Base64;

/**
 * Base64 text for frames and attribute values (encode/decode), and hex text for the washer
 * frames (bytesToHex/hexToBytes).
 */
public final class Base64Encoder {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * One line of Base64 text without line breaks, e.g. {1, 2, 3} gives "AQID". No data (the
	 * frame builders' failure path) gives null.
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		// NO_WRAP keeps long data on one line: 100 bytes give 136 characters with no newline.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Returns null when the text is not valid Base64.
	 */
	public static byte[] decode(char[] data) {
		try {
			// DEFAULT decoding skips line breaks, so both wrapped text and encode's one-line
			// output are read back.
			return Base64.decode(new String(data), Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Two upper-case digits per byte, no separators: {0xAA, 0x55} gives "AA55". No data gives
	 * null, as for encode.
	 */
	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		}
		char[] hex = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The shift keeps the sign, so the mask clears the extra bits: byte 0xAA is -86,
			// shifts to -6, and & 0x0F gives 10, the digit 'A'.
			hex[i * 2] = HEX_DIGITS[(data[i] >> 4) & 0x0F];
			hex[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0F];
		}
		return new String(hex);
	}

	/**
	 * Reads two digits per byte, either letter case. An odd length or a non-hex character throws.
	 */
	public static byte[] hexToBytes(char[] hex) throws DecodeException {
		// An odd count, such as "ABC" with 3 digits, is rejected before any byte is built.
		if (hex.length % 2 != 0) {
			throw new DecodeException("odd number of hex digits: " + hex.length);
		}
		byte[] data = new byte[hex.length / 2];
		for (int i = 0; i < data.length; i++) {
			int high = Character.digit(hex[i * 2], 16);
			int low = Character.digit(hex[i * 2 + 1], 16);
			if (high < 0 || low < 0) {
				throw new DecodeException("not a hex digit at " + (i * 2));
			}
			// The high digit fills the upper four bits. "AA" gives 0xAA, stored as the byte -86.
			data[i] = (byte) ((high << 4) | low);
		}
		return data;
	}
}
