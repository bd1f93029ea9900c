/*
 * Converts between strings and bytes in the charset named by charsetName, GB2312 unless changed.
 * decode copies its bytes through a 4096-byte read loop and then decodes them; encode encodes
 * first and copies the result through the same loop. Each loop stops only when read returns -1.
 * charsetName is package-visible and not final, so changing it affects both directions.
 */
package com.js.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamCodec {
	static String charsetName = "gb2312";
	private static String readText(InputStream inputStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (true) {
			int count = inputStream.read(buffer, 0, buffer.length);
			if (count == -1) {
				break;
			}
			baos.write(buffer, 0, count);
		}
		
		return new String(baos.toByteArray(),charsetName);
	}
	
	public static String decode(byte inputString[]) throws IOException{
		return readText(new ByteArrayInputStream(inputString));
	}
	
	public static byte[] encode(String inputString) throws IOException{
		return readRaw(new ByteArrayInputStream(inputString.getBytes(charsetName)));
	}
	
	private static byte[] readRaw(InputStream inputStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (true) {
			int count = inputStream.read(buffer, 0, buffer.length);
			if (count == -1) {
				break;
			}
			baos.write(buffer, 0, count);
		}
		
		return baos.toByteArray();
	}
}
