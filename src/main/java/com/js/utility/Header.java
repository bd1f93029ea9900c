/*
 * Serialises a fixed magic value and major and minor version numbers into a 12-byte header, each
 * int written big-endian at offsets 0, 4 and 8. intToBytes and the private intToBytesExplicit give
 * the same byte order, and toBytes uses the latter; major 1 becomes bytes 00 00 00 01 at offsets 4
 * to 7.
 */
package com.js.utility;

public final class Header{
	private int magic = 0x4A53534A;
	private int major;
	private int minor;
	
	public Header(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}
	
	public static byte[] intToBytes(final int intValue){
		byte[] arrayOfByte = new byte[4];
		for (int i = 0; i < arrayOfByte.length; i++) {
			// Shift is (3 - i) * 8, so i = 0 takes bits 24 to 31 and i = 3 takes bits 0 to 7.
			arrayOfByte[i] = (byte) ((intValue >>> ((arrayOfByte.length -1 -i)*8))&0xff);
		}
		return arrayOfByte;
	}
	
	private static byte[] intToBytesExplicit(final int intValue){
		byte[] arrayOfByte = new byte[4];
	    arrayOfByte[arrayOfByte.length-1] = (byte)(intValue & 0xff);
	    arrayOfByte[arrayOfByte.length-2] = (byte)(intValue >> 8 & 0xff);
	    arrayOfByte[arrayOfByte.length-3] = (byte)(intValue >> 16 & 0xff);
	    arrayOfByte[arrayOfByte.length-4] = (byte)(intValue >> 24 & 0xff);
		return arrayOfByte;
	}
	
	public final byte[] toBytes(){
		byte[] arrayOfByte = new byte[12];
		System.arraycopy(intToBytesExplicit(this.magic), 0, arrayOfByte, 0, 4);
		System.arraycopy(intToBytesExplicit(this.major), 0, arrayOfByte, 4, 4);
		System.arraycopy(intToBytesExplicit(this.minor), 0, arrayOfByte, 8, 4);
		return arrayOfByte;
	}
}
