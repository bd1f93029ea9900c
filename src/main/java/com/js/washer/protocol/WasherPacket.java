/*
 * Holds the fields of one washer frame as decoded or encoded by WasherProtocol; describe formats
 * them for logging.
 */
package com.js.washer.protocol;

public final class WasherPacket
{
	public byte[] devId = new byte[32];
	public byte option = 0;
	public byte onOff = 0;
	public byte isStart = 0;
	public byte program = 1;
	public byte speed = 1;
	public byte temperature = 1;
	public byte washState = 0;
	
	public short timer ;
	public byte childLock = 0;
	public byte reserved1 = 0;
	public byte reserved2 = 0;
	public byte errCode = 0;
	public byte reserved3[] = new byte[3];
	
	public byte[] buffer = new byte[66];
	
	public WasherPacket(){
		
	}
	
	
	public final void setDevId( String strCode )
	{
		// Replaces the 32-byte default with the string's bytes in the platform default charset, so
		// its length sets the encoded id length.
		devId = strCode.getBytes();
	}
	
	
	public final String describe() {
		String str = null;
		str =  "devID=" + new String(devId)+
				",onOff=" + onOff +
				",isStart=" + isStart +
				",program=" + program +
				",speed =" + speed +
				", temperature=" + temperature +
				",washState=" + washState + 
				",childLock=" + childLock +
				",errCode=" + errCode ;
		return str;
	}
}
