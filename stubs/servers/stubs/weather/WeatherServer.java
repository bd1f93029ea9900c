/*
 * Stand-in for the weather service the app asks at vandelo.weather.url (default http://weather.service.example:10090/):
 * GET <base>getweatherbycity?city=<city name> (com.js.utility.WeatherThread through HttpHelper.queryInfo). An HTTP
 * server on 127.0.0.1 that answers with a three-day forecast computed from the city asked for and the calendar day
 * (a city's forecast for a day stays the same all day, only the current temperature follows the hour), in the XML
 * com.js.weather.WeatherXmlHandler reads: root CityWeatherResponse, a first <date> with the update time
 * (yyyy/MM/dd HH:mm), <currentCity>, then <weather_data> with date, weather, wind and temperature for each day; today's
 * date carries the current temperature as "(实时：22℃)", temperatures read "low~high℃".
 * Run by hand: java stubs.weather.WeatherServer [port] (default 10090); the app then needs
 * -Dvandelo.weather.url=http://127.0.0.1:<port>/
 */
package stubs.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

public final class WeatherServer {

	// Texts from the app's array_weather_forecast, so its screens find an icon for each
	private static final String[] WEATHERS = {"晴", "多云", "阴", "阵雨", "雷阵雨", "小雨", "中雨", "大雨", "小雪", "中雪", "雾", "扬沙"};
	private static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
	private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	private final HttpServer http;
	/** Cities asked for, in the order the requests came. */
	private final List<String> cities = new CopyOnWriteArrayList<>();

	private WeatherServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts the service on 127.0.0.1; port 0 takes a free one. */
	public static WeatherServer start(int port) throws IOException {
		return new WeatherServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	/** The value for vandelo.weather.url. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** Cities asked for so far, oldest first. */
	public List<String> requestedCities() {
		return cities;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String city = queryValue(exchange.getRequestURI().getRawQuery(), "city");
		int status = 200;
		String body;
		if (!path.endsWith("/getweatherbycity")) {
			status = 404;
			body = "";
		} else if (city == null || city.trim().length() == 0) {
			body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CityWeatherResponse><error>-3</error>"
					+ "<status>No result available</status></CityWeatherResponse>";
		} else {
			cities.add(city);
			body = forecast(city.trim(), LocalDateTime.now());
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The parameter's value, percent-decoded as UTF-8 (raw UTF-8 bytes in the request line are taken too). */
	private static String queryValue(String rawQuery, String name) {
		if (rawQuery == null) {
			return null;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				String raw = pair.substring(eq + 1);
				if (raw.chars().allMatch(c -> c < 0x100)) {
					raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				}
				return URLDecoder.decode(raw, StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** The forecast of city for now's day and the two days after, each derived from the city and that day. */
	static String forecast(String city, LocalDateTime now) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CityWeatherResponse>");
		xml.append("<error>0</error><status>success</status>");
		xml.append("<date>").append(now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))).append("</date>");
		xml.append("<results><currentCity>").append(escape(city)).append("</currentCity><weather_data>");
		for (int i = 0; i < 3; i++) {
			LocalDate day = now.toLocalDate().plusDays(i);
			long hash = hash(city + "|" + day);
			// Milder in summer, colder in winter; each city has its own offset
			int season = 12 - Math.abs(day.getMonthValue() - 7) * 3;
			int low = season + (int) (hash(city) % 9) - 2 + (int) (hash % 5);
			int high = low + 4 + (int) ((hash >> 4) % 7);
			String weather = WEATHERS[(int) ((hash >> 8) % WEATHERS.length)];
			if ((hash >> 12) % 3 == 0) {
				String later = WEATHERS[(int) ((hash >> 16) % WEATHERS.length)];
				if (!later.equals(weather)) {
					weather += "转" + later;
				}
			}
			String wind = WINDS[(int) ((hash >> 20) % WINDS.length)] + (1 + (hash >> 24) % 4) + "-" + (2 + (hash >> 24) % 4) + "级";
			String date = WEEKDAYS[day.getDayOfWeek().getValue() - 1];
			if (i == 0) {
				date += " " + day.format(DateTimeFormatter.ofPattern("MM月dd日")) + " (实时：" + (low + (high - low) * now.getHour() / 24) + "℃)";
			}
			xml.append("<date>").append(date).append("</date><weather>").append(weather).append("</weather><wind>")
					.append(wind).append("</wind><temperature>").append(low).append("~").append(high)
					.append("℃</temperature>");
		}
		return xml.append("</weather_data></results></CityWeatherResponse>").toString();
	}

	private static long hash(String text) {
		CRC32 crc = new CRC32();
		crc.update(text.getBytes(StandardCharsets.UTF_8));
		return crc.getValue();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		WeatherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 10090);
		System.out.println("Weather stand-in at " + server.baseUrl() + "getweatherbycity?city=<name>");
		System.out.println("Start the app with -Dvandelo.weather.url=" + server.baseUrl());
	}
}
