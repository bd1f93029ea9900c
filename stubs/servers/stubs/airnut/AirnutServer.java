// Stands in for the indoor air sensor service the app asks at vandelo.airnut.url (default http://api.airnut.com/):
// GET <base>air_api/get_indoor?id=<sensor id>&token=<access token> (com.js.airquality.AirCutFetcher, every minute from
// the air conditioner screen). Plain HTTP on 127.0.0.1, JDK only. The JSON reply (what AirCutParser reads) is
// computed from the sensor's readings below, which a run sets: {"code":0,"msg":"ok","t":..,"h":..,"co2":..,
// "pm25":..,"hcho":..,"ts":"<reading time>"}; an unknown sensor id or a wrong token gets a non-zero code and no
// readings. Run by hand: java stubs.airnut.AirnutServer [port] (default 8080); the app then needs
// -Dvandelo.airnut.url=http://127.0.0.1:<port>/
package stubs.airnut;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AirnutServer {

	/** The sensor this service knows, and the token that may read it. */
	public volatile String sensorId = "1024";
	public volatile String token = "AIRCUT";
	/**
	 * Readings: temperature (degrees), humidity (%), CO2 (ppm), PM2.5 (ug/m3), formaldehyde. The first ones are
	 * readings the air conditioner screen acts on in no way (PM2.5 60..75, 27..29 degrees).
	 */
	public volatile double t = 28;
	public volatile double h = 45;
	public volatile int co2 = 500;
	public volatile int pm25 = 65;
	public volatile int hcho = 1;
	/** Number of readings asked for. */
	public volatile int requests = 0;

	private HttpServer server;

	/** Starts on 127.0.0.1:port (0 = any free port). */
	public AirnutServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/air_api/", this::serve);
		server.start();
		return this;
	}

	public AirnutServer start() throws IOException {
		return start(0);
	}

	/** Base URL for vandelo.airnut.url: http://127.0.0.1:<port>/ */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** java stubs.airnut.AirnutServer [port] */
	public static void main(String[] args) throws IOException {
		AirnutServer airnut = new AirnutServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("air sensor stand-in on " + airnut.url() + " (sensor 1024, token AIRCUT)");
		System.out.println("start the app with -Dvandelo.airnut.url=" + airnut.url());
	}

	private void serve(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		if (!exchange.getRequestURI().getPath().equals("/air_api/get_indoor")) {
			reply = "not found";
			status = 404;
		} else {
			requests++;
			reply = reading(query(exchange.getRequestURI().getRawQuery()));
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	// code 1: no such sensor; 2: the token may not read it
	private String reading(Map<String, String> query) {
		if (!sensorId.equals(query.get("id"))) {
			return "{\"code\":1,\"msg\":\"no such sensor\"}";
		}
		if (!token.equals(query.get("token"))) {
			return "{\"code\":2,\"msg\":\"invalid token\"}";
		}
		return String.format(Locale.ROOT, "{\"code\":0,\"msg\":\"ok\",\"t\":%.1f,\"h\":%.1f,\"co2\":%d,\"pm25\":%d,\"hcho\":%d,\"ts\":\"%s\"}",
				t, h, co2, pm25, hcho, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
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
