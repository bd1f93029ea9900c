/*
 * Checks NetworkUtils.sendRequest against a server on a loopback port that takes one connection,
 * records the request frame and answers with given bytes. A frame built by LanTerminal must come
 * back as the original message. The recorded request is checked for its start, block-aligned
 * length, checksum and trailing zero. Three damaged replies must each yield an empty string.
 */
package com.js.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.terminal.LanTerminal;

/** Issue 8: the LAN frame of NetworkUtils.sendRequest (AES with the serial's key, GB2312 text) and the replies it refuses. */
@RunWith(RobolectricTestRunner.class)
public class LanFrameTest {

	private static final String MESSAGE = "<message ver=\"1.0\" dev=\"TERM0001\" sub_dev=\"\"><body cmd=\"CMD_RETURN\" type=\"NORMAL\">"
			+ "<code>0</code><code_info>成功</code_info></body></message>";

	/** Sends MESSAGE to a server that answers with the given bytes; returns what sendRequest made of them. */
	private static String exchange(byte[] reply, byte[][] request) throws Exception {
		// Port 0 lets the system pick a free port; the backlog of 1 suits the single connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread terminal = new Thread(() -> {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					byte[] header = new byte[8];
					in.readFully(header);
					// Bytes 3 to 6 hold the big-endian cipher length, so the frame is 8 header
					// bytes, that length and one trailing byte: a length of 32 gives 41 bytes.
					byte[] frame = Arrays.copyOf(header, 8 + ByteBuffer.wrap(header, 3, 4).getInt() + 1);
					in.readFully(frame, 8, frame.length - 8);
					request[0] = frame;
					socket.getOutputStream().write(reply);
					// Ending the output marks the end of the reply for the app.
					socket.shutdownOutput();
					// Drains until the app closes its side, so the server does not close the
					// socket under it.
					while (in.read() >= 0) {
						// until the app closes
					}
				} catch (IOException e) {
					// the app gave up
				}
			});
			terminal.start();
			// 19 is the same number given to LanTerminal.frame for the reply.
			String result = NetworkUtils.sendRequest(19, "127.0.0.1", server.getLocalPort(), "TERM0001", MESSAGE);
			// Waits at most 5 seconds for the server thread.
			terminal.join(5000);
			return result;
		}
	}

	@Test
	public void framesUseTheSerialsKeyAndDamagedRepliesGiveNothing() throws Exception {
		// the request: "ZZZ", the cipher length (whole AES blocks), the sum of those 7 bytes, the payload, one zero
		byte[] good = LanTerminal.frame("TERM0001", 19, MESSAGE);
		byte[][] request = new byte[1][];
		assertEquals(MESSAGE, exchange(good, request));
		byte[] sent = request[0];
		assertEquals("ZZZ", new String(sent, 0, 3, "US-ASCII"));
		// sent.length - 9 is the cipher length, which must be whole 16-byte AES blocks.
		assertEquals(0, (sent.length - 9) % 16);
		assertEquals(LanTerminal.checksum(sent), sent[7]);
		assertEquals(0, sent[sent.length - 1]);
		assertEquals(MESSAGE, LanTerminal.open("TERM0001", sent));

		// replies refused before decrypting: another start, a wrong checksum, a length past the app's buffer
		byte[] start = good.clone();
		start[2] = 'Y';
		start[7] = LanTerminal.checksum(start);
		byte[] checksum = good.clone();
		// Only the checksum changes, so this reply is refused for its checksum alone.
		checksum[7]++;
		byte[] length = good.clone();
		// The length is changed and the checksum recomputed, so only the length is wrong.
		ByteBuffer.wrap(length, 3, 4).putInt(80480);
		length[7] = LanTerminal.checksum(length);
		for (byte[] damaged : new byte[][] { start, checksum, length }) {
			assertEquals("", exchange(damaged, request));
		}
	}
}
