// Stand-in for the barcode capture library's inactivity timer (not served by any registry):
// closes the capture screen when nothing was decoded for five minutes.
package com.google.Zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

	private static final long INACTIVITY_DELAY = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher = new Runnable() {
		public void run() {
			activity.finish();
		}
	};

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * Restarts the five minutes.
	 */
	public void onActivity() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY);
	}

	/**
	 * Stops the timer for good.
	 */
	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
