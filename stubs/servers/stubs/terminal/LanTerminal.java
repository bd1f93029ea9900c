// Stands in for the vendor's Wi-Fi terminal as the app meets it on the home LAN ("family mode" and the terminal set-up
// screens): a UDP responder that answers the app's discovery broadcast (a bare CMD_DEVICE_SCAN message to
// <broadcast>:20086) from the terminal's own address, and a TCP server on the terminal's port that takes the app's
// frames ("ZZZ" + cipher length + checksum + AES payload "JSSJ" type length 32x'0' message "jssj" 32x'0', key = the
// serial; AES-192/ECB without padding, done here with javax.crypto). Every message is answered by stubs.cloud.Terminal, which holds
// the terminal's and its appliances' state. Loopback only: by default the terminal is 127.0.0.2 and hears discovery on
// 127.255.255.255 (the loopback broadcast); tests give it a 127.X.Y.0/24 of their own.
package stubs.terminal;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.cloud.Appliance;
import stubs.cloud.Terminal;

public final class LanTerminal {

	/** Where the app broadcasts its discovery: its port is fixed in the app. */
	public static final String BROADCAST = "127.255.255.255";
	public static final int SCAN_PORT = 20086;
	/** The terminal's own address (the phone is 127.0.0.1). */
	public static final String ADDRESS = "127.0.0.2";

	static final Charset GB2312 = Charset.forName("GB2312");
	static final int MAGIC = 0x4A53534A; // "JSSJ"
	static final int END = 0x6A73736A; // "jssj"
	private static final Pattern SCAN = Pattern.compile("<body[^>]*\\scmd=[\"']CMD_DEVICE_SCAN[\"']");

	public final Terminal terminal;
	private final String address;
	private final String broadcast;
	private final int scanPort;
	private DatagramSocket scanSocket;
	private DatagramSocket replySocket;
	private ServerSocket server;
	private volatile boolean running;

	public LanTerminal(Terminal terminal) {
		this(terminal, ADDRESS, BROADCAST, SCAN_PORT);
	}

	public LanTerminal(Terminal terminal, String address, String broadcast, int scanPort) {
		this.terminal = terminal;
		this.address = address;
		this.broadcast = broadcast;
		this.scanPort = scanPort;
	}

	/** A terminal with the cloud stand-in's appliances: 1 air conditioner A0001, 2 washer WM000001, 3 fridge RF000001. */
	public static Terminal withAppliances(String serial) {
		Terminal terminal = new Terminal(serial);
		terminal.add("1", "A0001", Appliance.AIR_CONDITIONER, "客厅空调");
		terminal.add("2", "WM000001", Appliance.WASHER, "洗衣机");
		terminal.add("3", "RF000001", Appliance.FRIDGE, "冰箱");
		return terminal;
	}

	/** Starts on a free TCP port (the discovery reply tells the app which). */
	public LanTerminal start() throws IOException {
		return start(0);
	}

	public LanTerminal start(int tcpPort) throws IOException {
		InetAddress own = InetAddress.getByName(address);
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(own, tcpPort));
		terminal.lanPort = server.getLocalPort();
		scanSocket = new DatagramSocket(null);
		scanSocket.setReuseAddress(true);
		scanSocket.bind(new InetSocketAddress(InetAddress.getByName(broadcast), scanPort));
		replySocket = new DatagramSocket(new InetSocketAddress(own, 0));
		running = true;
		daemon("terminal-scan " + terminal.serial, this::answerScans);
		daemon("terminal-tcp " + terminal.serial, this::acceptFrames);
		return this;
	}

	public void stop() {
		running = false;
		for (java.io.Closeable closeable : new java.io.Closeable[] { scanSocket, replySocket, server }) {
			try {
				if (closeable != null) {
					closeable.close();
				}
			} catch (IOException e) {
				// closing anyway
			}
		}
	}

	public int port() {
		return server.getLocalPort();
	}

	private static void daemon(String name, Runnable body) {
		Thread thread = new Thread(body, name);
		thread.setDaemon(true);
		thread.start();
	}

	// ---- discovery: the bare CMD_DEVICE_SCAN message; the reply goes from the terminal's address to the sender ----

	private void answerScans() {
		byte[] buffer = new byte[4096];
		while (running) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				scanSocket.receive(packet);
				String message = Terminal.unwrap(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
				if (!SCAN.matcher(message).find()) {
					continue;
				}
				// the app reads the reply with the platform charset (UTF-8 on Android)
				byte[] reply = terminal.handle(message).getBytes(StandardCharsets.UTF_8);
				replySocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
			} catch (IllegalArgumentException e) {
				// not a message: no answer
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	// ---- TCP: one frame in, one frame out per connection ----

	private void acceptFrames() {
		while (running) {
			try {
				Socket socket = server.accept();
				daemon("terminal-connection", () -> serve(socket));
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket connection = socket) {
			connection.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(connection.getInputStream());
			byte[] header = new byte[8];
			in.readFully(header);
			int length = ByteBuffer.wrap(header, 3, 4).getInt();
			if (header[0] != 'Z' || header[1] != 'Z' || header[2] != 'Z' || header[7] != checksum(header)
					|| length <= 0 || length % 16 != 0 || length > 1 << 20) {
				return; // not a frame of this protocol: dropped
			}
			byte[] frame = Arrays.copyOf(header, 8 + length);
			in.readFully(frame, 8, length);
			int type = type(terminal.serial, frame);
			String message = open(terminal.serial, frame);
			if (message == null) {
				return; // wrong key or a damaged payload: dropped
			}
			String reply = terminal.handle(Terminal.unwrap(message));
			OutputStream out = connection.getOutputStream();
			out.write(frame(terminal.serial, type, reply));
			out.flush();
			// the sender's closing zero byte and its close: read to the end so the reply is not reset
			connection.shutdownOutput();
			drain(connection.getInputStream());
		} catch (IllegalArgumentException | IOException e) {
			// a message that is not XML, or the app gave up: the connection ends without a reply
		}
	}

	private static void drain(InputStream in) throws IOException {
		try {
			while (in.read() >= 0) {
				// discard
			}
		} catch (SocketTimeoutException e) {
			// the app keeps the socket: done anyway
		}
	}

	// ---- the frame, as NetworkUtils.sendRequest writes and reads it ----

	/** Low byte of the sum of the first seven bytes. */
	public static byte checksum(byte[] frame) {
		byte sum = 0;
		for (int i = 0; i < 7; i++) {
			sum += frame[i];
		}
		return sum;
	}

	/** AES key: the first 22 bytes of the serial, zero padded (aes pads it to the 24 bytes of AES-192). */
	static byte[] key(String serial) {
		byte[] source = serial.getBytes(StandardCharsets.US_ASCII);
		return Arrays.copyOf(Arrays.copyOf(source, Math.min(22, source.length)), 22);
	}

	/** The frame of one message: "ZZZ", cipher length, checksum, AES payload, one closing zero byte. */
	public static byte[] frame(String serial, int type, String message) {
		byte[] text = message.getBytes(GB2312);
		int plainLength = 80 + text.length;
		int cipherLength = (plainLength + 15) / 16 * 16;
		ByteBuffer plain = ByteBuffer.allocate(cipherLength);
		plain.putInt(MAGIC).putInt(type).putInt(36 + text.length).put(zeros()).put(text).putInt(END).put(zeros());
		byte[] cipher = aes(Cipher.ENCRYPT_MODE, serial, plain.array());
		byte[] frame = new byte[8 + cipherLength + 1];
		frame[0] = frame[1] = frame[2] = 'Z';
		ByteBuffer.wrap(frame, 3, 4).putInt(cipherLength);
		frame[7] = checksum(frame);
		System.arraycopy(cipher, 0, frame, 8, cipherLength);
		return frame;
	}

	/** The message a frame carries, or null when the payload does not decrypt to one with this serial's key. */
	public static String open(String serial, byte[] frame) {
		byte[] plain = decrypt(serial, frame);
		if (plain == null) {
			return null;
		}
		ByteBuffer payload = ByteBuffer.wrap(plain);
		int length = payload.getInt(8) - 36;
		if (payload.getInt(0) != MAGIC || length < 0 || 44 + length + 4 > plain.length
				|| payload.getInt(44 + length) != END) {
			return null;
		}
		return new String(plain, 44, length, GB2312);
	}

	static int type(String serial, byte[] frame) {
		byte[] plain = decrypt(serial, frame);
		return plain == null ? 0 : ByteBuffer.wrap(plain).getInt(4);
	}

	private static byte[] decrypt(String serial, byte[] frame) {
		int length = (frame.length - 8) / 16 * 16;
		return length < 80 ? null : aes(Cipher.DECRYPT_MODE, serial, Arrays.copyOfRange(frame, 8, 8 + length));
	}

	/** AES-192/ECB without padding over whole 16-byte blocks, keyed by the serial. */
	private static byte[] aes(int mode, String serial, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key(serial), 24), "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES failed", e);
		}
	}

	private static byte[] zeros() {
		byte[] padding = new byte[32];
		Arrays.fill(padding, (byte) '0');
		return padding;
	}

	/**
	 * By hand: java -cp <stub classes> stubs.terminal.LanTerminal SERIAL [tcpPort] [scanPort] [address]
	 * (defaults 20086, 20086, 127.0.0.2): a terminal with three appliances, until the process is ended.
	 */
	public static void main(String[] args) throws Exception {
		String serial = args.length > 0 ? args[0] : "TERM0001";
		int tcpPort = args.length > 1 ? Integer.parseInt(args[1]) : 20086;
		int scanPort = args.length > 2 ? Integer.parseInt(args[2]) : SCAN_PORT;
		String address = args.length > 3 ? args[3] : ADDRESS;
		LanTerminal lan = new LanTerminal(withAppliances(serial), address, BROADCAST, scanPort).start(tcpPort);
		System.out.println("terminal " + serial + ": TCP " + address + ":" + lan.port() + ", discovery " + BROADCAST
				+ ":" + scanPort);
		Thread.currentThread().join();
	}
}
