// Stand-in for the barcode capture library's camera manager (not served by any registry). The
// camera is a device: this stand-in's camera shows the picture in the image file named by the
// system property "zxing.camera.image" and yields it as every frame. Plain PGM files (P2/P5) are
// read directly; other formats go through BitmapFactory.
package com.google.Zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {

	private static CameraManager instance = null;

	private final Context context;

	// The open camera's picture as gray values, one byte per pixel, or null while closed
	private byte[] gray = null;
	private int width = 0;
	private int height = 0;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Creates the camera manager once.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	/**
	 * @return the camera manager made by init(Context)
	 */
	public static CameraManager get() {
		return instance;
	}

	/**
	 * Opens the camera and shows its picture on the preview surface.
	 *
	 * @throws IOException when no image file is set or it cannot be read
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty("zxing.camera.image");
		if (path == null || !new File(path).isFile()) {
			throw new IOException("no camera image: " + path);
		}
		load(path);
		try {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				int[] colors = new int[width * height];
				for (int i = 0; i < colors.length; i++) {
					int v = gray[i] & 0xff;
					colors[i] = 0xff000000 | (v << 16) | (v << 8) | v;
				}
				Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
				canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
				holder.unlockCanvasAndPost(canvas);
			}
		} catch (RuntimeException e) {
			// A surface that cannot be drawn on leaves the preview empty; decoding goes on.
		}
	}

	/**
	 * Closes the camera.
	 */
	public void closeDriver() {
		// Only drops the picture; the library's closeDriver releases the hardware camera.
		gray = null;
	}

	/**
	 * @return the current frame, or null while the camera is closed
	 */
	public LuminanceSource getFrame() {
		byte[] frame = gray;
		if (frame == null) {
			return null;
		}
		// The frame is the whole picture; the library's buildLuminanceSource crops the preview
		// data to the framing rectangle instead.
		return new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
	}

	private void load(String path) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			in.mark(2);
			int m0 = in.read();
			int m1 = in.read();
			in.reset();
			if (m0 == 'P' && (m1 == '5' || m1 == '2')) {
				readPgm(in);
			} else {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) {
					throw new IOException("unreadable camera image: " + path);
				}
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				int[] pixels = new int[width * height];
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
				LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
				gray = source.getMatrix();
			}
		} finally {
			in.close();
		}
	}

	private void readPgm(InputStream in) throws IOException {
		boolean binary = readToken(in).equals("P5");
		width = Integer.parseInt(readToken(in));
		height = Integer.parseInt(readToken(in));
		int max = Integer.parseInt(readToken(in));
		byte[] data = new byte[width * height];
		for (int i = 0; i < data.length; i++) {
			int v = binary ? in.read() : Integer.parseInt(readToken(in));
			if (v < 0) {
				throw new IOException("short camera image");
			}
			data[i] = (byte) (v * 255 / max);
		}
		gray = data;
	}

	/**
	 * Reads one header token; comments run from '#' to the end of the line. For P5 the single
	 * white space after the last header token is consumed here too.
	 */
	private static String readToken(InputStream in) throws IOException {
		StringBuilder token = new StringBuilder();
		int ch;
		while ((ch = in.read()) != -1) {
			if (ch == '#') {
				while ((ch = in.read()) != -1 && ch != '\n') {
				}
				continue;
			}
			if (Character.isWhitespace(ch)) {
				if (token.length() > 0) {
					break;
				}
				continue;
			}
			token.append((char) ch);
		}
		return token.toString();
	}
}
