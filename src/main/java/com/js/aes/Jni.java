/*
 * AesEncode copies the input into a zero-filled buffer of outLen bytes and encrypts it. AesDecode
 * trims the input to whole blocks and decrypts it. Both go through crypt, which builds a 24-byte
 * key and runs a single Cipher.doFinal, turning any exception into -1.
 */
package com.js.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the LAN terminal frames (NetworkUtils.sendRequest). The first version called the native
 * library AesJNI; this does the same work with javax.crypto: AES/ECB without padding over whole
 * 16-byte blocks, the key being the 22-byte key buffer (the terminal serial, zero padded) padded
 * with zeros to 24 bytes (AES-192). Both methods return 0 on success and -1 on failure.
 */
public final class Jni {

	/**
	 * Encrypts the first inLen bytes of in, zero padded to outLen bytes (a multiple of 16), into
	 * out.
	 */
	public int AesEncode(byte[] key, byte[] in, int inLen, byte[] out, int outLen) {
		// Rejects an outLen that is not a positive multiple of 16 or is shorter than the input.
		// Example: inLen 20 with outLen 32 passes and encrypts the 20 bytes plus 12 zeros; outLen
		// 20 returns -1.
		if (outLen <= 0 || outLen % 16 != 0 || inLen > outLen) {
			return -1;
		}
		byte[] plain = new byte[outLen];
		System.arraycopy(in, 0, plain, 0, inLen);
		return crypt(Cipher.ENCRYPT_MODE, key, plain, out);
	}

	/**
	 * Decrypts the whole 16-byte blocks of the first inLen bytes of in into out; trailing bytes
	 * that do not fill a block (the sender's closing zero byte) are left out.
	 */
	public int AesDecode(byte[] key, byte[] in, int inLen, byte[] out, int outLen) {
		// Rounds down to a block boundary. Example: inLen 33 with outLen 64 gives 32, so the last
		// byte is dropped; fewer than 16 bytes give 0 and return -1.
		int length = Math.min(inLen, outLen) / 16 * 16;
		if (length <= 0) {
			return -1;
		}
		byte[] cipherText = new byte[length];
		System.arraycopy(in, 0, cipherText, 0, length);
		return crypt(Cipher.DECRYPT_MODE, key, cipherText, out);
	}

	private static int crypt(int mode, byte[] key, byte[] data, byte[] out) {
		try {
			byte[] keyBytes = new byte[24];
			// A key shorter than 24 bytes is zero-filled to 24 and a longer one is cut at 24, so
			// the cipher always runs AES-192.
			System.arraycopy(key, 0, keyBytes, 0, Math.min(key.length, 24));
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
			byte[] result = cipher.doFinal(data);
			// out must hold result.length bytes, which equals the data length because NoPadding
			// adds none; an out that is too short throws inside the try and returns -1.
			System.arraycopy(result, 0, out, 0, result.length);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
