// Stand-in for the barcode capture library's decode handler (not served by any registry). It
// takes frames from the camera stand-in CameraManager on a worker thread and decodes them with
// com.google.zxing:core; a decoded result goes to CaptureActivity.handleDecode on the main thread,
// an empty frame is retried.
package com.google.Zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.Zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.js.activity.CaptureActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int SUCCEEDED = 2;

	// Pause before the next frame after one without a code
	private static final long RETRY_DELAY = 300;

	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private volatile boolean running = true;

	/**
	 * Starts decoding at once.
	 *
	 * @param decodeFormats formats to look for, null for all
	 * @param characterSet  character set of the codes' text, null for the default
	 */
	public CaptureActivityHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
			for (Object format : decodeFormats) {
				formats.add((BarcodeFormat) format);
			}
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		sendEmptyMessage(DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == DECODE) {
			activity.drawViewfinder();
			decodeNextFrame();
		} else if (message.what == SUCCEEDED) {
			running = false;
			activity.handleDecode((Result) message.obj);
		}
	}

	private void decodeNextFrame() {
		new Thread(new Runnable() {
			public void run() {
				CameraManager camera = CameraManager.get();
				LuminanceSource frame = camera == null ? null : camera.getFrame();
				Result result = null;
				if (frame != null) {
					try {
						result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(frame)));
					} catch (ReaderException e) {
						result = null;
					} finally {
						reader.reset();
					}
				}
				if (!running) {
					return;
				}
				if (result != null) {
					obtainMessage(SUCCEEDED, result).sendToTarget();
				} else {
					sendEmptyMessageDelayed(DECODE, RETRY_DELAY);
				}
			}
		}).start();
	}

	/**
	 * Stops decoding; nothing reaches the activity afterwards.
	 */
	public void quitSynchronously() {
		// Only sets the flag and drops queued messages, so a decode thread that is already running
		// is not waited for; the library's quitSynchronously joins its decode thread.
		running = false;
		removeMessages(DECODE);
		removeMessages(SUCCEEDED);
	}
}
