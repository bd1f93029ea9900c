/*
 * Edits one weekday's appointment, chosen by the Day extra (0 = Sunday), with two 24-hour pickers
 * seeded from string extras. Both check boxes run through checkListener, which works on this
 * activity's package-visible mode, flag and layout fields. Confirming returns the day and the
 * mode. When appointments are enabled, it also returns the four times as two-digit strings. Back
 * and the left button return no result.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.js.vandelo_domestic.R;

/**
 * 预约时间：一天的开机、关机时间。勾选“设定新时间”时用新的开关机时间；只勾选“启用”时沿用
 * 原来的时间每周重复；都不勾选时这一天不预约。
 */
public class AppointmentTimeActivity extends Activity {
	/**
	 * Indexed by the Day extra, 0 = Sunday, in the same order as
	 * DailyAppointmentsActivity.DAY_KEYS.
	 */
	private static final String[] DAY_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * 0 no appointment, 1 new on/off times, 2 repeat the day's times.
	 */
	int timeMode = 0;

	// 开机时间
	LinearLayout onTimeLayout = null;
	// 关机时间
	LinearLayout offTimeLayout = null;

	Button onceButton = null;
	Button repeatButton = null;

	/**
	 * Decides in saveAndFinish whether the four time extras are sent.
	 */
	boolean appointmentEnabled = false;
	boolean repeatEnabled = false;

	CompoundButton enableCheckBox = null;
	private CheckBox timeCheckBox = null;

	private TimePicker onTimePicker = null;
	private TimePicker offTimePicker = null;

	private int day = 0;

	private CompoundButton.OnCheckedChangeListener checkListener = new AppointmentTimeCheckListener(
			this);

	/**
	 * The off time shows together with the on time.
	 */
	final void setOffTimeVisible(boolean visible) {
		// INVISIBLE keeps the off-time row's space, so the layout does not shift.
		offTimeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Missing or malformed extras become 0. Null throws on trim and "ab" throws on parse, both are
	 * caught, and the picker then shows 00.
	 */
	private static int parseOrZero(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Pads to two digits, so 7 gives "07" and 15 gives "15".
	 */
	private static String twoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	private void saveAndFinish() {
		Intent data = new Intent();
		// Day is echoed back so the caller can place the result even without relying on the
		// request code.
		data.putExtra("Day", day);
		data.putExtra("TimeMode", timeMode);
		// With appointments off, only Day and TimeMode go back and the four time extras are
		// absent.
		if (appointmentEnabled) {
			data.putExtra("on_hour", twoDigits(onTimePicker.getCurrentHour()));
			data.putExtra("on_minute", twoDigits(onTimePicker.getCurrentMinute()));
			data.putExtra("off_hour", twoDigits(offTimePicker.getCurrentHour()));
			data.putExtra("off_minute", twoDigits(offTimePicker.getCurrentMinute()));
		}
		// RESULT_OK is set only here, and finishing any other way leaves the default cancelled
		// result, which the caller ignores.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.appointment_time);

		Intent intent = getIntent();
		day = intent.getIntExtra("Day", 0);

		findViewById(R.id.rlHead).setBackgroundResource(R.drawable.navsettimer);
		Button leftButton = (Button) findViewById(R.id.LeftButton);
		Button rightButton = (Button) findViewById(R.id.RightButton);
		leftButton.setBackgroundResource(R.drawable.setup_return_button_background);
		rightButton.setBackgroundResource(R.drawable.setup_ok_button_background);
		leftButton.setText("每日预约");
		rightButton.setText(getString(R.string.confirm));
		((TextView) findViewById(R.id.Title)).setText(DAY_NAMES[day] + "预约");
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveAndFinish();
			}
		});

		onTimeLayout = (LinearLayout) findViewById(R.id.llOnTime);
		offTimeLayout = (LinearLayout) findViewById(R.id.llOffTime);
		onceButton = (Button) findViewById(R.id.btnOnce);
		repeatButton = (Button) findViewById(R.id.btnRepeat);
		enableCheckBox = (CompoundButton) findViewById(R.id.cbEnableAppointment);
		timeCheckBox = (CheckBox) findViewById(R.id.cbSetTime);
		onTimePicker = (TimePicker) findViewById(R.id.tpOnTime);
		offTimePicker = (TimePicker) findViewById(R.id.tpOffTime);
		onTimePicker.setIs24HourView(true);
		offTimePicker.setIs24HourView(true);
		// Times arrive as strings such as "07", and parseOrZero turns them into ints for the
		// pickers.
		onTimePicker.setCurrentHour(parseOrZero(intent.getStringExtra("on_hour")));
		onTimePicker.setCurrentMinute(parseOrZero(intent.getStringExtra("on_minute")));
		offTimePicker.setCurrentHour(parseOrZero(intent.getStringExtra("off_hour")));
		offTimePicker.setCurrentMinute(parseOrZero(intent.getStringExtra("off_minute")));

		// The box is set before any listener is attached, so this fires nothing, and the explicit
		// call at the end applies the starting state.
		enableCheckBox.setChecked(intent.getBooleanExtra("Selected", false));
		timeCheckBox.setOnCheckedChangeListener(checkListener);
		// The enable box changes the mode only through the time box's state.
		enableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkListener.onCheckedChanged(timeCheckBox, timeCheckBox.isChecked());
			}
		});
		// Runs the listener once so the mode and visibility match the boxes before the user
		// touches anything.
		checkListener.onCheckedChanged(timeCheckBox, timeCheckBox.isChecked());
	}
}
