/*
 * Holds no state. Each call derives the key, creates a fresh Cipher, and returns
 * Base64Encoder.encode of the ciphertext.
 */
package com.js.utility;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the "name:password" credentials sent to the cloud server (login URL, register body,
 * terminal password reset). AES-128/ECB/PKCS5Padding; the key is the UTF-8 bytes of the key text,
 * cut or zero padded to 16 bytes; the result is Base64 text without line breaks.
 */
public final class Encryptor {

	public String encrypt(String plainText, String key) {
		try {
			byte[] keyBytes = new byte[16];
			byte[] keySource = key.getBytes("UTF-8");
			// A 20-byte key keeps its first 16 bytes. A 5-byte key fills bytes 0 to 4, and the
			// remaining bytes stay 0.
			System.arraycopy(keySource, 0, keyBytes, 0, Math.min(keySource.length, 16));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			return Base64Encoder.encode(cipher.doFinal(plainText.getBytes("UTF-8")));
		} catch (Exception e) {
			// Any failure, including an unavailable cipher or charset, surfaces unchecked as a
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
}
