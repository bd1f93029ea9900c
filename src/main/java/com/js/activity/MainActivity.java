/*
 * Shows and changes the state of one selected appliance (mode, power, a target temperature from 17
 * to 30 and a fan speed level), held in the ApplianceStatus field device. onCreate binds views to
 * listener objects that call back into the public methods here, queues pre-draw listeners that
 * size views from their measurements, and on a fresh start queries the saved channel's status
 * through NetTasks with responseHandler as receiver. A single slider serves both temperature and
 * fan speed, and isWindMode picks which one it edits. Every command shares progressDialog: a
 * request is started only while it is null, so whatever clears it decides when the next one can
 * go.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.SynthesizerPlayer;
import com.js.utility.DeviceUtils;
import com.js.utility.DigitChecker;
import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.ApplianceStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements
		GestureDetector.OnGestureListener {
	/**
	 * Built in onCreate with this activity as its listener; onTouchEvent feeds it so that
	 * horizontal flings reach onFling and switch appliance.
	 */
	private GestureDetector gestureDetector;
	private RelativeLayout bodyLayout = null;
	private Button modeAutoButton = null;
	private Button modeCoolButton = null;
	private Button modeDryButton = null;
	private Button modeHeatButton = null;
	private Button modeFanButton = null;
	private TextView stateText = null;

	private ImageView tempSetView = null;

	private ImageView windValueImage = null;
	private RelativeLayout windMenuLayout = null;
	private ImageView windMenuImage = null;
	/**
	 * Shown only while the slider edits fan speed; setWindMode always sets it to the opposite
	 * visibility of tempSelectImage.
	 */
	ImageView windSelectImage = null;
	private ImageView setWindImage = null;

	private LinearLayout tempValueLayout = null;
	private RelativeLayout tempClickLayout = null;

	private ImageView bigValueImage = null;
	private ImageView smallValueImage = null;

	private LinearLayout tempUnitLayout = null;
	private ImageView tempUnitImage = null;

	private LinearLayout tempSelectLayout = null;
	ImageView tempSelectImage = null;

	private LinearLayout progressTouchLayout = null;

	private RelativeLayout pressLayout = null;
	private ImageView tempPressImage = null;
	private ImageView windPressImage = null;
	/**
	 * The slider marker. Its vertical scroll offset is the slider position in pixels, with 0 for
	 * the lowest value, and every slider method moves it with scrollTo.
	 */
	ImageView pressDipImage = null;
	private LinearLayout addLayout = null;
	private Button addButton = null;
	private Button minButton = null;
	/**
	 * These two labels read 30 and 17 °C in temperature mode and switch to the hard and low fan
	 * speed texts in wind mode.
	 */
	TextView maxValueText = null;
	TextView minValueText = null;

	private RelativeLayout setValueLayout = null;
	private TextView tempSetValueText = null;
	private TextView windSetValueText = null;

	private TextView voiceControlText = null;
	private TextView appointmentText = null;
	private TextView sleepText = null;
	private TextView moreSettingsText = null;
	private Button rightButton = null;
	private Button leftButton = null;
	private TextView titleText = null;
	private RelativeLayout headLayout = null;
	private LinearLayout tempSetLayout = null;
	private LinearLayout windSetLayout = null;
	/**
	 * Each flag from here down marks a one-time sizing step as done. onWindowFocusChanged clears
	 * them all and reruns the layout methods, and onSaveInstanceState carries them across
	 * recreation.
	 */
	private boolean titleInitialized = false;
	private boolean measuredDone = false;

	private boolean tempValueInitialized = false;
	boolean valueInitialized = false;
	private boolean windImageInitialized = false;
	private boolean tempUnitInitialized = false;
	private boolean tempSelectInitialized = false;
	private boolean addButtonInitialized = false;
	private boolean setValueInitialized = false;
	private boolean rightPressInitialized = false;

	/**
	 * Fan speed code as sent to the device. setWindIcon shows 1 to 3 as low, mid and high, 4 as
	 * hard, 5 as mute and 6 or 7 as auto; touch input on the slider only ever produces 1, 2, 3 or
	 * 6.
	 */
	int windLevel = 1;
	/**
	 * Target temperature minus 17, so 0..13 covers 17..30 °C. The slider code clamps it into that
	 * range, while refreshStatus derives it from the device's value.
	 */
	int tempIndex = 0;
	/**
	 * Pixels of slider track per degree, set by layoutPressView from the track height split into
	 * 13 intervals; the initial 1 stands until the first measurement.
	 */
	private double tempStep = 1;
	/**
	 * Pixels of track per fan step, a quarter of the track height once layoutPressView has run.
	 */
	double windStep = 1;
	/**
	 * True while the slider edits fan speed. setWindMode turns it on for mode 5 and off for modes
	 * 1 and 3; the cool and heat setters clear it themselves.
	 */
	boolean isWindMode = false;

	ApplianceStatus device = null;

	/**
	 * Lets the first onResume after a fresh onCreate skip reloading status, because onCreate has
	 * just started a query. A restored activity sets it false, so its first resume reloads.
	 */
	private boolean firstResume = true;

	/**
	 * Slider offsets saved by setWindMode for the side being left, so switching back puts the
	 * marker where it was.
	 */
	int tempScrollY = 0;
	int fanScrollY = 0;
	/**
	 * Loaded from R.anim.tip in onCreate and played on windMenuImage only while the power state is
	 * "1".
	 */
	private Animation tipAnimation = null;
	String leftButtonTitle = "";
	/**
	 * Multiplied into the drawables of the inactive half of the screen to grey them out.
	 */
	private final int disabledColor = Color.LTGRAY;
	private Button spareButton = null;
	private TextView spareText = null;
	SpeechRecognizer recognizer = null;
	private SynthesizerPlayer voicePlayer = null;
	private SynthesizerPlayer ttsPlayer = null;
	/**
	 * Non-null while a voice session is open; startVoiceRecognition opens a session only when this
	 * is null, and onVoiceTick closes it.
	 */
	TransparentDialog voiceDialog = null;
	String pendingText = "";
	/**
	 * Fires VoiceTickTimerTask once a second during a voice session; it is cancelled and nulled
	 * when the session ends or the activity is destroyed.
	 */
	Timer listenTimer = null;
	private TimerTask listenTask = null;

	/**
	 * Drives the minute-by-minute air quality poll; cancelled in onDestroy.
	 */
	private Timer pollTimer = null;
	private TimerTask pollTask = null;

	/**
	 * The single busy dialog. Non-null means a request is under way, and every command sender
	 * returns without sending while it is set.
	 */
	ProgressDialog progressDialog = null;

	private RecognizerListener recognizerListener = new SpeechRecognizerListener(
			this);
	private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(
			this);

	/**
	 * Prepared once in onResume when the ringer mode is normal, kept across later resumes and
	 * released in onDestroy.
	 */
	MediaPlayer mediaPlayer;
	boolean soundOn;

	private View.OnClickListener cleanAirClickListener = new CleanAirToggleListener(
			this);
	public View.OnClickListener tempClickListener = new TempPanelClickListener(this);
	public View.OnClickListener windClickListener = new WindPanelClickListener(this);
	private View.OnClickListener mainClickListener = new MainButtonClickListener(this);

	/**
	 * Flips on every voice tick so the dialog icon alternates between the two voice images.
	 */
	public boolean voiceIconToggle = true;
	/**
	 * Static tick count for the current voice session; when it reaches 12, onVoiceTick ends the
	 * session and resets it to 0.
	 */
	static int dismissCounter = 0;

	/**
	 * Set at the end of onCreate and cleared when that activity is destroyed; it is null until the
	 * first onCreate completes.
	 */
	private static MainActivity instance = null;

	Handler voiceTickHandler = new VoiceTickHandler(this);
	Handler airQualityHandler = new AirQualityHandler(this);
	/**
	 * Passed as the receiver to every NetTasks call made here, for status queries and commands
	 * alike.
	 */
	Handler responseHandler = new ResponseHandler(this);

	/**
	 * Looks up the saved channel id in the full appliance list, then shows that entry's NAME as
	 * the title and highlights its dot. When the list is empty or no CHANNELID matches, the title
	 * and dots are left unchanged.
	 */
	private void refreshChannelTitle() {
		ArrayList appliances = ApplicationEx.getApplianceList(this);
		String selected = ApplicationEx.getInstance().getApplianceChannelId();
		if (appliances != null && appliances.size() > 0) {
			for (int i = 0; i < appliances.size(); i++) {
				Map item = (Map) appliances.get(i);
				if (selected != null && selected.equals(item.get("CHANNELID"))) {
					titleText.setText((CharSequence) item.get("NAME"));
					updateChannelIcons(appliances.size(), i);
					return;
				}
			}
		}
	}

	/**
	 * Parses the device's mode text, returning 1 when it is null, empty or not a number; for
	 * example "4" gives 4 and "x" gives 1.
	 */
	private int getModeCode() {
		int result = 1;
		String modeText = device.getMode();
		if (modeText == null || modeText.length() <= 0) {
			return result;
		}
		try {
			result = Integer.parseInt(modeText);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Same parsing as getModeCode for the cosy sleep mode text. Its result goes along with every
	 * power and mode command.
	 */
	private int getCosySleepMode() {
		int result = 1;
		String sleepModeText = device.getCosySleepMode();
		if (sleepModeText == null || sleepModeText.length() <= 0) {
			return result;
		}
		try {
			result = Integer.parseInt(sleepModeText);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Puts every mode button back to its unfocused drawable; refreshStatus calls this before it
	 * focuses the current mode.
	 */
	private void resetModeButtons() {
		modeAutoButton.setBackgroundResource(R.drawable.cn_mode_auto);
		modeCoolButton.setBackgroundResource(R.drawable.cn_mode_cool);
		modeDryButton.setBackgroundResource(R.drawable.cn_mode_dry);
		modeHeatButton.setBackgroundResource(R.drawable.cn_mode_heat);
		modeFanButton.setBackgroundResource(R.drawable.cn_mode_fan);
	}

	/**
	 * Gives the screen its powered-off look before a status query: off power icon, default status
	 * text, no focused mode, rod drawables in the digit and fan slots, and the marker at 0.
	 */
	private void resetControls() {
		rightButton.setBackgroundResource(R.drawable.button_icon_off);
		stateText.setText(R.string.air_conditioner_state);
		resetModeButtons();

		bigValueImage.setImageResource(R.drawable.rod);
		smallValueImage.setImageResource(R.drawable.rod);
		windValueImage.setImageResource(R.drawable.rod);
		pressDipImage.scrollTo(0, 0);
	}

	/**
	 * Returns 0 for any text that DigitChecker rejects; otherwise the value from ErrorCodeUtil.
	 * Callers treat a mode of 0 as unknown and skip mode-dependent drawing.
	 */
	public static int toIntOrZero(String value) {
		if (DigitChecker.isDigits(value)) {
			return ErrorCodeUtil.parseIntOrMinusOne(value);
		}

		return 0;
	}

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Re-places the marker in wind mode from a saved offset. A negative offset counts as 0.
	 */
	void scrollWindValue(int scrollY) {
		double step = 0.0D;
		tempPressImage.setVisibility(View.INVISIBLE);
		windPressImage.setVisibility(View.VISIBLE);

		int nScrollY = 0;
		if (scrollY >= 0) {
			nScrollY = scrollY;
		} else {
			nScrollY = 0;
		}
		// The level the offset falls in is (offset - 1) / windStep rounded down, plus one, with 4
		// and above read as 6. For example, windStep 50 and offset 120 give floor(119 / 50) + 1 =
		// 3.
		int level = 1;
		if (nScrollY > 0) {
			level = (int) Math.floor((nScrollY - 1) / windStep) + 1;
			if (level >= 4)
				level = 6;
		} else {
			level = 1;
		}
		// The marker is snapped to the current windLevel rather than following the offset; step is
		// windStep times windLevel, which scrollToWindLevel uses for levels 2 and 3. With
		// windLevel 2 and windStep 50 that is 100, and the marker lands at 99.
		if (level != windLevel) {
			step = Math.floor(windStep * (windLevel - 1 + 1));

			scrollToWindLevel(windLevel, (int) step);
		} else if (windLevel == 5) {
			step = Math.floor(windStep);
			pressDipImage.scrollTo(0, (int) step);
		} else if (windLevel == 7) {
			step = windPressImage.getHeight() - 1;
			pressDipImage.scrollTo(0, (int) step);
		} else if (nScrollY == 0) {
			step = (int) Math.floor(windStep);
			pressDipImage.scrollTo(0, (int) step);
		} else {
			pressDipImage.scrollTo(0, nScrollY);
		}
	}

	/**
	 * Maps one decimal digit to its number drawable. Values outside 0..9 leave the image
	 * unchanged.
	 */
	private static void setDigitImage(ImageView view, int digit) {
		switch (digit) {
		case 0:
			view.setImageResource(R.drawable.im_number0);
			break;
		case 1:
			view.setImageResource(R.drawable.im_number1);
			break;
		case 2:
			view.setImageResource(R.drawable.im_number2);
			break;
		case 3:
			view.setImageResource(R.drawable.im_number3);
			break;
		case 4:
			view.setImageResource(R.drawable.im_number4);
			break;
		case 5:
			view.setImageResource(R.drawable.im_number5);
			break;
		case 6:
			view.setImageResource(R.drawable.im_number6);
			break;
		case 7:
			view.setImageResource(R.drawable.im_number7);
			break;
		case 8:
			view.setImageResource(R.drawable.im_number8);
			break;
		case 9:
			view.setImageResource(R.drawable.im_number9);
			break;
		}
	}

	/**
	 * Moves to the next or previous online appliance, wrapping at the ends; with fewer than two,
	 * nothing happens.
	 */
	private void switchChannel(boolean forward) {
		ArrayList appliances = ApplicationEx.getOnlineAppliances(this);
		String selected = ApplicationEx.getInstance().getApplianceChannelId();
		if ((appliances != null) && (appliances.size() > 1)) {
			// Starts from the index whose CHANNELID matches the saved one, or 0 when there is no
			// match or no saved id. With 3 appliances, index 2 forward wraps to 0 and index 0
			// backward wraps to 2.
			int index = 0;
			for (int i = 0; i < appliances.size(); i++) {
				Map item = (Map) appliances.get(i);
				if (selected != null) {
					if (selected.equals(item.get("CHANNELID"))) {
						index = i;
						break;
					}
				} else {
					index = 0;
				}
			}

			if (forward) {
				index++;
				if (index >= appliances.size())
					index = 0;
			} else {
				index--;
				if (index < 0) {
					index = appliances.size() - 1;
				}
			}

			// The new channel id is saved and the dots, controls and title are updated before the
			// progressDialog check, so a fling made while a dialog is showing still changes the
			// selection; only the status query is skipped.
			Map item = (Map) appliances.get(index);
			ApplicationEx.getInstance().saveApplianceChannelId(
					(String) item.get("CHANNELID"));

			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.query_device_state);
			isWindMode = false;
			stopTipAnimation();
			updateChannelIcons(appliances.size(), index);
			resetControls();

			titleText.setText((CharSequence) item.get("NAME"));

			if (progressDialog != null)
				return;

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			String deviceId = (String) item.get("CHANNELID");
			NetTasks.startStatusQuery(responseHandler, this, deviceId);
		}
	}

	/**
	 * Reads the "LocalVoice" flag from the package-named preferences, defaulting to true when it
	 * has never been written.
	 */
	public static boolean isLocalVoiceEnabled(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		boolean enabled = preferences.getBoolean("LocalVoice", true);
		return enabled;
	}

	/**
	 * Re-places the marker in temperature mode. The marker follows the saved offset only when that
	 * offset rounds to the current tempIndex; otherwise it snaps to tempIndex.
	 */
	void scrollTempValue(int scrollY) {
		int position = 0;
		tempPressImage.setVisibility(View.VISIBLE);

		windPressImage.setVisibility(View.INVISIBLE);

		if (tempIndex < 0) {
			tempIndex = 0;
		}

		if (tempIndex > 13) {
			tempIndex = 13;
		}

		if (scrollY >= 0) {
			position = scrollY;
		} else {
			position = 0;
		}

		// Example: with tempStep 20, tempIndex 5 (22 °C) and scrollY 160, round(160 / 20) = 8
		// differs from 5, so the marker snaps to 5 * 20 = 100. Index 13 always snaps to the full
		// track height.
		if (((int) Math.round(position / tempStep)) != tempIndex) {
			if ((tempIndex < 0) || (tempIndex >= 13)) {
				position = tempPressImage.getHeight();

				pressDipImage.scrollTo(0, position);
			} else {
				position = (int) Math.round(tempStep * tempIndex);
				pressDipImage.scrollTo(0, position);
			}
		} else {
			// When the offset already matches, the two ends are still pinned: 13 to the top of the
			// track and 0 to the bottom.
			if (tempIndex == 13) {
				position = tempPressImage.getHeight();
			} else if (tempIndex == 0) {
				position = 0;
			} else {
				position = scrollY;
			}

			pressDipImage.scrollTo(0, position);
		}
	}

	/**
	 * Shows one page dot per appliance for up to 16 appliances and highlights selectedIndex. A
	 * single appliance hides every dot, and a count above 16 shows only the first 16.
	 */
	private void updateChannelIcons(int count, int selectedIndex) {
		ImageView[] icons = new ImageView[16];

		icons[0] = ((ImageView) findViewById(R.id.ivIcon1));

		icons[1] = ((ImageView) findViewById(R.id.ivIcon2));

		icons[2] = ((ImageView) findViewById(R.id.ivIcon3));

		icons[3] = ((ImageView) findViewById(R.id.ivIcon4));

		icons[4] = ((ImageView) findViewById(R.id.ivIcon5));

		icons[5] = ((ImageView) findViewById(R.id.ivIcon6));

		icons[6] = ((ImageView) findViewById(R.id.ivIcon7));

		icons[7] = ((ImageView) findViewById(R.id.ivIcon8));

		icons[8] = ((ImageView) findViewById(R.id.ivIcon9));

		icons[9] = ((ImageView) findViewById(R.id.ivIcon10));

		icons[10] = ((ImageView) findViewById(R.id.ivIcon11));

		icons[11] = ((ImageView) findViewById(R.id.ivIcon12));

		icons[12] = ((ImageView) findViewById(R.id.ivIcon13));

		icons[13] = ((ImageView) findViewById(R.id.ivIcon14));

		icons[14] = ((ImageView) findViewById(R.id.ivIcon15));

		icons[15] = ((ImageView) findViewById(R.id.ivIcon16));

		if (count == 1) {
			for (int i = 0; i < 16; i++) {
				ImageView iv = icons[i];
				iv.setVisibility(View.GONE);
			}
		} else {
			if (count > 16)
				count = 16;
			for (int i = 0; i < count; i++) {
				ImageView iv = icons[i];
				iv.setVisibility(View.VISIBLE);
				if (i == selectedIndex) {
					iv.setBackgroundResource(R.drawable.flipper_selected);
				} else {
					iv.setBackgroundResource(R.drawable.flipper_normal);
				}
			}
			for (int i = count; i < 16; i++) {
				ImageView iv = icons[i];
				iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows a modal prompt with a single confirm button, whose DismissDialogListener handles the
	 * click.
	 */
	private void showMessage(String message) {
		DialogInterface.OnClickListener listener = new DismissDialogListener(this);
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.prompt))
				.setMessage(message)
				.setPositiveButton(getString(R.string.confirm), listener).show();
	}

	/**
	 * Shows the target as two digit images; for example, tempIndex 9 gives 26, so tens 2 and ones
	 * 6. Fan mode 5 and unknown mode 0 show the rod drawable in both slots, since the target does
	 * not apply there.
	 */
	private void updateTempDigits(int mode) {
		int tempValue = tempIndex + 17;
		int tens = tempValue / 10;
		int ones = tempValue % 10;
		if ((mode == 5) || (mode == 0)) {
			bigValueImage.setImageResource(R.drawable.rod);
			smallValueImage.setImageResource(R.drawable.rod);
		} else {
			setDigitImage(bigValueImage, tens);
			setDigitImage(smallValueImage, ones);
		}
	}

	/**
	 * Picks the fan icon for a speed code; 6 and 7 share the auto icon, and any other value leaves
	 * the current icon.
	 */
	private void setWindIcon(int level) {
		switch (level) {
		case 1:
			windValueImage.setImageResource(R.drawable.cn_windspeed_low);
			return;
		case 2:
			windValueImage.setImageResource(R.drawable.cn_windspeed_mid);
			return;
		case 3:
			windValueImage.setImageResource(R.drawable.cn_windspeed_high);
			return;
		case 4:
			windValueImage.setImageResource(R.drawable.cn_windspeed_hard);
			return;
		case 5:
			windValueImage.setImageResource(R.drawable.cn_windspeed_mute);
			return;
		case 6:
			windValueImage.setImageResource(R.drawable.cn_windspeed_auto);
			return;
		case 7:
			windValueImage.setImageResource(R.drawable.cn_windspeed_auto);
			return;
		}

	}

	/**
	 * Plays the tip animation on the fan menu only when the power state is "1", compared ignoring
	 * case.
	 */
	public final void startTipAnimation() {
		if ("1".equalsIgnoreCase(device.getPowerState())) {
			if (tipAnimation != null) {
				windMenuImage.startAnimation(tipAnimation);
			}
		}
	}

	/**
	 * Clears the animation only if it has started, so calling this before onCreate has loaded the
	 * animation or the views does nothing.
	 */
	public final void stopTipAnimation() {
		if ((tipAnimation != null) && (windMenuImage != null)
				&& (tipAnimation.hasStarted())) {
			windMenuImage.clearAnimation();
		}
	}

	/**
	 * Rounds to a whole degree and clamps to 17..30 before storing the value as the device's
	 * target text; for example, 16.4 becomes 17 and 29.6 becomes 30.
	 */
	public final void saveTemperature(double value) {

		value = Math.round(value);

		if (value < 17.0D) {
			value = 17.0D;
		}

		if (value > 30.0D) {
			value = 30.0D;
		}

		device.setTargetTemperature(String.valueOf((int) value));
	}

	/**
	 * Sets tempIndex from a touch at screen height y and moves both the marker and the floating
	 * value label with it.
	 */
	public final void updateTempFromTouch(float y) {
		tempPressImage.setVisibility(View.VISIBLE);
		windPressImage.setVisibility(View.INVISIBLE);
		windSetLayout.setVisibility(View.INVISIBLE);

		tempSetLayout.setVisibility(View.VISIBLE);

		// Position is measured upward from the bottom of the track: the track height minus the
		// touch's distance below the track's top. With height 260 and a touch 60 px below the top,
		// position is 200; with tempStep 20 that gives index 10, shown as 27.
		int position = tempPressImage.getHeight()
				- Math.round(y - pressLayout.getTop() - tempPressImage.getTop());

		// A touch below the track gives 17 °C with the marker at 0; a touch above it gives 30 °C
		// with the marker at full height.
		if (position < 0) {
			tempIndex = 0;
			position = 0;
		} else if (position < tempPressImage.getHeight()) {
			tempIndex = (int) Math.round(position / tempStep);
			if (tempIndex > 13) {
				tempIndex = 13;
			}
		} else {
			position = tempPressImage.getHeight();
			tempIndex = 13;
		}

		pressDipImage.scrollTo(0, position);
		// setValueLayout is scrolled by the same amount so that the value label rides alongside
		// the marker.
		setValueLayout.scrollTo(0, position);

		tempSetValueText.setText(String.valueOf(tempIndex + 17));
	}

	/**
	 * Puts the marker at the fixed spot for a fan level. Levels 1 and 5 go one step up, level 4
	 * goes three steps up, and 6 or 7 go to the top of the track (height minus 1).
	 */
	public final void scrollToWindLevel(int level, int defaultScrollY) {
		if (level == 5) {
			int position = (int) Math.floor(windStep * 1.0D);
			pressDipImage.scrollTo(0, position);
		} else if (level == 1) {
			int position = (int) Math.floor(windStep * 1.0D);
			pressDipImage.scrollTo(0, position);
		} else if (level == 4) {
			double step = 3.0D * windStep;
			int position = (int) Math.floor(step);
			pressDipImage.scrollTo(0, position);
		} else if ((level == 6) || (level == 7)) {
			double step = windPressImage.getHeight() - 1;
			int position = (int) Math.floor(step);
			pressDipImage.scrollTo(0, position);
		} else if ((level <= 0) || (level >= 4)) {
			double step = 0.0D;
			pressDipImage.scrollTo(0, (int) step);
		} else {
			pressDipImage.scrollTo(0, defaultScrollY - 1);
		}
	}

	/**
	 * Switches the slider between temperature and fan speed for a device mode and redraws its
	 * labels, greying and marker. Modes 1 and 3 select temperature and mode 5 selects fan; any
	 * other mode keeps the current isWindMode.
	 */
	public final void setWindMode(int deviceMode, boolean locateTail) {
		boolean isNew = false;
		int oldScrollY = 0;

		// On a real switch the outgoing side's marker offset is saved and isNew is set, so the
		// incoming side restores its own saved offset instead of inheriting the other side's.
		if ((deviceMode == 1) || (deviceMode == 3)) {
			if (isWindMode) {
				fanScrollY = pressDipImage.getScrollY();
				isNew = true;
			}

			isWindMode = false;

		} else {
			if (deviceMode == 5) {
				if (!isWindMode) {
					tempScrollY = pressDipImage.getScrollY();
					isNew = true;
				}

				isWindMode = true;

			}

		}

		if (isWindMode) {
			tempSelectImage.setVisibility(View.INVISIBLE);

			maxValueText.setText(getString(R.string.windspeed_hard));
			minValueText.setText(getString(R.string.windspeed_low));

			windSelectImage.setVisibility(View.VISIBLE);
			focusWindControls();

			// locateTail puts the fan marker at the top of the track, which scrollWindValue reads
			// as level 6; the mode setters pass true when they have just reset the wind speed to
			// 6.
			if (locateTail)
				oldScrollY = windPressImage.getHeight() - 1;
			else {
				oldScrollY = isNew ? fanScrollY : pressDipImage.getScrollY();
			}

			scrollWindValue(oldScrollY);

			if (!"1".equalsIgnoreCase(device.getPowerState()))
				stopTipAnimation();
			else
				startTipAnimation();
		} else {
			tempSelectImage.setVisibility(View.VISIBLE);

			maxValueText.setText(String.valueOf(30)
					+ getString(R.string.degree_celsius));
			minValueText.setText(String.valueOf(17)
					+ getString(R.string.degree_celsius));

			windSelectImage.setVisibility(View.INVISIBLE);
			focusTempControls();

			oldScrollY = isNew ? tempScrollY : pressDipImage.getScrollY();

			// The temperature side never uses locateTail: it resumes either from the saved offset
			// or from the current one.
			scrollTempValue(oldScrollY);

			stopTipAnimation();
		}
	}

	/**
	 * Stores tempIndex + 17 as the target temperature. While the power is not "1" only the digits
	 * are redrawn; while it is on, the value is sent as command 8.
	 */
	public final void sendTemperature(Activity activity) {

		if (device == null) {
			return;
		}
		int nTemp = tempIndex + 17;
		String temperature = String.valueOf(nTemp);
		device.setTargetTemperature(temperature);

		if (!"1".equals(device.getPowerState())) {
			int mode = getModeCode();
			updateTempDigits(mode);
		} else {
			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.set_temperature);
			// The new target is already in device when this returns early on a busy dialog, so it
			// goes out with whatever command is sent next.
			if (progressDialog != null)
				return;

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			// A command needs mode, target and wind speed all present. If any is missing, the
			// dialog just opened is closed again and nothing is sent.
			if ((device == null) || (device.getMode() == null)
					|| (device.getTargetTemperature() == null)
					|| (device.getWindSpeed() == null)) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				return;
			}
			String deviceId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequest(responseHandler, activity, deviceId, 8,
					device);
		}
	}

	/**
	 * Sizes the status text from its own measured height: pixels divided by density, less 10. For
	 * example, 90 px at density 1.5 gives 60, so the text size is 50.
	 */
	public final void initTitleTextSize() {
		if (titleInitialized)
			return;

		int height = stateText.getMeasuredHeight();

		titleInitialized = true;

		float density = ApplicationEx.getInstance().getDensity();
		double size = height / density;
		stateText.setTextSize((float) (size - 10.0D));
	}

	public final void onTempTouch(float y) {
		updateTempFromTouch(y);
	}

	/**
	 * Stores windLevel as the wind speed. While the power is not "1" only the fan icon changes;
	 * while it is on, a speed-specific command is sent.
	 */
	public final void sendWindSpeed(Activity activity) {
		if ((device == null) || (activity == null)) {
			return;
		}

		int nWind = windLevel;
		String speed = String.valueOf(nWind);
		device.setWindSpeed(speed);

		if (!"1".equals(device.getPowerState())) {
			setWindIcon(windLevel);
		} else {
			// Codes 1, 2, 3, 4 and 6 each have their own busy text; 5, 7 and anything else fall
			// back to the generic one.
			String message = "";

			if (speed.equals(String.valueOf(1)))
				message = ApplicationEx.getInstance().getProcessingText(
						R.string.set_windspeed_low);
			else if (speed.equals(String.valueOf(2)))
				message = ApplicationEx.getInstance().getProcessingText(
						R.string.set_windspeed_mid);
			else if (speed.equals(String.valueOf(3)))
				message = ApplicationEx.getInstance().getProcessingText(
						R.string.set_windspeed_high);
			else if (speed.equals(String.valueOf(4)))
				message = ApplicationEx.getInstance().getProcessingText(
						R.string.set_windspeed_hard);
			else if (speed.equals(String.valueOf(6)))
				message = ApplicationEx.getInstance().getProcessingText(
						R.string.set_windspeed_auto);
			else {
				message = ApplicationEx.getInstance().getProcessingText(
						R.string.set_windspeed);
			}

			if (progressDialog != null)
				return;

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			if ((device == null) || (device.getMode() == null)
					|| (device.getTargetTemperature() == null)
					|| (device.getWindSpeed() == null)) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				return;
			}

			// Command codes follow the same split: 1 to 4 map to 32 to 35, 6 maps to 36, and every
			// other level goes out as command 9.
			int event = 0;
			if (speed.equals(String.valueOf(1))) {
				event = 32;
			} else if (speed.equals(String.valueOf(2))) {
				event = 33;
			} else if (speed.equals(String.valueOf(3))) {
				event = 34;
			} else if (speed.equals(String.valueOf(4))) {
				event = 35;
			} else if (speed.equals(String.valueOf(6))) {
				event = 36;
			} else {
				event = 9;
			}

			String channelId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequest(responseHandler, activity, channelId, event,
					device);
		}
	}

	/**
	 * Sizes the five mode buttons to a 240:114 shape inside bodyLayout. The products are computed
	 * in int before being widened, so fractions are truncated.
	 */
	public final void layoutModeButtons() {
		if (measuredDone) {
			return;
		}
		int parentHeight = bodyLayout.getMeasuredHeight();
		int parentWidth = bodyLayout.getMeasuredWidth();
		// The flag is set before the zero check, so a zero-sized measurement is not retried until
		// onWindowFocusChanged clears the flag.
		measuredDone = true;
		double width = parentWidth * 114 / 240;
		double height = parentHeight * 240 / 114;
		if ((width == 0) || (height == 0))
			return;
		RelativeLayout.LayoutParams params;
		// Example: at 480 by 300, the button height 480 * 114 / 240 = 228 fits, so the buttons
		// span the full width, 228 px tall and bottom-aligned. Otherwise they are made 240/114 of
		// the height wide and centred.
		if (width <= parentHeight) {
			params = new RelativeLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, (int) width);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		} else {
			params = new RelativeLayout.LayoutParams((int) height,
					FrameLayout.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		modeAutoButton.setLayoutParams(params);
		modeCoolButton.setLayoutParams(params);
		modeDryButton.setLayoutParams(params);
		modeHeatButton.setLayoutParams(params);
		modeFanButton.setLayoutParams(params);
	}

	/**
	 * Sets windLevel from a touch at screen height y, measured upward from the track bottom the
	 * same way as updateTempFromTouch does.
	 */
	public final void updateWindFromTouch(float y) {
		tempPressImage.setVisibility(View.INVISIBLE);
		windPressImage.setVisibility(View.VISIBLE);

		tempSetLayout.setVisibility(View.INVISIBLE);
		windSetLayout.setVisibility(View.VISIBLE);

		int position = windPressImage.getHeight()
				- (int) Math.floor(y - pressLayout.getTop()
						- windPressImage.getTop());

		if (position < 0) {
			windLevel = 1;
			position = 0;
		} else if (position < windPressImage.getHeight()) {
			// Each quarter of the track is one level: with windStep 50, position 120 gives
			// floor(2.4) + 1 = 3. Positions in the top quarter give 4, which is read as 6, as is
			// any touch above the track.
			windLevel = (int) Math.floor(position / windStep) + 1;
			if (windLevel >= 4) {
				windLevel = 6;
			}
		} else {
			position = windPressImage.getHeight() - 1;
			windLevel = 6;
		}

		pressDipImage.scrollTo(0, position);
		setValueLayout.scrollTo(0, position);

		// Only the four levels touch input can produce have a label text; level 6 shows the
		// windspeed_hard string.
		switch (windLevel) {
		case 1:
			windSetValueText.setText(getString(R.string.windspeed_low));
			break;
		case 2:
			windSetValueText.setText(getString(R.string.windspeed_mid));
			break;
		case 3:
			windSetValueText.setText(getString(R.string.windspeed_high));
			break;
		case 6:
			windSetValueText.setText(getString(R.string.windspeed_hard));
			break;
		}

	}

	/**
	 * Sizes the two digit images to a 63:98 shape (width to height) inside tempValueLayout. For
	 * example, a layout 126 px wide needs 98 px of height; if the layout is that tall, each digit
	 * takes half the width and is 98 px high.
	 */
	public final void layoutTempImages() {
		if (tempValueInitialized)
			return;

		int parentHeight = tempValueLayout.getMeasuredHeight();
		int parentWidth = tempValueLayout.getMeasuredWidth();
		double width = parentWidth * 49 / 63;
		double height = parentHeight * 63 / 98;
		tempValueInitialized = true;
		if ((width == 0) || (height == 0)) {
			return;
		} else if (width <= parentHeight) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					parentWidth / 2, (int) width);

			bigValueImage.setLayoutParams(params);
			smallValueImage.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) height, FrameLayout.LayoutParams.FILL_PARENT);

			bigValueImage.setLayoutParams(params);
			smallValueImage.setLayoutParams(params);
		}

	}

	public final void onWindTouch(float y) {
		updateWindFromTouch(y);
	}

	/**
	 * Same sizing scheme as layoutTempImages for the unit image, using a 33:30 shape.
	 */
	public final void layoutTempUnit() {
		if (tempUnitInitialized)
			return;

		int parentHeight = tempUnitLayout.getMeasuredHeight();
		int parentWidth = tempUnitLayout.getMeasuredWidth();
		double width = parentWidth * 30 / 33;
		double height = parentHeight * 33 / 30;
		tempUnitInitialized = true;
		if ((width == 0) || (height == 0)) {
			return;
		} else if (width <= parentHeight) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, (int) width);

			tempUnitImage.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) height, FrameLayout.LayoutParams.FILL_PARENT);

			tempUnitImage.setLayoutParams(params);
		}
	}

	/**
	 * Temperature mode look: the temperature images keep their colours, and the fan images are
	 * multiplied by light grey.
	 */
	public final void focusTempControls() {
		tempSetView.getDrawable().clearColorFilter();
		bigValueImage.getDrawable().clearColorFilter();
		smallValueImage.getDrawable().clearColorFilter();
		tempUnitImage.getDrawable().clearColorFilter();
		setWindImage.getDrawable().setColorFilter(disabledColor,
				PorterDuff.Mode.MULTIPLY);
		windMenuImage.getDrawable().setColorFilter(disabledColor,
				PorterDuff.Mode.MULTIPLY);
		windValueImage.getDrawable().setColorFilter(disabledColor,
				PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Fan mode look, the mirror of focusTempControls.
	 */
	public final void focusWindControls() {
		tempSetView.getDrawable().setColorFilter(disabledColor,
				PorterDuff.Mode.MULTIPLY);
		bigValueImage.getDrawable().setColorFilter(disabledColor,
				PorterDuff.Mode.MULTIPLY);
		smallValueImage.getDrawable().setColorFilter(disabledColor,
				PorterDuff.Mode.MULTIPLY);
		tempUnitImage.getDrawable().setColorFilter(disabledColor,
				PorterDuff.Mode.MULTIPLY);

		setWindImage.getDrawable().clearColorFilter();
		windMenuImage.getDrawable().clearColorFilter();
		windValueImage.getDrawable().clearColorFilter();
	}

	/**
	 * Hides the floating value label, then sends the target chosen on the slider.
	 */
	public final void confirmTemp() {
		tempSetLayout.setVisibility(View.INVISIBLE);

		sendTemperature(this);
	}

	/**
	 * Wind counterpart of confirmTemp.
	 */
	public final void confirmWind() {
		windSetLayout.setVisibility(View.INVISIBLE);

		sendWindSpeed(this);
	}

	/**
	 * Sizes the slider track and marker and derives the pixel steps that every slider method uses;
	 * it must run before tempStep and windStep reflect the screen.
	 */
	public final void layoutPressView() {
		if (rightPressInitialized)
			return;

		int parentHeight = pressLayout.getMeasuredHeight();
		int parentWidth = pressLayout.getMeasuredWidth();
		rightPressInitialized = true;
		double width = parentWidth * 400 / 29;
		double height = parentHeight * 29 / 400;
		if ((width == 0) || (height == 0)) {
			return;
		} else if (width <= parentHeight) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, (int) width);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			tempPressImage.setLayoutParams(params);
			windPressImage.setLayoutParams(params);
			pressDipImage.setLayoutParams(params);

			// The track has 13 temperature intervals (17 to 30) and 4 fan intervals.
			tempStep = width / 13.0D;
			windStep = width / 4.0D;
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) height, FrameLayout.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			tempPressImage.setLayoutParams(params);
			windPressImage.setLayoutParams(params);
			pressDipImage.setLayoutParams(params);

			// In this branch the steps come from integer division: a 400 px high layout gives
			// tempStep 30 and windStep 100.
			tempStep = parentHeight / 13;
			windStep = parentHeight / 4;
		}
	}

	/**
	 * Same sizing scheme for the plus and minus buttons, using a 118:105 shape.
	 */
	public final void layoutAddMinus() {
		if (addButtonInitialized) {
			return;
		}

		int parentHeight = addLayout.getMeasuredHeight();
		int parentWidth = addLayout.getMeasuredWidth();
		addButtonInitialized = true;
		double width = parentWidth * 105 / 118;
		double height = parentHeight * 118 / 105;
		if ((width == 0) || (height == 0)) {
			return;
		} else if (width <= parentHeight) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, (int) width);

			addButton.setLayoutParams(params);
			minButton.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) height, FrameLayout.LayoutParams.FILL_PARENT);

			addButton.setLayoutParams(params);
			minButton.setLayoutParams(params);
		}
	}

	/**
	 * Sizes two things inside setValueLayout: the temperature label box to a 146:159 shape and the
	 * fan label box to a 139:107 shape. The fan part runs even when the first part is skipped for
	 * a zero size.
	 */
	public final void layoutSetValues() {
		if (setValueInitialized) {
			return;
		}

		int parentHeight = setValueLayout.getMeasuredHeight();
		int parentWidth = setValueLayout.getMeasuredWidth();
		setValueInitialized = true;
		double width = parentWidth * 159 / 146;
		double height = parentHeight * 146 / 159;
		if ((width != 0) && (height != 0)) {
			if (width <= parentHeight) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						parentWidth, (int) width);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				tempSetLayout.setLayoutParams(params);

				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						parentWidth, (int) width);
				tempSetValueText.setLayoutParams(params1);
				double t_hight1 = width;

				Log.i("width", String.valueOf(parentWidth) + "width");
				Log.i("t_hight1", String.valueOf(t_hight1) + "t_hight1");
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) height, parentHeight);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				tempSetLayout.setLayoutParams(params);

				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						(int) height, parentHeight);
				tempSetValueText.setLayoutParams(params1);

				Log.i("t_width1", String.valueOf(parentWidth) + "t_width1");
				Log.i("height", String.valueOf(parentHeight) + "height");
			}
		}

		width = parentWidth * 107 / 139;
		height = parentHeight * 139 / 107;
		if ((width == 0) || (height == 0)) {
			return;
		} else if (width <= parentHeight) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, (int) width);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			windSetLayout.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, (int) height);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			windSetLayout.setLayoutParams(params);
		}
	}

	/**
	 * One tick of a voice session. It alternates the microphone image, and on the 12th tick closes
	 * the dialog, stops the timer and stops listening; at one tick per second that is about 12 s.
	 */
	public final void onVoiceTick() {
		if (voiceDialog != null) {
			dismissCounter += 1;

			if (dismissCounter >= 12) {
				dismissCounter = 0;
				voiceDialog.dismiss();
				voiceDialog = null;

				if (listenTimer != null) {
					listenTimer.cancel();
					listenTimer = null;
				}

				recognizer.stopListening();
			} else {
				ImageView iv = (ImageView) voiceDialog.findViewById(R.id.iv3);

				if (!voiceIconToggle) {
					iv.setImageResource(R.drawable.voice_1);
					voiceIconToggle = true;
				} else {
					iv.setImageResource(R.drawable.voice_2);
					voiceIconToggle = false;
				}

				iv.refreshDrawableState();
			}
		} else {
			dismissCounter = 0;

			if (listenTimer != null) {
				listenTimer.cancel();
				listenTimer = null;

			}

			recognizer.stopListening();
		}
	}

	/**
	 * Opens the listening dialog, starts recognition with the "ac" grammar, and starts the
	 * one-second tick timer. It does nothing while a dialog is already open, so repeated taps do
	 * not start a second session.
	 */
	public final void startVoiceRecognition() {
		if (voiceDialog == null) {
			SpeechDialogBuilder builder = new SpeechDialogBuilder(this);
			builder.setMessage("Custom title");
			builder.setTitle("Custom body");
			builder.setNegativeButton("Cancel", new VoiceDialogNegativeListener(this));
			builder.setPositiveButton("Confirm", new VoiceDialogPositiveListener(this));

			voiceDialog = builder.create();
			voiceDialog.show();

			recognizer
					.startListening(recognizerListener, "ac",
							"plain_result=1,asr_sch=1,vad_bos=10000,vad_eos=1000",
							null);

			listenTimer = new Timer();
			listenTask = new VoiceTickTimerTask(this);

			// The first tick comes one second after listening starts, then one follows every
			// second.
			listenTimer.schedule(listenTask, 1000L, 1000L);
		}
	}

	public final void closeActivity() {
		finish();
	}

	/**
	 * Ends a listening session's tick count, so the next session again gets its full 12 ticks.
	 */
	static void recordEnd() {
		dismissCounter = 0;
	}

	/**
	 * Runs on a pre-draw until it succeeds: the slider marker is placed from the measured track, so
	 * the loaded value is placed again once the track has a height.
	 */
	public final void initValues() {
		if ((device == null) || (tempPressImage.getHeight() == 0)) {
			return;
		}
		// An unknown or non-numeric mode gives 0, so placement waits for a status that carries a
		// real mode.
		int mode = toIntOrZero(device.getMode());
		if (mode == 0) {
			return;
		}
		valueInitialized = true;
		setWindMode(mode, false);
	}

	// Starts the prepared sound clip; soundOn is false unless the ringer is in normal mode.
	void playOpenSound() {
		if (soundOn && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * Restarts the tip animation after a configuration change; startTipAnimation plays it again
	 * only if the power is on.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		stopTipAnimation();
		startTipAnimation();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// It has to be requested before setContentView or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		// Recreation: restores slider state, layout flags and the title from the Bundle, using the
		// keys onSaveInstanceState writes, and reloads device from DeviceUtils instead of
		// querying.
		if (savedInstanceState != null) {
			firstResume = savedInstanceState.getBoolean("m_bFirstResume");
			titleInitialized = savedInstanceState
					.getBoolean("initTitleTextKey");
			measuredDone = savedInstanceState.getBoolean("hasMeasured");
			tempValueInitialized = savedInstanceState
					.getBoolean("initTempValueKey");
			valueInitialized = savedInstanceState.getBoolean("initValueKey");
			windImageInitialized = savedInstanceState
					.getBoolean("initWindImage");
			tempUnitInitialized = savedInstanceState.getBoolean("initTempUnit");
			tempSelectInitialized = savedInstanceState
					.getBoolean("initTempSelect");
			rightPressInitialized = savedInstanceState
					.getBoolean("initRightPress");
			addButtonInitialized = savedInstanceState
					.getBoolean("initAddButton");
			setValueInitialized = savedInstanceState.getBoolean("initSetValue");
			isWindMode = savedInstanceState.getBoolean("isWindMode");

			windLevel = savedInstanceState.getInt("windValueData");
			tempIndex = savedInstanceState.getInt("tempValueData");

			tempStep = savedInstanceState.getDouble("tempUintData");
			windStep = savedInstanceState.getDouble("windUintData");

			tempScrollY = savedInstanceState.getInt("set_temp_scrolly");
			fanScrollY = savedInstanceState.getInt("set_fan_scrolly");

			leftButtonTitle = savedInstanceState.getString("LeftButtonTitle");

			device = DeviceUtils.loadStatus(this);

			firstResume = false;

		} else {
			firstResume = true;

			// A fresh start expects the launching intent to carry extras with a "LeftButtonTitle"
			// entry.
			leftButtonTitle = (String) getIntent().getExtras().getSerializable(
					"LeftButtonTitle");
		}

		recognizer = SpeechRecognizer
				.createRecognizer(
						this,
						"appid=YOUR_APP_ID,surl=http://mdkt.voicecloud.cn/index.htm,bsts=0");

		SharedPreferences preferences = getSharedPreferences(
				getPackageName(), Context.MODE_PRIVATE);
		String rate = preferences.getString(
				getString(R.string.preference_key_isr_rate),
				getString(R.string.preference_default_isr_rate));

		// A rate preference that matches none of the four names leaves the recognizer's sample
		// rate as created.
		if (rate.equals("rate8k")) {
			recognizer.setSampleRate(SpeechConfig.RATE.rate8k);
		} else if (rate.equals("rate11k")) {
			recognizer.setSampleRate(SpeechConfig.RATE.rate11k);
		} else if (rate.equals("rate16k")) {
			recognizer.setSampleRate(SpeechConfig.RATE.rate16k);
		} else if (rate.equals("rate22k")) {
			recognizer.setSampleRate(SpeechConfig.RATE.rate22k);
		}

		SpeechUser.getUser()
				.login(this,
						null,
						null,
						"appid=YOUR_APP_ID,surl=http://mdkt.voicecloud.cn/index.htm,bsts=0",
						null);

		voicePlayer = SynthesizerPlayer
				.createSynthesizerPlayer(
						this,
						"appid=YOUR_APP_ID,surl=http://mdkt.voicecloud.cn/index.htm,bsts=0");

		voicePlayer.setVoiceName("xiaoyan");

		ttsPlayer = SynthesizerPlayer
				.createSynthesizerPlayer(
						this,
						"appid=YOUR_APP_ID,surl=http://mdkt.voicecloud.cn/index.htm,bsts=0");

		ttsPlayer.setVoiceName("xiaoyan");

		appointmentText = ((TextView) findViewById(R.id.tvMakeAnAppointment));
		voiceControlText = ((TextView) findViewById(R.id.tvVoiceControl));
		sleepText = ((TextView) findViewById(R.id.tvComfortableSleep));
		moreSettingsText = ((TextView) findViewById(R.id.tvMoreSettings));
		leftButton = ((Button) findViewById(R.id.LeftButton));
		rightButton = ((Button) findViewById(R.id.RightButton));
		titleText = ((TextView) findViewById(R.id.Title));
		headLayout = ((RelativeLayout) findViewById(R.id.rlHead));
		stateText = ((TextView) findViewById(R.id.tvAirConditionState));

		voiceControlText.setOnClickListener(mainClickListener);
		appointmentText.setOnClickListener(mainClickListener);
		sleepText.setOnClickListener(mainClickListener);
		moreSettingsText.setOnClickListener(mainClickListener);
		leftButton.setOnClickListener(mainClickListener);
		rightButton.setOnClickListener(mainClickListener);

		headLayout.setBackgroundResource(R.drawable.navigationbar1);
		leftButton.setBackgroundResource(R.drawable.leftbutton_background);
		leftButton.setText(leftButtonTitle);
		rightButton.setBackgroundResource(R.drawable.button_icon_off);
		stateText = ((TextView) findViewById(R.id.tvAirConditionState));
		ViewTreeObserver observer = stateText.getViewTreeObserver();
		// Each pre-draw listener added below sizes or fills its view once that view has been
		// measured.
		observer.addOnPreDrawListener(new TitleTextSizePreDrawListener(this));

		bodyLayout = ((RelativeLayout) findViewById(R.id.body1));

		modeAutoButton = ((Button) findViewById(R.id.im_menu1));
		modeCoolButton = ((Button) findViewById(R.id.im_menu2));
		modeDryButton = ((Button) findViewById(R.id.im_menu3));
		modeHeatButton = ((Button) findViewById(R.id.im_menu4));
		modeFanButton = ((Button) findViewById(R.id.im_menu5));

		modeAutoButton.setOnClickListener(mainClickListener);
		modeCoolButton.setOnClickListener(mainClickListener);
		modeDryButton.setOnClickListener(mainClickListener);
		modeHeatButton.setOnClickListener(mainClickListener);
		modeFanButton.setOnClickListener(mainClickListener);

		observer = bodyLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new ModeButtonsPreDrawListener(this));

		tempClickLayout = ((RelativeLayout) findViewById(R.id.rl_temp_onclick));
		tempSetView = ((ImageView) findViewById(R.id.tv_set_temp));

		tempClickLayout.setOnClickListener(tempClickListener);
		tempSetView.setOnClickListener(tempClickListener);

		tempSetView = ((ImageView) findViewById(R.id.tv_set_temp));

		tempValueLayout = ((LinearLayout) findViewById(R.id.temp_value));

		bigValueImage = ((ImageView) findViewById(R.id.im_big_value));
		smallValueImage = ((ImageView) findViewById(R.id.im_small_value));
		observer = tempValueLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new TempImagesPreDrawListener(this));

		tempUnitLayout = ((LinearLayout) findViewById(R.id.ll_temp_unit));
		tempUnitImage = ((ImageView) findViewById(R.id.im_temp_unit));
		observer = tempUnitLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new TempUnitPreDrawListener(this));

		windValueImage = ((ImageView) findViewById(R.id.tv_wind_value));
		observer = tempSetView.getViewTreeObserver();
		observer.addOnPreDrawListener(new InitValuesPreDrawListener(this));

		windMenuLayout = ((RelativeLayout) findViewById(R.id.ll_wind_select_menu));
		windMenuImage = ((ImageView) findViewById(R.id.im_wind_select_menu));
		windSelectImage = ((ImageView) findViewById(R.id.im_wind_select));
		setWindImage = ((ImageView) findViewById(R.id.tv_set_wind));

		windMenuLayout.setOnClickListener(windClickListener);
		setWindImage.setOnClickListener(windClickListener);

		spareButton = ((Button) findViewById(R.id.bt_spare));
		spareButton.setOnClickListener(cleanAirClickListener);
		observer = windMenuLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new WindMenuPreDrawListener(this));

		tempSelectLayout = ((LinearLayout) findViewById(R.id.ll_temp_select));
		tempSelectImage = ((ImageView) findViewById(R.id.im_temp_select));
		observer = tempSelectLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new TempSelectPreDrawListener(this));

		progressTouchLayout = ((LinearLayout) findViewById(R.id.ll_progress_touch));
		progressTouchLayout.setOnTouchListener(new SliderTouchListener(this));

		pressLayout = ((RelativeLayout) findViewById(R.id.rl_press_view));
		tempPressImage = ((ImageView) findViewById(R.id.im_temp_press));
		windPressImage = ((ImageView) findViewById(R.id.im_wind_press));
		pressDipImage = ((ImageView) findViewById(R.id.im_press_dipress));
		// Shows the track image that matches the restored mode, so a recreated screen opens on the
		// correct slider.
		if (isWindMode) {
			tempPressImage.setVisibility(View.INVISIBLE);
			windPressImage.setVisibility(View.VISIBLE);
		} else {
			windPressImage.setVisibility(View.INVISIBLE);
			tempPressImage.setVisibility(View.VISIBLE);
		}
		observer = pressLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new PressViewPreDrawListener(this));

		addLayout = ((LinearLayout) findViewById(R.id.ll_add));
		addButton = ((Button) findViewById(R.id.bt_add));
		addButton.setOnClickListener(new PlusButtonListener(this));
		minButton = ((Button) findViewById(R.id.bt_min));
		minButton.setOnClickListener(new MinusButtonListener(this));
		observer = pressLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new AddMinusPreDrawListener(this));

		maxValueText = ((TextView) findViewById(R.id.tv_max_value));
		maxValueText.setText(String.valueOf(30));
		minValueText = ((TextView) findViewById(R.id.tv_min_value));
		minValueText.setText(String.valueOf(17));

		setValueLayout = ((RelativeLayout) findViewById(R.id.rl_set_value));
		tempSetLayout = ((LinearLayout) findViewById(R.id.ll_temp_set_value));
		windSetLayout = ((LinearLayout) findViewById(R.id.ll_wind_set_value));
		tempSetValueText = ((TextView) findViewById(R.id.tv_temp_set_value));
		windSetValueText = ((TextView) findViewById(R.id.tv_wind_set_value));
		observer = setValueLayout.getViewTreeObserver();

		observer.addOnPreDrawListener(new SetValuesPreDrawListener(this));

		resetModeButtons();

		gestureDetector = new GestureDetector(this);

		// Fresh start: reset the controls, show the saved appliance's title, and query its status
		// behind the busy dialog.
		if (savedInstanceState == null) {

			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.query_device_state);
			isWindMode = false;
			stopTipAnimation();
			resetControls();

			refreshChannelTitle();

			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, "", message);
				progressDialog.setCancelable(false);

				String deviceId = ApplicationEx.getInstance().getApplianceChannelId();
				NetTasks.startStatusQuery(responseHandler, this, deviceId);
			}

		} else {
			setValueLayout.invalidate();
		}

		tipAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
		LinearInterpolator interpolator = new LinearInterpolator();
		tipAnimation.setInterpolator(interpolator);

		// The indoor air check runs on the timer thread, because AirQualityHandler fetches the sensor
		// reading over the network.
		pollTimer = new Timer();
		pollTask = new TimerTask() {
			public void run() {
				airQualityHandler.dispatchMessage(airQualityHandler.obtainMessage(0));
			}
		};
		// The first poll runs one minute after creation, then once a minute until onDestroy
		// cancels the timer.
		pollTimer.schedule(pollTask, 60000L, 60000L);

		instance = this;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the voice prompt screen returns RESULT_OK, when "don't show again" is ticked. The
		// choice is kept and voice control starts.
		if (resultCode == RESULT_OK) {
			ApplicationEx.getInstance().setCloseVoicePrompt(true);
			startVoiceRecognition();
		}
	}

	/**
	 * Writes an empty ApplianceChannelID into the package preferences, stops animation, dialog,
	 * both timers and the sound clip, and drops the static instance only if it still points here.
	 */
	protected void onDestroy() {
		SharedPreferences.Editor editor = getSharedPreferences(
				getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putString("ApplianceChannelID", "");
		editor.commit();

		stopTipAnimation();

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}

		if (listenTimer != null) {
			listenTimer.cancel();
			listenTimer = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (instance == this) {
			instance = null;
		}

		super.onDestroy();
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A horizontal drag of more than 120 px to the left goes to the next appliance, and one to the
	 * right goes to the previous; the event is reported handled either way.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("Fling", "Fling Happened!");

		if (e1.getX() - e2.getX() > 120.0F) {

			switchChannel(true);

		} else if (e1.getX() - e2.getX() < -120.0F) {

			switchChannel(false);
		}

		return true;
	}

	public void onLongPress(MotionEvent e) {
	}

	public void onPause() {
		super.onPause();
	}

	public void onRestart() {
		super.onRestart();
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Refreshes the title on every resume. Later resumes also reload device from DeviceUtils and
	 * redraw, picking up changes made while other screens were in front.
	 */
	protected void onResume() {
		super.onResume();

		String name = ApplicationEx.getInstance().getApplianceName(this);
		titleText.setText(name);

		if (!firstResume) {

			device = DeviceUtils.loadStatus(this);
			refreshStatus();

		} else {

			firstResume = false;
		}

		soundOn = true;

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			soundOn = false;
		}

		// The clip is built at most once, at a tenth of full volume. If reading it fails,
		// mediaPlayer is left null and the next resume tries again.
		if ((soundOn) && (mediaPlayer == null)) {

			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.open);

			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1F, 0.1F);
				mediaPlayer.prepare();
			} catch (IOException ex) {
				mediaPlayer = null;

			}

		}

	}

	/**
	 * Every key written here is read back in onCreate under the same name, so renaming one side
	 * alone loses that value on recreation.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("m_bFirstResume", firstResume);
		outState.putBoolean("initTitleTextKey", titleInitialized);
		outState.putBoolean("hasMeasured", measuredDone);
		outState.putBoolean("initTempValueKey", tempValueInitialized);
		outState.putBoolean("initValueKey", valueInitialized);

		outState.putBoolean("initWindImage", windImageInitialized);
		outState.putBoolean("initTempUnit", tempUnitInitialized);
		outState.putBoolean("initTempSelect", tempSelectInitialized);
		outState.putBoolean("initRightPress", rightPressInitialized);

		outState.putBoolean("isWindMode", isWindMode);
		outState.putBoolean("initAddButton", addButtonInitialized);
		outState.putBoolean("initSetValue", setValueInitialized);

		outState.putInt("windValueData", windLevel);
		outState.putInt("tempValueData", tempIndex);
		outState.putDouble("tempUintData", tempStep);
		outState.putDouble("windUintData", windStep);

		outState.putInt("set_temp_scrolly", tempScrollY);
		outState.putInt("set_fan_scrolly", fanScrollY);

		outState.putString("LeftButtonTitle", leftButtonTitle);
		super.onSaveInstanceState(outState);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	/**
	 * Touches that no child view consumes go to the gesture detector.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("Fling", "Activity onTouchEvent!");
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Runs on both gaining and losing focus: all layout flags are cleared and the sizing methods
	 * rerun, so views are sized from fresh measurements. valueInitialized is cleared as well,
	 * though initValues is not called from here.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		titleInitialized = false;
		measuredDone = false;
		tempValueInitialized = false;
		tempUnitInitialized = false;
		valueInitialized = false;
		windImageInitialized = false;
		tempSelectInitialized = false;
		rightPressInitialized = false;
		addButtonInitialized = false;
		setValueInitialized = false;

		initTitleTextSize();
		layoutModeButtons();

		layoutTempImages();
		layoutTempUnit();

		layoutPressView();
		layoutAddMinus();
		layoutSetValues();

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Flips the power state in device and sends command 2 with the new state and the current sleep
	 * mode; either direction also takes the slider out of wind mode.
	 */
	public final void togglePower() {
		boolean isOn = false;
		if (device != null) {
			isOn = "1".equals(device.getPowerState());
		} else {
			return;
		}

		String message = "";

		if (isOn) {
			if (device == null)
				return;

			isWindMode = false;

			// The flip is made before the busy check, so when a dialog is already up device holds
			// the new state while no command is sent.
			device.setPowerState("0");

			message = ApplicationEx.getInstance().getProcessingText(
					R.string.power_off);
			if (progressDialog != null)
				return;

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			int nSleep = getCosySleepMode();
			if (device == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				return;
			}

			String channelId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequestWithFlag(responseHandler, this, channelId, 2,
					device, false, nSleep);
		}

		else if (device != null) {
			isWindMode = false;
			device.setPowerState("1");

			message = ApplicationEx.getInstance().getProcessingText(
					R.string.power_on);
			if (progressDialog != null) {
				return;
			}

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			int nSleep = getCosySleepMode();
			if (device == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return;
			}

			String channelId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequestWithFlag(responseHandler, this, channelId, 2,
					device, false, nSleep);
		}
	}

	public final void openAppointments() {
		Intent intent = new Intent();
		intent.setClass(this, DailyAppointmentsActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * In family mode only a prompt is shown. Otherwise the voice prompt screen opens until the
	 * user has dismissed it for good, and after that recognition starts directly.
	 */
	public final void onVoiceControlClick() {
		SharedPreferences preferences = getSharedPreferences(
				getPackageName(), Context.MODE_PRIVATE);
		boolean familyMode = preferences.getBoolean("FamilyMode", false);

		if (familyMode) {
			ApplicationEx.getInstance().showConfirmDialog(
					this,
					getString(R.string.prompt),
					getString(R.string.this_function_family_mode_does_not_use),
					false, LoginActivity.class);
		} else {
			if (!ApplicationEx.getInstance().isCloseVoicePrompt()) {

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("ActivityIndex", 0);
				intent.putExtras(bundle);
				intent.setClass(this, SpeechRecognitionIndicatorActivity.class);
				startActivityForResult(intent, 0);
			} else {

				startVoiceRecognition();
			}

		}

	}

	/**
	 * Sleep settings open only while the power is on and the mode is 2 or 4; any other case shows
	 * an explanatory prompt instead.
	 */
	public final void openSleepSettings() {

		if (device == null) {
			return;
		}
		boolean isOn = "1".equals(device.getPowerState());
		if (isOn) {
			int mode = toIntOrZero(device.getMode());

			if ((mode == 2) || (mode == 4)) {
				Intent intent = new Intent();
				intent.setClass(this, ComfortableSleepActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MODE", device.getMode());
				bundle.putSerializable("COSY_SLEEP_MODE", device.getCosySleepMode());
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			} else {
				showMessage(getString(R.string.only_the_cooling_and_heating_mode_supports_sleep_function));

			}

		} else {
			showMessage(getString(R.string.prompt9));
		}
	}

	public final void openMoreSettings() {
		Intent intent = new Intent();
		intent.setClass(this, MoreSettingsActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Mode codes 1 to 5 match the auto, cool, dry, heat and fan buttons focused in refreshStatus,
	 * and each setter sends its own command code (3 to 7 here). This one resets the wind speed to
	 * 6 whether or not the mode changes.
	 */
	public final void setAutoMode() {
		if (device == null) {
			return;
		}

		if (!String.valueOf(1).equals(device.getMode())) {

			device.setMode(String.valueOf(1));
			device.setWindSpeed(String.valueOf(6));
			// The slider is re-placed only when the mode actually changes, with its marker at the
			// top of the fan track.
			setWindMode(1, true);
		} else {
			device.setMode(String.valueOf(1));
			device.setWindSpeed(String.valueOf(6));
		}

		// While powered off, the change is only drawn locally; the device learns of it from
		// whichever command is sent next.
		if (!"1".equals(device.getPowerState())) {

			refreshStatus();

		} else {
			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.set_the_auto_mode);
			if (progressDialog != null) {
				return;
			}

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			int nSleep = getCosySleepMode();
			if (device == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return;
			}

			String channelId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequestWithFlag(responseHandler, this, channelId, 3,
					device, false, nSleep);
		}
	}

	/**
	 * Cool resets the wind speed to 6 only when switching into this mode; reselecting it keeps the
	 * current speed.
	 */
	public final void setCoolMode() {
		if (device == null) {
			return;
		}

		if (!String.valueOf(2).equals(device.getMode())) {
			device.setMode(String.valueOf(2));
			device.setWindSpeed(String.valueOf(6));

			// setWindMode leaves isWindMode unchanged for modes 2 and 4, so it is cleared here
			// first to move the slider to temperature.
			isWindMode = false;

			setWindMode(2, true);
		} else {
			device.setMode(String.valueOf(2));
		}

		if (!"1".equals(device.getPowerState())) {
			refreshStatus();
		} else {
			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.set_the_cool_mode);
			if (progressDialog != null) {
				return;
			}

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			int nSleep = getCosySleepMode();
			if (device == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return;
			}

			String deviceId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequestWithFlag(responseHandler, this, deviceId, 4,
					device, false, nSleep);
		}
	}

	/**
	 * Dry behaves like auto: wind speed 6 in both branches and the temperature slider via
	 * setWindMode(3, true).
	 */
	public final void setDryMode() {
		if (device == null) {
			return;
		}

		if (!String.valueOf(3).equals(device.getMode())) {

			device.setMode(String.valueOf(3));
			device.setWindSpeed(String.valueOf(6));
			setWindMode(3, true);
		} else {
			device.setMode(String.valueOf(3));
			device.setWindSpeed(String.valueOf(6));
		}

		if (!"1".equals(device.getPowerState())) {

			refreshStatus();

		} else {
			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.set_the_dry_mode);
			if (progressDialog != null) {
				return;
			}

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			int nSleep = getCosySleepMode();
			if (device == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return;
			}

			String channelId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequestWithFlag(responseHandler, this, channelId, 5,
					device, false, nSleep);
		}
	}

	/**
	 * Heat mirrors cool, with command 6.
	 */
	public final void setHeatMode() {
		if (device == null) {
			return;
		}

		if (!String.valueOf(4).equals(device.getMode())) {
			device.setMode(String.valueOf(4));
			device.setWindSpeed(String.valueOf(6));

			isWindMode = false;

			setWindMode(4, true);
		} else {
			device.setMode(String.valueOf(4));
		}

		if (!"1".equals(device.getPowerState())) {
			refreshStatus();
		} else {
			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.set_the_heat_mode);
			if (progressDialog != null) {
				return;
			}

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			int nSleep = getCosySleepMode();
			if (device == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return;
			}

			String channelId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequestWithFlag(responseHandler, this, channelId, 6,
					device, false, nSleep);
		}
	}

	/**
	 * Fan-only mode puts the slider on fan speed with its marker at the top; it resets the wind
	 * speed only when switching into this mode.
	 */
	public final void setFanMode() {
		if (device == null) {
			return;
		}

		if (!String.valueOf(5).equals(device.getMode())) {

			device.setMode(String.valueOf(5));
			device.setWindSpeed(String.valueOf(6));
			setWindMode(5, true);
		} else {
			device.setMode(String.valueOf(5));
		}

		if (!"1".equals(device.getPowerState())) {
			refreshStatus();
		} else {
			String message = ApplicationEx.getInstance().getProcessingText(
					R.string.set_the_fan_mode);
			if (progressDialog != null) {
				return;
			}

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.setCancelable(false);

			int nSleep = getCosySleepMode();
			if (device == null) {

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return;
			}

			String channelId = ApplicationEx.getInstance().getApplianceChannelId();
			NetTasks.startHttpRequestWithFlag(responseHandler, this, channelId, 7,
					device, false, nSleep);
		}
	}

	/**
	 * Redraws everything from device: the power icon, the status line, the focused mode, the
	 * digits, the fan icon and the slider. Nothing is drawn when device is null.
	 */
	public final void refreshStatus() {
		if (device != null) {

			StringBuilder message = new StringBuilder();
			message.append(getString(R.string.state));

			String powerState = device.getPowerState();

			// Only a power state of "1" (compared ignoring case) shows the on icon; null, empty
			// and any other text show off.
			if (powerState != null) {
				if (powerState.length() <= 0) {
					rightButton.setBackgroundResource(R.drawable.button_icon_off);
				} else {
					if ("1".equalsIgnoreCase(powerState)) {
						rightButton.setBackgroundResource(R.drawable.button_icon_on);

					} else if ("0".equalsIgnoreCase(powerState)) {

						rightButton
								.setBackgroundResource(R.drawable.button_icon_off);
					} else {
						rightButton
								.setBackgroundResource(R.drawable.button_icon_off);
					}
				}
			} else {

				rightButton.setBackgroundResource(R.drawable.button_icon_off);
			}

			String faultCode = device.getFaultCode();

			// A non-empty fault code other than "0" replaces the power text with the failure text.
			if (faultCode != null) {

				if (faultCode.length() > 0) {

					if (!"0".equals(faultCode)) {
						message.append(getString(R.string.dev_is_failure));

					} else {

						if (powerState != null) {

							if (powerState.length() > 0) {

								if ("1".equalsIgnoreCase(powerState)) {

									message.append(getString(R.string.power_on));

								} else {

									message.append(getString(R.string.power_off));
								}

							} else {
								message.append(getString(R.string.power_off));
							}

						} else {
							message.append(getString(R.string.power_off));
						}

					}

				} else {
					message.append(getString(R.string.power_off));
				}

			} else {
				message.append(getString(R.string.power_off));
			}

			message.append(getString(R.string.indoor));

			// The defaults sit just outside the shown ranges, so a missing or unparseable reading
			// prints "--". Readings print as their original text: "25.5" shows as 25.5, while an
			// indoor "45" (above 40) shows "--".
			double indoor = -1.0D;
			double outdoor = -21.0D;
			String indoorText = device.getIndoorTemperature();
			if ((indoorText != null) && (indoorText.length() > 0)) {
				try {
					indoor = Double.parseDouble(indoorText);
				} catch (NumberFormatException e) {

					indoor = -1.0D;

				}

			}

			String outdoorText = device.getOutdoorTemperature();
			if ((outdoorText != null) && (outdoorText.length() > 0)) {
				try {
					outdoor = Double.parseDouble(outdoorText);
				} catch (NumberFormatException e) {

					outdoor = -21.0D;

				}

			}

			if ((indoor < 0.0D) || (indoor > 40.0D)) {

				message.append("--");
			} else {
				message.append(indoorText);

			}

			message.append(getString(R.string.degree_celsius));
			message.append(getString(R.string.outdoor));

			if ((outdoor < -20.0D) || (outdoor > 60.0D)) {

				message.append("--");
			} else {
				message.append(outdoorText);

			}

			message.append(getString(R.string.degree_celsius));
			stateText.setText(message.toString());
			// With mode 0, meaning unknown or non-numeric, the power and status line are still
			// drawn, but the mode buttons, digits and slider keep their previous look.
			int mode = toIntOrZero(device.getMode());

			if (mode != 0) {
				resetModeButtons();

				switch (mode) {
				case 1:
					modeAutoButton
							.setBackgroundResource(R.drawable.cn_mode_auto_focused);
					break;
				case 2:
					modeCoolButton
							.setBackgroundResource(R.drawable.cn_mode_cool_focused);
					break;
				case 3:
					modeDryButton
							.setBackgroundResource(R.drawable.cn_mode_dry_focused);
					break;
				case 4:
					modeHeatButton
							.setBackgroundResource(R.drawable.cn_mode_heat_focused);
					break;
				case 5:
					modeFanButton
							.setBackgroundResource(R.drawable.cn_mode_fan_focused);
					break;
				}

				String targetText = device.getTargetTemperature();
				// A missing or unparseable target is treated as 26 °C, which gives tempIndex 9.
				double target = 26.0D;
				if ((targetText != null) && (targetText.length() > 0)) {
					try {
						target = Double.parseDouble(targetText);
					} catch (NumberFormatException e) {

						target = 26.0D;

					}

				}

				tempIndex = ((int) Math.round(target) - 17);
				updateTempDigits(mode);

				int nWind = toIntOrZero(device.getWindSpeed());

				setWindIcon(nWind);
				// windLevel is set before setWindMode so that the fan marker snaps to the device's
				// speed rather than to the old slider position.
				windLevel = nWind;
				setWindMode(mode, false);

				refreshChannelTitle();
			}
		}
	}
}
