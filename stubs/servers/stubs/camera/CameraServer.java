/*
 * Stand-in for the IP camera the video screen shows, which the app reaches at vandelo.camera.url (default
 * http://192.168.1.250:8080/?action=snapshot; com.js.activity.VideoActivity hands it to com.js.view.MySurfaceView,
 * which GETs it every 100 ms and draws each picture). An HTTP server on 127.0.0.1 that answers GET /?action=snapshot
 * with a freshly drawn JPEG frame: a sky-to-ground gradient with a bar that moves one step per frame served and a
 * frame counter drawn as binary blocks, so each snapshot differs from the one before. Other actions get 400.
 * Run by hand: java stubs.camera.CameraServer [port] (default 8080); the app then needs
 * -Dvandelo.camera.url=http://127.0.0.1:<port>/?action=snapshot
 */
package stubs.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class CameraServer {

	private static final int WIDTH = 160;
	private static final int HEIGHT = 120;

	private final HttpServer http;
	private final AtomicInteger frames = new AtomicInteger();

	private CameraServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts the camera on 127.0.0.1; port 0 takes a free one. */
	public static CameraServer start(int port) throws IOException {
		return new CameraServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	/** The value for vandelo.camera.url. */
	public String snapshotUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/?action=snapshot";
	}

	/** Snapshots served so far. */
	public int framesServed() {
		return frames.get();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		if (query == null || !query.contains("action=snapshot")) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		byte[] jpeg = frame(frames.incrementAndGet());
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		exchange.sendResponseHeaders(200, jpeg.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(jpeg);
		}
	}

	/** Frame number n: the bar stands at column 4n (wrapping), the counter's 16 bits show n. */
	static byte[] frame(int n) throws IOException {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		int bar = (n * 4) % WIDTH;
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				int rgb = y < HEIGHT * 2 / 3 ? (0x60 + y) << 8 | 0xE0 : 0x406020 + (y << 16);
				if (x >= bar && x < bar + 8) {
					rgb = 0xF0F000;
				} else if (y < 8 && x < 128 && ((n >> (x / 8)) & 1) == 1) {
					rgb = 0xFFFFFF;
				}
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		CameraServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Camera stand-in at " + server.snapshotUrl());
		System.out.println("Start the app with -Dvandelo.camera.url=" + server.snapshotUrl());
	}
}
