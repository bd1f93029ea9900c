/*
 * Editor for one sleep curve: ten hourly target temperatures and a sleep length. onCreate reads
 * the MODE and CurveNumber extras, builds a column per hour, loads the stored values or the
 * defaults and draws them. A timer redraws once the layout has been measured. confirmSave sends
 * request 31 to close the active curve. saveCurve writes the curve to the appliance's preferences
 * and sends request 39 with it. progressDialog and silentMode are shared with the handlers.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.js.utility.DeviceUtils;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.ApplianceStatus;

import java.util.Timer;

/**
 * 舒睡曲线柱状图：十个小时各自的设定温度和睡眠时长。保存时曲线存入本空调的状态文件，再以
 * 舒睡模式发送给空调。
 */
public class HistogramActivity extends Activity {
	/**
	 * Default curves, cooling ("2") then heating ("4"), curves 1..3, hours 1..10.
	 */
	private static final int[][] COOL_CURVES = {
			{ 26, 26, 27, 27, 28, 28, 28, 28, 27, 26 },
			{ 25, 25, 26, 26, 27, 27, 27, 27, 26, 25 },
			{ 27, 27, 28, 28, 29, 29, 29, 29, 28, 27 } };
	/**
	 * Rows are indexed by curveNumber - 1 and columns by hour - 1, so heating curve 2 at hour 1
	 * gives 23.
	 */
	private static final int[][] HEAT_CURVES = {
			{ 22, 22, 21, 21, 20, 20, 20, 20, 21, 22 },
			{ 23, 23, 22, 22, 21, 21, 21, 21, 22, 23 },
			{ 21, 21, 20, 20, 19, 19, 19, 19, 20, 21 } };
	private static final int HOURS = 10;
	/**
	 * These bounds limit both the step buttons and prepareSave; the chart scale starts one degree
	 * below MIN_TEMP.
	 */
	private static final int MIN_TEMP = 17;
	private static final int MAX_TEMP = 30;

	/**
	 * Only one dialog is tracked at a time; onDestroy dismisses it if it is still set.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Set when the active curve had to be closed before this one was sent; HistogramSaveHandler
	 * keeps it in the preferences.
	 */
	boolean silentMode = false;

	Handler timerHandler = new HistogramHandler(this);
	/**
	 * closeHandler gets the reply to request 31, and saveHandler the reply to request 39.
	 */
	private Handler closeHandler = new HistogramSaveHandler(this);
	private Handler saveHandler = new SleepCurveHandler(this);
	/**
	 * Timer.cancel in onDestroy discards the pending redraw, so it cannot run after the screen is
	 * gone.
	 */
	private final Timer timer = new Timer();

	// "2" 制冷, "4" 制热
	private String mode = "2";
	// 曲线 1..3
	private int curveNumber = 1;

	/**
	 * Index 0 is hour 1; loadCurve fills the array before the first draw.
	 */
	private int[] temps = new int[HOURS];
	// 睡眠时长（小时）
	private int sleepHours = 8;

	/**
	 * bars, values and barAreas are filled by buildChart and share their hour index with temps.
	 */
	private View[] bars = new View[HOURS];
	private TextView[] values = new TextView[HOURS];
	private LinearLayout[] barAreas = new LinearLayout[HOURS];
	private TextView sleepTimeText = null;

	/**
	 * Keys of the stored curve, in the appliance status file that RequestFactory.loadSchedule
	 * reads.
	 */
	private String curveKey(String field) {
		// For cooling curve 2 at hour 3 this gives sleep_curve_2_2_hour3; the sleep length uses
		// the field name time.
		return "sleep_curve_" + mode + "_" + curveNumber + "_" + field;
	}

	private SharedPreferences curvePreferences() {
		// The file name comes from ApplicationEx.getApplianceKey, so each appliance keeps its own
		// curves.
		return getSharedPreferences(ApplicationEx.getApplianceKey(this), MODE_PRIVATE);
	}

	private void loadCurve() {
		// Any mode other than "4" uses the cooling defaults; a curveNumber outside 1..3 throws
		// ArrayIndexOutOfBoundsException.
		int[] defaults = "4".equals(mode) ? HEAT_CURVES[curveNumber - 1]
				: COOL_CURVES[curveNumber - 1];
		SharedPreferences preferences = curvePreferences();
		for (int i = 0; i < HOURS; i++) {
			// Values are stored as strings; a missing or unparsable entry falls back to that
			// hour's default.
			temps[i] = parseOr(preferences.getString(curveKey("hour" + (i + 1)), null), defaults[i]);
		}
		// The sleep length falls back to 8 hours.
		sleepHours = parseOr(preferences.getString(curveKey("time"), null), 8);
	}

	private static int parseOr(String value, int fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			// Surrounding whitespace is trimmed, so " 26 " reads as 26.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Bar heights follow the temperatures over 16..30 ℃ in the measured chart; the hours past the
	 * sleep time are grey.
	 */
	final void refreshChart() {
		// Heating draws orange bars; every other mode draws blue.
		int barColor = "4".equals(mode) ? Color.rgb(0xFF, 0x88, 0x33) : Color.rgb(0x33, 0x99, 0xFF);
		for (int i = 0; i < HOURS; i++) {
			// Before the first layout pass getHeight returns 0, so a height of 150 dp is used
			// instead.
			int height = barAreas[i].getHeight();
			if (height == 0) {
				height = (int) (150 * getResources().getDisplayMetrics().density);
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bars[i].getLayoutParams();
			// Scale runs from 16 to 30 degrees: with a 300 px area, 26 gives 300 * 10 / 14 = 214
			// px and 17 gives 21 px, with integer division truncating.
			params.height = height * (temps[i] - (MIN_TEMP - 1)) / (MAX_TEMP - (MIN_TEMP - 1));
			bars[i].setLayoutParams(params);
			// With sleepHours at 8, hours 1 to 8 take the mode colour and hours 9 and 10 are grey.
			bars[i].setBackgroundColor(i < sleepHours ? barColor : Color.LTGRAY);
			values[i].setText(String.valueOf(temps[i]));
		}
		sleepTimeText.setText("睡眠时长 " + sleepHours + " 小时");
	}

	/**
	 * Takes the edited curve as it stands now; an active curve is noted as not yet replaced.
	 */
	final void prepareSave() {
		silentMode = false;
		for (int i = 0; i < HOURS; i++) {
			// Each hour is clamped into 17..30 before sending, so a stored 31 goes out as 30.
			if (temps[i] < MIN_TEMP) {
				temps[i] = MIN_TEMP;
			}
			if (temps[i] > MAX_TEMP) {
				temps[i] = MAX_TEMP;
			}
		}
	}

	/**
	 * The active curve is closed first (request 31); HistogramSaveHandler then sends this one.
	 */
	final void confirmSave() {
		silentMode = true;
		progressDialog = ProgressDialog.show(this, "", ApplicationEx.getInstance()
				.getProcessingText(R.string.close_the_sleeping_curve));
		// Not cancellable, so the dialog stays up until the handler closes it.
		progressDialog.setCancelable(false);
		ApplianceStatus status = DeviceUtils.loadStatus(this);
		// The last two arguments differ from saveCurve's: here false and 0, there true and the
		// curve number.
		NetTasks.startHttpRequestWithFlag(closeHandler, this, ApplicationEx.getInstance()
				.getApplianceChannelId(), 31, status, false, 0);
	}

	/**
	 * Stores the curve, then sends the whole state (request 39) with this curve as the sleep mode.
	 * The sending task loads the stored curve itself.
	 */
	final void saveCurve() {
		SharedPreferences.Editor editor = curvePreferences().edit();
		for (int i = 0; i < HOURS; i++) {
			editor.putString(curveKey("hour" + (i + 1)), String.valueOf(temps[i]));
		}
		editor.putString(curveKey("time"), String.valueOf(sleepHours));
		// commit writes synchronously, so the curve is stored before the sending task reads it
		// back.
		editor.commit();

		progressDialog = ProgressDialog.show(this, "", ApplicationEx.getInstance()
				.getProcessingText(R.string.comfortable_sleep_curve));
		progressDialog.setCancelable(false);
		ApplianceStatus status = DeviceUtils.loadStatus(this);
		// The curve number becomes the sleep mode as text, so curve 2 sends "2".
		status.setCosySleepMode(String.valueOf(curveNumber));
		NetTasks.startHttpRequestWithFlag(saveHandler, this, ApplicationEx.getInstance()
				.getApplianceChannelId(), 39, status, true, curveNumber);
	}

	/**
	 * Clearing the reference keeps onDestroy from dismissing a dialog that is already closed.
	 */
	final void onProgressDismissed() {
		progressDialog = null;
	}

	private View.OnClickListener stepListener(final int hour, final int step) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				// A step that would leave 17..30 is ignored but the chart still redraws, so + at
				// 30 keeps 30.
				int value = temps[hour] + step;
				if (value >= MIN_TEMP && value <= MAX_TEMP) {
					temps[hour] = value;
				}
				refreshChart();
			}
		};
	}

	private View.OnClickListener timeListener(final int step) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				int value = sleepHours + step;
				// The sleep length stays within 1..10, one hour per chart column.
				if (value >= 1 && value <= HOURS) {
					sleepHours = value;
				}
				refreshChart();
			}
		};
	}

	private void buildChart(LinearLayout chart) {
		for (int i = 0; i < HOURS; i++) {
			LinearLayout column = new LinearLayout(this);
			column.setOrientation(LinearLayout.VERTICAL);
			column.setGravity(Gravity.CENTER_HORIZONTAL);

			Button plus = new Button(this);
			plus.setText("+");
			// Each column's buttons capture that column's own hour index.
			plus.setOnClickListener(stepListener(i, 1));
			column.addView(plus);

			values[i] = new TextView(this);
			values[i].setGravity(Gravity.CENTER);
			column.addView(values[i]);

			barAreas[i] = new LinearLayout(this);
			barAreas[i].setOrientation(LinearLayout.VERTICAL);
			barAreas[i].setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			bars[i] = new View(this);
			// The bar starts at height 0 and is sized by refreshChart; bottom gravity makes it
			// grow upward.
			barAreas[i].addView(bars[i], new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0));
			// Height 0 with weight 1 gives the bar area the column's spare height between the
			// buttons and labels.
			column.addView(barAreas[i], new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0, 1));

			TextView hour = new TextView(this);
			hour.setGravity(Gravity.CENTER);
			hour.setText(String.valueOf(i + 1));
			column.addView(hour);

			Button minus = new Button(this);
			minus.setText("-");
			minus.setOnClickListener(stepListener(i, -1));
			column.addView(minus);

			// Width 0 with weight 1 gives the ten columns equal widths.
			chart.addView(column, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.FILL_PARENT, 1));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.histogram);

		// The extras are used without a null check, so this screen must be started with them.
		Bundle extras = getIntent().getExtras();
		// A missing MODE leaves mode null, which selects the cooling defaults, colour and titles.
		mode = (String) extras.getSerializable("MODE");
		curveNumber = extras.getInt("CurveNumber", 1);

		findViewById(R.id.rlHead).setBackgroundResource(R.drawable.navigationbar1);
		Button backButton = (Button) findViewById(R.id.LeftButton);
		Button saveButton = (Button) findViewById(R.id.RightButton);
		backButton.setBackgroundResource(R.drawable.leftbutton_background);
		backButton.setText(getString(R.string.comfortable_sleep_curve));
		saveButton.setText("保存");
		// The title follows mode and curve, so heating curve 3 uses heat_comfortable_sleep_cur3.
		int[] names = "4".equals(mode) ? new int[] { R.string.heat_comfortable_sleep_cur1,
				R.string.heat_comfortable_sleep_cur2, R.string.heat_comfortable_sleep_cur3 }
				: new int[] { R.string.ref_comfortable_sleep_cur1,
						R.string.ref_comfortable_sleep_cur2, R.string.ref_comfortable_sleep_cur3 };
		((TextView) findViewById(R.id.Title)).setText(getString(names[curveNumber - 1]));
		backButton.setOnClickListener(new HistogramBackListener(this));
		saveButton.setOnClickListener(new HistogramSaveClickListener(this));

		sleepTimeText = (TextView) findViewById(R.id.tvSleepTime);
		((Button) findViewById(R.id.btnTimeMinus)).setOnClickListener(timeListener(-1));
		((Button) findViewById(R.id.btnTimePlus)).setOnClickListener(timeListener(1));
		buildChart((LinearLayout) findViewById(R.id.llHistogram));

		// loadCurve must run after buildChart and before refreshChart, which reads both the views
		// and the values.
		loadCurve();
		refreshChart();
		// Bars are drawn again once the chart has been measured.
		timer.schedule(new SleepCurveTimerTask(this), 200L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer drops the redraw if the screen closes within 200 ms.
		timer.cancel();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
