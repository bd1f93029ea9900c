/*
 * Polls a still-image URL and paints each image over the whole surface. start launches a worker
 * that loops fetch, draw, recycle and sleep for as long as the volatile running flag stays true;
 * stop clears the flag and interrupts the worker. The SurfaceHolder callbacks only toggle
 * surfaceReady, so frames are still fetched while no surface exists and draw drops them.
 */
package com.js.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a camera as a run of snapshots: a worker thread fetches the image at the given URL
 * again and again and draws each one scaled to the surface.
 */
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	// Pause between two snapshots, in milliseconds
	private static final long FRAME_DELAY = 100;

	private final SurfaceHolder holder;
	/**
	 * The worker reads this on every pass, and start and stop write it from the caller's thread;
	 * volatile lets the worker see the change.
	 */
	private volatile boolean running = false;
	private volatile boolean surfaceReady = false;
	private Thread worker = null;

	public MySurfaceView(Context context) {
		this(context, null);
	}

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
	}

	/**
	 * Starts fetching snapshots from url. A running fetch is stopped first.
	 */
	public void start(final String url) {
		stop();
		running = true;
		worker = new Thread(new Runnable() {
			public void run() {
				while (running) {
					Bitmap bitmap = fetch(url);
					if (bitmap != null) {
						draw(bitmap);
						// The bitmap is recycled even when draw returned without posting, so each
						// frame's pixels are released before the next fetch.
						bitmap.recycle();
					}
					try {
						Thread.sleep(FRAME_DELAY);
					} catch (InterruptedException e) {
						// An interrupt from stop during the sleep ends the thread at once, without
						// rechecking running.
						return;
					}
				}
			}
		});
		worker.start();
	}

	/**
	 * Stops fetching; the last picture stays on the surface.
	 */
	public void stop() {
		running = false;
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}

	/**
	 * Any failure, including a connect or read timeout of 5000 ms, is logged and gives null.
	 * BitmapFactory also gives null for data it cannot decode, and the loop just tries again after
	 * FRAME_DELAY.
	 */
	private static Bitmap fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.d("MySurfaceView", "snapshot failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void draw(Bitmap bitmap) {
		if (!surfaceReady) {
			return;
		}
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(Color.BLACK);
			// A null source rect takes the whole bitmap and the destination is the full canvas, so
			// the image is stretched without keeping its aspect ratio, e.g. 640x480 onto
			// 1080x1920.
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		} finally {
			// Unlocking in finally means an exception while drawing still releases the canvas.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
	}

	/**
	 * Each draw reads the canvas size itself, so a size change needs no handling here.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceReady = false;
	}
}
