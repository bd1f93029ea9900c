/*
 * Stand-in for the push server the app reaches at vandelo.push.host:vandelo.push.port (default 203.0.113.10:6001),
 * which com.fentalia.push.NioPushThread (and XmppConnectionThread, register's "host:port") talk to. A plain TCP
 * server on 127.0.0.1: it answers a client's stream open with its own stream header and each heartbeat <iq> with
 * a result, and sends the <message> stanzas a run gives it (built from title/abstract/content/logo URL/msgId).
 * A small HTTP server beside it serves generated PNG logos: /logo/RRGGBB-SIZE.png (a SIZE x SIZE square of RRGGBB).
 * Run by hand: java stubs.push.PushServer [pushPort [httpPort]], then type lines title|abstract|content[|logoUrl[|msgId]].
 */
package stubs.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class PushServer {

	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static final Pattern LOGO_PATH = Pattern.compile("/logo/([0-9a-fA-F]{6})-(\\d{1,3})\\.png");

	private final ServerSocket server;
	private final HttpServer http;
	/** Connections whose client has opened its stream (messages go to these). */
	private final List<Socket> streams = new CopyOnWriteArrayList<>();
	/** Heartbeat appkeys in the order they came. */
	private final List<String> heartbeats = new CopyOnWriteArrayList<>();
	private final AtomicInteger connections = new AtomicInteger();
	private final AtomicInteger logoRequests = new AtomicInteger();
	private final AtomicInteger sessions = new AtomicInteger();
	private volatile boolean running = true;

	private PushServer(int pushPort, int httpPort) throws IOException {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		server = new ServerSocket(pushPort, 50, loopback);
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/logo/", this::serveLogo);
		http.start();
		Thread acceptor = new Thread(this::acceptLoop, "push-stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts both servers on 127.0.0.1; port 0 takes a free one. */
	public static PushServer start(int pushPort, int httpPort) throws IOException {
		return new PushServer(pushPort, httpPort);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** URL of a generated logo: a size x size square of colour rgb ("RRGGBB"). */
	public String logoUrl(String rgb, int size) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/logo/" + rgb + "-" + size + ".png";
	}

	/** Clients connected now that have opened their stream. */
	public int openStreams() {
		return streams.size();
	}

	/** Connections accepted so far. */
	public int connectionCount() {
		return connections.get();
	}

	public List<String> heartbeats() {
		return heartbeats;
	}

	public int logoRequests() {
		return logoRequests.get();
	}

	/**
	 * Builds a &lt;message&gt; stanza of corp 1000 / app AC from the given parts and writes it, in one write, to every
	 * open stream. Returns how many clients it went to.
	 */
	public int send(String msgId, String title, String summary, String content, String logoUrl) {
		String stanza = "<message corpId=\"1000\" notifyView=\"com.ixralin.push.PushMainActivity\" notifyLogo=\"\">"
				+ "<data appId=\"AC\" msgId=\"" + escape(msgId) + "\">"
				+ "<title>" + escape(title) + "</title>"
				+ "<abstract>" + escape(summary) + "</abstract>"
				+ "<content t=\"text\" l=\"" + escape(logoUrl) + "\">" + escape(content) + "</content>"
				+ "</data></message>";
		return sendStanza(stanza);
	}

	/** Writes a stanza as given, in one write, to every open stream. */
	public int sendStanza(String stanza) {
		byte[] bytes = stanza.getBytes(StandardCharsets.UTF_8);
		int sent = 0;
		for (Socket socket : streams) {
			if (write(socket, bytes)) {
				sent++;
			}
		}
		return sent;
	}

	public void stop() {
		running = false;
		http.stop(0);
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		for (Socket socket : streams) {
			close(socket);
		}
	}

	private void acceptLoop() {
		while (running) {
			try {
				Socket socket = server.accept();
				connections.incrementAndGet();
				Thread reader = new Thread(() -> readLoop(socket), "push-stand-in-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Reads what a client sends: its stream open and heartbeats, each answered. Other text is ignored. */
	private void readLoop(Socket socket) {
		byte[] buffer = new byte[4096];
		StringBuilder pending = new StringBuilder();
		try {
			InputStream in = socket.getInputStream();
			int len;
			while ((len = in.read(buffer)) > 0) {
				pending.append(new String(buffer, 0, len, StandardCharsets.UTF_8));
				int end;
				while ((end = pending.indexOf(">")) >= 0) {
					String element = pending.substring(0, end + 1).trim();
					pending.delete(0, end + 1);
					answer(socket, element);
				}
			}
		} catch (IOException e) {
			// the client went away
		}
		streams.remove(socket);
		close(socket);
	}

	private void answer(Socket socket, String element) {
		if (element.startsWith("<stream:stream")) {
			String to = attribute(element, "to");
			String reply = "<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" from=\""
					+ escape(to) + "\" id=\"s" + sessions.incrementAndGet() + "\" version=\"1.0\">";
			if (write(socket, reply.getBytes(StandardCharsets.UTF_8)) && !streams.contains(socket)) {
				streams.add(socket);
			}
		} else if (element.startsWith("<iq") && "heart".equals(attribute(element, "id"))) {
			String appkey = attribute(element, "appkey");
			heartbeats.add(appkey);
			String reply = "<iq type=\"result\" id=\"heart\" to=\"" + escape(appkey) + "\"/>";
			write(socket, reply.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String element, String name) {
		Matcher matcher = ATTRIBUTE.matcher(element);
		while (matcher.find()) {
			if (matcher.group(1).equals(name)) {
				return matcher.group(2);
			}
		}
		return "";
	}

	private static boolean write(Socket socket, byte[] bytes) {
		try {
			synchronized (socket) {
				OutputStream out = socket.getOutputStream();
				out.write(bytes);
				out.flush();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void serveLogo(HttpExchange exchange) throws IOException {
		logoRequests.incrementAndGet();
		Matcher matcher = LOGO_PATH.matcher(exchange.getRequestURI().getPath());
		if (!matcher.matches() || Integer.parseInt(matcher.group(2)) == 0) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] png = png(Integer.parseInt(matcher.group(1), 16), Integer.parseInt(matcher.group(2)));
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(png);
		}
	}

	/** A size x size PNG (8-bit RGB) filled with colour rgb. */
	static byte[] png(int rgb, int size) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < size; y++) {
				deflater.write(0);
				for (int x = 0; x < size; x++) {
					deflater.write(rgb >> 16);
					deflater.write(rgb >> 8);
					deflater.write(rgb);
				}
			}
		}
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream ihdr = new DataOutputStream(header);
		ihdr.writeInt(size);
		ihdr.writeInt(size);
		ihdr.write(new byte[] {8, 2, 0, 0, 0});
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return file.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	public static void main(String[] args) throws IOException {
		PushServer push = start(args.length > 0 ? Integer.parseInt(args[0]) : 6001,
				args.length > 1 ? Integer.parseInt(args[1]) : 6080);
		System.out.println("push stand-in on 127.0.0.1:" + push.getPort() + " (-Dvandelo.push.host=127.0.0.1 -Dvandelo.push.port="
				+ push.getPort() + "), logo e.g. " + push.logoUrl("ff8800", 48));
		System.out.println("type title|abstract|content[|logoUrl[|msgId]] to send a message");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		int count = 0;
		String line;
		while ((line = in.readLine()) != null) {
			String[] parts = line.split("\\|", -1);
			if (parts.length < 3) {
				System.out.println("need title|abstract|content");
				continue;
			}
			count++;
			String msgId = parts.length > 4 && parts[4].length() > 0 ? parts[4] : "M" + System.currentTimeMillis() + "-" + count;
			int sent = push.send(msgId, parts[0], parts[1], parts[2], parts.length > 3 ? parts[3] : "");
			System.out.println("message " + msgId + " sent to " + sent + " client(s)");
		}
		push.stop();
	}
}
