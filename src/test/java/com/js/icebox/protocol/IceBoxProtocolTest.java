/*
 * Checks IceBoxProtocol against fixed Base64 frames. build must reproduce exact request strings
 * from a DevInfo. parse must read the state of a fixed reply and of copies of it with single bytes
 * changed. Data offsets are written as 18 + n because, for the 8-character id, the data block
 * starts at byte 18.
 */
package com.js.icebox.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fridge's Base64 frames, as IceBoxProtocol builds requests and parses the terminal's replies. */
@RunWith(RobolectricTestRunner.class)
public class IceBoxProtocolTest {

	// a get reply for RF000001 (id length 8, data block at 18): power, smart mode, cold 5, freezer -18, rooms 5 and -18
	private static final String REPLY = "qlWqVZhn/ggVoVJGMDAwMDAxqhTKAAAAAAAAgwJlhGUAAG4AAEBf2g==";

	private static ParseResult parse(byte[] frame) {
		// Re-encodes without line breaks so that a changed frame reaches parse as a single-line
		// string.
		return IceBoxProtocol.parse(Base64.encodeToString(frame, Base64.NO_WRAP));
	}

	@Test
	public void buildPacksTheStateIntoGetAndSetFrames() {
		DevInfo info = new DevInfo();
		info.setDevId(" RF000001 ");
		assertEquals("qlWqVWeY/ggdoVJGMDAwMDAxqhTKAAAAAAAAAwJlAAAAAAAAAABItA==", IceBoxProtocol.build(MessageType.MPT_GET_INFO, info));
		info.powerBit = 1;
		info.zhiNeng = 1;
		info.lengCangTempSet = 5;
		info.lengDongTempSet = -18;
		assertEquals("qlWqVWeY/ggdoVJGMDAwMDAxqhTKAAAAAAAAAgFlhGUAAAAAAAAvgg==", IceBoxProtocol.build(MessageType.MPT_SET_INFO, info));
		// the cold room closed and radar on: bit 0 and 6 of d+17, bit 3 of d+18
		info.lengCangRoomClose = 1;
		info.leiDaMode = 1;
		// Decoded again to check single bits, since the whole string is not asserted here.
		byte[] set = Base64.decode(IceBoxProtocol.build(MessageType.MPT_SET_INFO, info), Base64.DEFAULT);
		// 0x41 is bits 0 and 6 of d+17; 0x08 is bit 3 of d+18.
		assertEquals("41 08", String.format("%02X %02X", set[18 + 17], set[18 + 18]));
		// a type that has no frame
		assertNull(IceBoxProtocol.build(MessageType.MPT_MAXCNT, info));
	}

	@Test
	public void parseReadsGetAndSetRepliesWithTheirFaultBit() {
		DevInfo get = IceBoxProtocol.parse(REPLY).devInfo;
		assertEquals("RF000001 1 1 0 5 -18 5 -18 0", new String(get.devId) + " " + get.powerBit + " " + get.zhiNeng + " "
				+ get.suLeng + " " + get.lengCangTempSet + " " + get.lengDongTempSet + " " + get.lengCangRoomRealTemp + " "
				+ get.lengDongRoomRealTemp + " " + get.isFault);
		// a set reply (82/01) whose command carries the fault bit; room raw 91 is -4 (towards zero)
		byte[] frame = Base64.decode(REPLY, Base64.DEFAULT);
		// 0x81 is command 0x01 with bit 7 set, which parse reports as msgCmd 1 with isFault 1.
		frame[18 + 9] = (byte) 0x82;
		frame[18 + 10] = (byte) 0x81;
		frame[18 + 16] = 91;
		ParseResult set = parse(frame);
		assertEquals("1 1 -4", set.msgCmd + " " + set.devInfo.isFault + " " + set.devInfo.lengCangRoomRealTemp);
	}

	@Test
	public void parseGivesNoStateUnlessByte8IsTheDataLength() {
		byte[] frame = Base64.decode(REPLY, Base64.DEFAULT);
		// byte 8 = L + 21, as the app's own requests carry it: the frame is then too short for its data
		frame[8] = 8 + 21;
		// A length that does not match gives no state, and msgCmd stays at its default of 0.
		assertNull(parse(frame).devInfo);
		assertEquals(0, parse(frame).msgCmd);
		// a type it does not know
		frame[8] = 21;
		frame[18 + 9] = 0x03;
		assertNull(parse(frame).devInfo);
		// The command is still read even when the type is unknown and no state is given.
		assertEquals(2, parse(frame).msgCmd);
		// Input that is not Base64, and null, both give a ParseResult with a null devInfo instead
		// of throwing.
		assertNull(IceBoxProtocol.parse("not base64 at all!").devInfo);
		assertNull(IceBoxProtocol.parse(null).devInfo);
	}
}
