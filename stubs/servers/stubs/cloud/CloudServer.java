// Stands in for the vendor's cloud server (the setting vandelo.cloud.url, default https://203.0.113.10:8443/V2/):
// accounts, sessions, the relay of terminal messages to each account's terminal (Control.ashx, answered by
// stubs.cloud.Terminal), feedback and power usage. Plain HTTP on 127.0.0.1; every reply is computed from the request
// and the state below.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public final class CloudServer {

	/** Key of the "name:password" credentials of the login URL. */
	public static final String LOGIN_KEY = "KEY_PLACEHOLDER";

	/** An account: name, password, the terminal serial (barcode) it was registered with, and its profile. */
	public static final class User {
		public volatile String name;
		public volatile String password;
		public final String barcode;
		public final String id;
		public volatile String nickName = "";
		public volatile String phone = "";
		public volatile String email = "";
		public volatile String type = "1";

		User(String name, String password, String barcode, String id) {
			this.name = name;
			this.password = password;
			this.barcode = barcode;
			this.id = id;
		}
	}

	/** A submitted opinion (advise/submit), decoded. */
	public static final class Feedback {
		public final String content;
		public final String contact;
		public final String user;

		Feedback(String content, String contact, String user) {
			this.content = content;
			this.contact = contact;
			this.user = user;
		}
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Terminal> terminals = new LinkedHashMap<String, Terminal>();
	private final Map<String, User> sessions = new HashMap<String, User>();
	private final List<Feedback> feedback = new ArrayList<Feedback>();
	private int nextId = 1001;
	private HttpServer server;

	/**
	 * Seeds terminal TERM0001 (channel 1 air conditioner 客厅空调 A0001, 2 washer 洗衣机 WM000001, 3 fridge 冰箱
	 * RF000001, each with 400 days of usage), user alice / alice123 on it, and the free terminal TERM0002 (no
	 * appliances, no user) to register with.
	 */
	public CloudServer() {
		Terminal terminal = addTerminal("TERM0001");
		LocalDateTime now = terminal.now();
		terminal.add("1", "A0001", Appliance.AIR_CONDITIONER, "客厅空调").seedUsage(now, 400);
		terminal.add("2", "WM000001", Appliance.WASHER, "洗衣机").seedUsage(now, 400);
		terminal.add("3", "RF000001", Appliance.FRIDGE, "冰箱").seedUsage(now, 400);
		addUser("alice", "alice123", "TERM0001");
		addTerminal("TERM0002");
	}

	// ---- API for tests ----

	/** Starts on 127.0.0.1:port (0 = any free port). */
	public CloudServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/V2/", this::serve);
		server.start();
		return this;
	}

	public CloudServer start() throws IOException {
		return start(0);
	}

	/** Base URL for vandelo.cloud.url: http://127.0.0.1:<port>/V2/ */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/V2/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized User user(String name) {
		return users.get(name);
	}

	public synchronized User addUser(String name, String password, String barcode) {
		User user = new User(name, password, barcode, String.valueOf(nextId++));
		users.put(name, user);
		return user;
	}

	public synchronized Terminal terminal(String serial) {
		return terminals.get(serial);
	}

	public synchronized Terminal addTerminal(String serial) {
		Terminal terminal = new Terminal(serial);
		terminals.put(serial, terminal);
		return terminal;
	}

	/** The session id of a logged-in user (the app's pref UserId), or null. */
	public synchronized String sessionOf(String name) {
		for (Map.Entry<String, User> session : sessions.entrySet()) {
			if (session.getValue().name.equals(name)) {
				return session.getKey();
			}
		}
		return null;
	}

	/** Ends every session of the user: its next request is answered 3004 (login timed out). */
	public synchronized void expireSessions(String name) {
		sessions.values().removeIf(user -> user.name.equals(name));
	}

	public synchronized List<Feedback> feedback() {
		return new ArrayList<Feedback>(feedback);
	}

	/** java stubs.cloud.CloudServer [port] */
	public static void main(String[] args) throws IOException {
		CloudServer cloud = new CloudServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
		System.out.println("cloud stand-in on " + cloud.url() + " (user alice / alice123, terminal TERM0001)");
		System.out.println("start the app with -Dvandelo.cloud.url=" + cloud.url());
	}

	// ---- HTTP ----

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/V2/".length());
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		int status = 200;
		synchronized (this) {
			try {
				switch (path) {
				case "Login.ashx":
					reply = login(query);
					break;
				case "Register.ashx":
					reply = register(body);
					break;
				case "Control.ashx":
					reply = control(query, body);
					break;
				case "ModifyPassword.ashx":
					reply = modifyPassword(query, body);
					break;
				case "ModifyUserName.ashx":
					reply = modifyUserName(query, body);
					break;
				case "user/application":
					reply = application(query, body);
					break;
				case "advise/submit":
					reply = advise(body);
					break;
				default:
					reply = "not found";
					status = 404;
				}
			} catch (RuntimeException e) {
				// a request it cannot read
				e.printStackTrace();
				reply = String.valueOf(e);
				status = 400;
			}
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	private String login(Map<String, String> query) {
		User user = users.get(query.get("username"));
		String credentials = Terminal.decrypt(query.getOrDefault("password", ""), LOGIN_KEY);
		if (user == null || !(user.name + ":" + user.password).equals(credentials)) {
			return envelope("0", "3", "");
		}
		String session = "S" + user.id + "-" + Long.toHexString(System.nanoTime());
		sessions.put(session, user);
		Terminal terminal = terminals.get(user.barcode);
		String list = terminal == null ? "" : terminal.applianceListMessage("APPLIANCE_LIST");
		return envelope("0", "0", Terminal.element("userId", session) + Terminal.element("userName", user.name)
				+ Terminal.element("nickName", user.nickName) + Terminal.element("phone", user.phone)
				+ Terminal.element("email", user.email) + Terminal.element("id", user.id)
				+ Terminal.element("sn", user.barcode) + Terminal.element("type", user.type)
				+ "<deviceId><![CDATA[" + list + "]]></deviceId>");
	}

	// result 4: the barcode is no terminal; 2: the name is taken
	private String register(String body) {
		Element root = Terminal.parse(body);
		Element register = Terminal.child(Terminal.child(root, "body"), "register");
		String name = register.getAttribute("name");
		String credentials = Terminal.decrypt(register.getAttribute("password"), Terminal.REGISTER_KEY);
		String barcode = register.getAttribute("device");
		String result;
		if (!terminals.containsKey(barcode)) {
			result = "4";
		} else if (users.containsKey(name)) {
			result = "2";
		} else if (credentials == null || !credentials.startsWith(name + ":")) {
			result = "3";
		} else {
			addUser(name, credentials.substring(name.length() + 1), barcode);
			result = "0";
		}
		return envelope(root.getAttribute("code"), result, "");
	}

	private String control(Map<String, String> query, String body) {
		String code = Terminal.parse(body).getAttribute("code");
		User user = sessions.get(query.get("sessionId"));
		if (user == null) {
			return envelope(code, "3004", "");
		}
		Terminal terminal = terminals.get(query.get("sn"));
		if (terminal == null || !terminal.serial.equals(user.barcode)) {
			return envelope(code, "3", "");
		}
		String message = Terminal.unwrap(body);
		String answer = terminal.online ? terminal.handle(message)
				: "<message ver=\"" + terminal.version + "\" type=\"1\" sub_type=\"1\" dev=\"" + terminal.serial
						+ "\" sub_dev=\"\"><body cmd=\"CMD_RETURN\" type=\"ERROR\"><code>5003</code><code_info>终端不在线</code_info></body></message>";
		return envelope(code, "0", "<content><![CDATA[" + answer + "]]></content>");
	}

	private String modifyPassword(Map<String, String> query, String body) {
		User user = sessions.get(query.get("sessionId"));
		String result;
		if (user == null) {
			result = "3004";
		} else if (!user.name.equals(query.get("username")) || !user.password.equals(query.get("oldpassword"))) {
			result = "3";
		} else {
			user.password = query.get("newpassword");
			result = "0";
		}
		return envelope(Terminal.parse(body).getAttribute("code"), result, "");
	}

	private String modifyUserName(Map<String, String> query, String body) {
		User user = sessions.get(query.get("sessionId"));
		String newName = query.get("newname");
		String result;
		if (user == null) {
			result = "3004";
		} else if (!user.name.equals(query.get("username")) || !user.password.equals(query.get("password"))) {
			result = "3";
		} else if (users.containsKey(newName)) {
			result = "2";
		} else {
			users.remove(user.name);
			user.name = newName;
			users.put(newName, user);
			result = "0";
		}
		return envelope(Terminal.parse(body).getAttribute("code"), result, "");
	}

	// power chart: errCode 3004 without a session, 1 for an appliance code the account does not have
	private String application(Map<String, String> query, String body) {
		User user = sessions.get(query.get("sessionId"));
		if (user == null) {
			return "<response errCode=\"3004\"/>";
		}
		Element params = Terminal.child(Terminal.parse(body), "params");
		Terminal terminal = terminals.get(user.barcode);
		Appliance appliance = terminal == null ? null : terminal.applianceByCode(params.getAttribute("subId"));
		if (appliance == null) {
			return "<response errCode=\"1\"/>";
		}
		return "<response errCode=\"0\"><items rate=\"" + Appliance.kwh(appliance.powerNow()) + "\">"
				+ appliance.usageItems(Integer.parseInt(params.getAttribute("type")),
						LocalDate.parse(params.getAttribute("date")))
				+ "</items></response>";
	}

	// code 1: nothing to submit
	private String advise(String body) {
		Element params = Terminal.child(Terminal.parse(body), "params");
		String content = Terminal.uriDecode(params.getAttribute("content"));
		if (content.trim().length() == 0) {
			return "<response code=\"1\"/>";
		}
		feedback.add(new Feedback(content, Terminal.uriDecode(params.getAttribute("linkcnt")), params.getAttribute("user")));
		return "<response code=\"0\"/>";
	}

	private static String envelope(String code, String result, String content) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response code=\"" + (code.length() == 0 ? "0" : code)
				+ "\" encry=\"0\" result=\"" + result + "\">" + content + "</response>";
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> values = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}
}
