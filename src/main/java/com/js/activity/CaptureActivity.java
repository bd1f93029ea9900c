/*
 * Barcode scanning screen: the camera is opened onto a preview surface and a
 * CaptureActivityHandler drives decoding. handleDecode receives the result, beeps and vibrates,
 * stores the text through ApplicationEx and closes the screen. CameraManager.init in onCreate has
 * to happen before initCamera calls CameraManager.get(). The hasSurface flag ties the surface
 * callbacks to the lifecycle: onResume opens the camera at once if a surface exists, or else waits
 * for surfaceCreated. onPause drops the handler and closes the driver, so the next resume starts
 * over.
 */
package com.js.activity;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.Zxing.camera.CameraManager;
import com.google.Zxing.decoding.CaptureActivityHandler;
import com.google.Zxing.decoding.InactivityTimer;
import com.google.Zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.js.vandelo_domestic.R;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {
	private TextView resultText;
	private boolean hasSurface;
	private CaptureActivityHandler captureHandler;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private Vector decodeFormats;
	private String characterSet;
	private boolean playBeep;
	private boolean vibrate;
	private final MediaPlayer.OnCompletionListener beepListener = new CaptureBeepCompletionListener(
			this);
	private ViewfinderView viewfinderView;

	/**
	 * If the driver fails to open, the method returns without a handler, so no decoding runs until
	 * a later resume. The null check keeps an existing handler; onPause nulls it, so each resume
	 * builds a new one.
	 */
	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (this.captureHandler == null)
			this.captureHandler = new CaptureActivityHandler(this,
					this.decodeFormats, this.characterSet);
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * The text goes to ApplicationEx rather than back in an intent. The beep plays only when it is
	 * enabled and the player was prepared; the vibration lasts 200 ms.
	 */
	public final void handleDecode(Result result) {
		this.inactivityTimer.onActivity();
		if ((this.playBeep) && (this.mediaPlayer != null))
			this.mediaPlayer.start();
		if (this.vibrate)
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);

		ApplicationEx.getInstance().saveBarcode(result.getText());

		finish();
	}

	public final Handler getHandler() {
		return this.captureHandler;
	}

	public final void drawViewfinder() {
		this.viewfinderView.drawViewfinder();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		CameraManager.init(getApplication());
		this.viewfinderView = ((ViewfinderView) findViewById(R.id.viewfinder_view));
		this.resultText = ((TextView) findViewById(R.id.txtResult));
		this.hasSurface = false;
		this.inactivityTimer = new InactivityTimer(this);

		// The intent must carry extras. code defaults to 1 and picks the prompt; any value other
		// than 1, 2 or 3 leaves the text from the layout.
		int code = getIntent().getExtras().getInt("code", 1);
		if (code == 1)
			resultText.setText(getString(R.string.prompt16));
		else if (code == 2)
			resultText.setText(getString(R.string.prompt18));
		else if (code == 3)
			resultText.setText(getString(R.string.prompt24));
	}

	protected void onDestroy() {
		this.inactivityTimer.shutdown();
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		// The handler is stopped and dropped before the camera driver closes, and initCamera
		// builds a new one on the next resume.
		if (this.captureHandler != null) {
			this.captureHandler.quitSynchronously();
			this.captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view))
				.getHolder();
		// If the surface survived the pause, reuse it. Otherwise wait for surfaceCreated. Older
		// Android versions need push buffers for camera preview.
		if (this.hasSurface)
			initCamera(holder);
		else {
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Reset on every resume, so the handler is always built with null formats and a null
		// character set.
		this.decodeFormats = null;
		this.characterSet = null;
		this.playBeep = true;
		// Silent or vibrate-only mode turns the beep off.
		if (((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			this.playBeep = false;
		if ((this.playBeep) && (this.mediaPlayer == null)) {
			// The volume keys adjust the beep while scanning.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setOnCompletionListener(this.beepListener);

			AssetFileDescriptor descriptor = getResources()
					.openRawResourceFd(R.raw.beep);
			try {
				this.mediaPlayer.setDataSource(
						descriptor.getFileDescriptor(),
						descriptor.getStartOffset(),
						descriptor.getLength());
				// The descriptor is closed once the player has its data source. If loading fails,
				// the player is dropped and handleDecode skips the beep.
				descriptor.close();
				this.mediaPlayer.setVolume(0.1F, 0.1F);
				this.mediaPlayer.prepare();
			} catch (IOException e) {
				this.mediaPlayer = null;
			}
		}
		this.vibrate = true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * The flag keeps a repeated callback from opening the camera twice.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (!this.hasSurface) {
			this.hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		this.hasSurface = false;
	}
}
