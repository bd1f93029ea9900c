/*
 * A checked exception with only a message. It is also thrown for a character that is not a hex
 * digit.
 */
package com.js.utility;

/**
 * Thrown by Base64Encoder.hexToBytes when the text is not an even number of hex digits.
 */
public final class DecodeException extends Exception {

	public DecodeException(String message) {
		super(message);
	}
}
