/*
 * Checks WasherProtocol against hex frames written as strings: decodePacket turns a reply into a
 * WasherPacket, and encodePacket turns a packet back into a request. REPLY is one reply frame, and
 * the other frames are made from it by string replacement, so each case differs from a valid frame
 * in one place only. A malformed frame gives null, while missing or non-hex text gives an empty
 * packet.
 */
package com.js.washer.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The washer's hex frames, as WasherProtocol writes requests and reads the terminal's replies. */
@RunWith(RobolectricTestRunner.class)
public class WasherProtocolTest {

	/**
	 * 78 hex digits, that is 39 bytes.
	 */
	private static final String REPLY = "AA55AA559867FE081CA1574D303030303031AA0101010105040001002D00000000000000008700";

	@Test
	public void encodeSendsTheStateOnlyWithAControlAndNoFrameForABadOptionOrId() {
		WasherPacket packet = WasherProtocol.decodePacket(REPLY);
		packet.errCode = 7;
		// the request header, error byte 0, XOR of bytes 18..36
		assertEquals(REPLY.replace("9867FE", "6798FE"), WasherProtocol.encodePacket(packet));
		// A query keeps the header and id but zeroes every state byte, as the expected frame
		// shows.
		packet.option = WasherProtocol.OPTION_QUERY;
		assertEquals("AA55AA556798FE081CA1574D303030303031AA000000000000000000000000000000000000AA00",
				WasherProtocol.encodePacket(packet));
		// Option 2 is neither control nor query, so no frame is built.
		packet.option = 2;
		assertNull(WasherProtocol.encodePacket(packet));
		packet.option = WasherProtocol.OPTION_CONTROL;
		packet.devId = new byte[0];
		assertNull(WasherProtocol.encodePacket(packet));
	}

	@Test
	public void decodeReadsTheReplyFields() {
		// spaces are dropped; error 8E, 脱水, 300 minutes (big endian), locked, 智能投放
		WasherPacket p = WasherProtocol.decodePacket(
				"AA55AA559867FE 081CA1574D303030303031AA 01 01 00 03 05 04 8E 03 012C 01 05 00 000000000000 00 00");
		// Byte 8E read as a signed Java byte is 142 - 256 = -114.
		assertEquals("WM000001 1 1 0 3 5 4 -114 3 300 1 5", new String(p.devId) + " " + p.option + " " + p.onOff + " "
				+ p.isStart + " " + p.program + " " + p.speed + " " + p.temperature + " " + p.errCode + " " + p.washState
				+ " " + p.timer + " " + p.childLock + " " + p.reserved1);
	}

	@Test
	public void decodeRejectsTheRequestHeaderAndShortFramesButNotUnreadableText() {
		assertNull(WasherProtocol.decodePacket(REPLY.replace("9867FE", "6798FE")));
		// fewer than 31 bytes; an id longer than the frame holds (24 + 16 > 39 bytes); a negative id length
		assertNull(WasherProtocol.decodePacket(REPLY.substring(0, 60)));
		// Hex 10 is 16, an id length the frame cannot hold.
		assertNull(WasherProtocol.decodePacket(REPLY.replace("FE081C", "FE101C")));
		// Hex 80 read as a signed byte is -128.
		assertNull(WasherProtocol.decodePacket(REPLY.replace("FE081C", "FE801C")));
		// no frame, or text that is no hex, gives an empty packet (power off) instead
		assertEquals(0, WasherProtocol.decodePacket("").onOff);
		// Dropping the first digit leaves 77, an odd count, so the text no longer splits into
		// whole bytes.
		assertEquals(0, WasherProtocol.decodePacket(REPLY.substring(1)).onOff);
		assertEquals(0, WasherProtocol.decodePacket(REPLY.replace('A', 'G')).onOff);
	}
}
