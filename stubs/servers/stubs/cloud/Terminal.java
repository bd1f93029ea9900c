// Stands in for the vendor's Wi-Fi terminal (the box the appliances hang on): takes ONE terminal message
// (<message ...><body cmd="CMD_..."> as the app's XmlRequestBuilder writes it, unwrapped from the <request><params>
// envelope) and returns the terminal's reply message, computed from the terminal's and its appliances' state.
// The cloud stand-in hands Control.ashx bodies to it; a LAN stand-in can hand it the messages of its frames unchanged.
package stubs.cloud;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class Terminal {

	/** Key of the credentials the app encrypts for register and for CMD_RESET_NETPASS. */
	public static final String REGISTER_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

	public final String serial;
	/** Message version: "1.0" (the app then sends Base64 params) or "1.1" (CDATA params). */
	public volatile String version = "1.0";
	/** Connected to the cloud: the cloud answers 5003 for an offline terminal. */
	public volatile boolean online = true;
	/** vip of the appliance list ("2" sends the app straight to the air conditioner screen). */
	public volatile String vip = "1";
	/** Channel that answers appliance commands sent to the terminal itself (sub_dev ""). */
	public volatile String defaultChannel = "1";
	// discovery reply: location, LAN port, whether the terminal uses the cloud
	public volatile String location = "客厅";
	public volatile int lanPort = 20086;
	public volatile String connSvr = "1";
	/** Set by CMD_SET_PASSWORD, which refuses more than 16 characters. */
	public volatile String password = "";
	/** Set by CMD_RESET_NETPASS (decrypted). */
	public volatile String netPassword = "";
	/** Set by CMD_WIFI_SET: name, quality, security, passwd, hexpwd and id (the element's text). */
	public final Map<String, String> wifi = new HashMap<String, String>();
	/** Terminal clock = system time + offset (CMD_DEVTIME_SET changes the offset). */
	public volatile long clockOffsetSeconds = 0;
	final long bootTime = System.currentTimeMillis();
	/** Appliances by channel, in channel order. */
	public final Map<String, Appliance> appliances = new LinkedHashMap<String, Appliance>();
	/** Commands handled, in order (the cmd of each message). */
	public final List<String> commands = new ArrayList<String>();

	public Terminal(String serial) {
		this.serial = serial;
	}

	public synchronized Appliance add(String channel, String code, String type, String name) {
		Appliance appliance = new Appliance(channel, code, type, name);
		appliances.put(channel, appliance);
		return appliance;
	}

	public synchronized Appliance appliance(String channel) {
		return appliances.get(channel);
	}

	public synchronized Appliance applianceByCode(String code) {
		for (Appliance appliance : appliances.values()) {
			if (appliance.code.equals(code)) {
				return appliance;
			}
		}
		return null;
	}

	public LocalDateTime now() {
		return LocalDateTime.now().plusSeconds(clockOffsetSeconds);
	}

	/** The terminal message inside a request body (<params> holds it Base64 encoded or as CDATA), or a bare message. */
	public static String unwrap(String requestBody) {
		Matcher params = Pattern.compile("<params>(.*?)</params>", Pattern.DOTALL).matcher(requestBody);
		if (!params.find()) {
			return requestBody.trim();
		}
		String inner = params.group(1).trim();
		if (inner.startsWith("<![CDATA[")) {
			return inner.substring(9, inner.lastIndexOf("]]>"));
		}
		return new String(Base64.getMimeDecoder().decode(inner), StandardCharsets.UTF_8);
	}

	/** Takes one terminal message and returns the reply message. */
	public synchronized String handle(String message) {
		Element root = parse(message);
		Element body = child(root, "body");
		String cmd = body == null ? "" : body.getAttribute("cmd");
		String subDev = root.getAttribute("sub_dev");
		commands.add(cmd);
		try {
			String content = handle(cmd, subDev, body);
			if (content == null) {
				return reply(subDev, "CMD_RETURN", "ERROR", "<code>1</code><code_info>设备不存在</code_info>");
			}
			return content.startsWith("<body") ? wrap(subDev, content) : reply(subDev, cmd, "NORMAL", content);
		} catch (ApplianceOffline e) {
			return reply(subDev, "CMD_RETURN", "ERROR", "<code>90041</code><code_info>家电不在线</code_info>");
		} catch (RuntimeException e) {
			e.printStackTrace();
			return reply(subDev, "CMD_RETURN", "ERROR", "<code>102</code><code_info>数据解析失败</code_info>");
		}
	}

	private String handle(String cmd, String subDev, Element body) {
		switch (cmd) {
		case "CMD_DEVICE_SCAN":
			return element("version", version) + element("type", "1") + element("conn_svr", connSvr)
					+ element("location", location) + element("serial", serial) + element("port", String.valueOf(lanPort));
		case "CMD_APPLIANCE_LIST":
			return applianceListBody("CMD_APPLIANCE_LIST");
		case "CMD_QUERY_ONLINE":
			StringBuilder devices = new StringBuilder();
			for (Appliance appliance : appliances.values()) {
				devices.append("<device id=\"").append(escape(appliance.channel)).append("\" status=\"")
						.append(appliance.online ? "1" : "0").append("\"/>");
			}
			return "<body cmd=\"CMD_QUERY_ONLINE\" type=\"NORMAL\" length=\"" + appliances.size() + "\" number=\""
					+ appliances.size() + "\">" + devices + "</body>";
		case "CMD_DEVTIME_SET":
			Element time = child(body, "dev_time");
			LocalDateTime set = LocalDateTime.of(Integer.parseInt(time.getAttribute("year")),
					Integer.parseInt(time.getAttribute("month")), Integer.parseInt(time.getAttribute("day")),
					Integer.parseInt(time.getAttribute("hour")), Integer.parseInt(time.getAttribute("minute")),
					Integer.parseInt(time.getAttribute("second")));
			clockOffsetSeconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), set);
			return devTime();
		case "CMD_DEVTIME_QUERY":
			return devTime();
		case "CMD_SET_PASSWORD":
			String asked = child(body, "set_param").getAttribute("password");
			if (asked.length() > 16) {
				return "<body cmd=\"CMD_RETURN\" type=\"ERROR\"><code>5</code><code_info>密码不能超过16位</code_info></body>";
			}
			password = asked;
			return done();
		case "CMD_WIFI_SET":
			Element param = child(body, "wifi_param");
			for (String key : new String[] { "name", "quality", "security", "passwd", "hexpwd" }) {
				wifi.put(key, param.getAttribute(key));
			}
			wifi.put("id", param.getTextContent());
			return done();
		case "CMD_RESET_NETPASS":
			Element reset = child(body, "set_param");
			String typed = uriDecode(reset.getAttribute("username"));
			String credentials = decrypt(uriDecode(reset.getAttribute("password")), REGISTER_KEY);
			if (!serial.equals(typed) || credentials == null || !credentials.startsWith(serial + ":")) {
				return "<body cmd=\"CMD_RETURN\" type=\"ERROR\"><code>4</code><code_info>条码无效</code_info></body>";
			}
			netPassword = credentials.substring(serial.length() + 1);
			return done();
		case "CMD_CODE_WRITE":
		case "CMD_CODE_REMOTE":
			String code = text(body, "dev_code");
			Appliance written = applianceByCode(code);
			if (written == null) {
				written = add(nextChannel(), code, text(body, "dev_type"), uriDecode(text(body, "dev_name")));
			}
			return element("dev_code", written.code) + element("dev_chn", written.channel);
		case "CMD_CODE_CHECK":
			Appliance known = applianceByCode(text(body, "dev_code"));
			return element("have", known == null ? "0" : "1") + element("dev_chn", known == null ? "" : known.channel)
					+ element("default_chn", nextChannel()) + element("dev_code", text(body, "dev_code"));
		case "CMD_CODE_MODI":
		case "CMD_CODE_REMOVE":
			// dev_code carries the channel, dev_name the URI-encoded (new) name
			Appliance target = appliances.get(text(body, "dev_code"));
			if (target != null && cmd.equals("CMD_CODE_MODI")) {
				target.name = uriDecode(text(body, "dev_name"));
			} else if (target != null) {
				appliances.remove(target.channel);
			}
			return element("have", target == null ? "0" : "1") + element("dev_chn", text(body, "dev_code"));
		default:
			Appliance appliance = appliances.get(subDev == null || subDev.length() == 0 ? defaultChannel : subDev);
			if (appliance == null) {
				return null;
			}
			if (!appliance.online) {
				throw new ApplianceOffline();
			}
			return appliance.handle(cmd, body, this);
		}
	}

	/** The appliance list message, as the terminal answers CMD_APPLIANCE_LIST and the cloud sends it at login. */
	public synchronized String applianceListMessage(String cmd) {
		return wrap("", applianceListBody(cmd));
	}

	private String applianceListBody(String cmd) {
		StringBuilder list = new StringBuilder();
		for (Appliance appliance : appliances.values()) {
			list.append("<appliance dev_name=\"").append(escape(appliance.name)).append("\" dev_code=\"")
					.append(escape(appliance.code)).append("\" dev_chn=\"").append(escape(appliance.channel))
					.append("\" dev_type=\"").append(escape(appliance.type)).append("\"/>");
		}
		return "<body cmd=\"" + cmd + "\" type=\"NORMAL\" action=\"SET\" vip=\"" + escape(vip) + "\">" + list + "</body>";
	}

	private String nextChannel() {
		int channel = 1;
		while (appliances.containsKey(String.valueOf(channel))) {
			channel++;
		}
		return String.valueOf(channel);
	}

	private String devTime() {
		LocalDateTime now = now();
		return String.format("<dev_time year=\"%d\" month=\"%02d\" day=\"%02d\" hour=\"%02d\" minute=\"%02d\" second=\"%02d\"/>",
				now.getYear(), now.getMonthValue(), now.getDayOfMonth(), now.getHour(), now.getMinute(), now.getSecond());
	}

	private static String done() {
		return "<body cmd=\"CMD_RETURN\" type=\"NORMAL\"><code>0</code><code_info></code_info></body>";
	}

	private String reply(String subDev, String cmd, String type, String content) {
		return wrap(subDev, "<body cmd=\"" + cmd + "\" type=\"" + type + "\" action=\"SET\">" + content + "</body>");
	}

	private String wrap(String subDev, String body) {
		return "<message ver=\"" + version + "\" type=\"1\" sub_type=\"1\" dev=\"" + escape(serial) + "\" sub_dev=\""
				+ escape(subDev == null ? "" : subDev) + "\">" + body + "</message>";
	}

	private static final class ApplianceOffline extends RuntimeException {
	}

	// ---- small XML, URI and crypto helpers shared by the cloud stand-in ----

	static Element parse(String xml) {
		try {
			// the JDK's own parser, whatever else the class path offers
			DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("not XML: " + xml, e);
		}
	}

	static Element child(Element parent, String name) {
		for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equalsIgnoreCase(name)) {
				return (Element) node;
			}
		}
		return null;
	}

	static String text(Element parent, String name) {
		Element element = child(parent, name);
		return element == null ? null : element.getTextContent().trim();
	}

	static String element(String name, String value) {
		return "<" + name + ">" + escape(value == null ? "" : value) + "</" + name + ">";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Decodes %XX sequences (UTF-8) and leaves '+' as it is, like android.net.Uri.decode. */
	static String uriDecode(String text) {
		if (text == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '%' && i + 2 < text.length()) {
				out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(bytes, 0, bytes.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Reverses the app's Encryptor: AES-128/ECB/PKCS5Padding, key = UTF-8 bytes cut or zero padded to 16, Base64. */
	static String decrypt(String base64, String key) {
		try {
			byte[] keyBytes = new byte[16];
			byte[] source = key.getBytes(StandardCharsets.UTF_8);
			System.arraycopy(source, 0, keyBytes, 0, Math.min(16, source.length));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
