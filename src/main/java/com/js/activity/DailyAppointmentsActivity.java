/*
 * Weekly on/off schedule for the current appliance channel. Selection flags and per-day times live
 * in SharedPreferences named after the package. Flags load in onCreate, times are written when a
 * day screen returns new ones, and flags are written only after a successful save. onCreate draws
 * the stored state and starts a week-timing query. Opening a day starts AppointmentTimeActivity
 * with the day as request code, and the save button sends all seven days to the device, with the
 * outcome reported to saveHandler.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日预约：一周七天各自的开机、关机时间。按钮选中的日子生效，点击时间进入该日的预约设置，
 * 保存时把整周的定时发送给设备。
 */
public class DailyAppointmentsActivity extends Activity {
	/**
	 * Day prefixes of the saved keys, 0 = Sunday through 6 = Saturday, as the query reply orders
	 * week0..week6.
	 */
	static final String[] DAY_KEYS = { "sun", "mon", "tue", "wed", "thur", "fri", "sat" };

	/**
	 * One flag per day, 0 = Sunday; the day buttons toggle them and the handlers save them.
	 */
	boolean[] selectedDays = new boolean[7];

	// 周日到周六的选择按钮
	Button sundayButton = null;
	Button mondayButton = null;
	Button tuesdayButton = null;
	Button wednesdayButton = null;
	Button thursdayButton = null;
	Button fridayButton = null;
	Button saturdayButton = null;

	// 周日到周六的开关机时间
	TextView sundayText = null;
	TextView mondayText = null;
	TextView tuesdayText = null;
	TextView wednesdayText = null;
	TextView thursdayText = null;
	TextView fridayText = null;
	TextView saturdayText = null;

	/**
	 * Opened in onCreate, and every method that reads or writes days needs it set first.
	 */
	SharedPreferences preferences = null;

	/**
	 * Given to the week-timing query started in queryWeekTiming.
	 */
	Handler handler = new DailyAppointmentsHandler(this);

	/**
	 * The weekly set posts what=code only.
	 */
	Handler saveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only code 0 commits the flags, so after a failed save the stored flags stay as they
			// were while the buttons keep the unsaved choice.
			if (msg.what == 0) {
				// A success resets the shared network failure counter.
				ApplicationEx.networkAnomalyCounter = 0;
				SharedPreferences.Editor edit = preferences.edit();
				for (int i = 0; i < 7; i++) {
					edit.putBoolean(DAY_KEYS[i] + "_selected", selectedDays[i]);
				}
				// commit writes synchronously, so the flags are on disk before the toast shows.
				edit.commit();
				ToastHelper.show(DailyAppointmentsActivity.this, "每周定时设置成功");
			} else if (msg.what == 3004) {
				// Code 3004 ends in a confirmation dialog that leads to LoginActivity.
				ApplicationEx.getInstance().showConfirmDialog(DailyAppointmentsActivity.this,
						getString(R.string.prompt), getString(R.string.exit_login_timeout), true,
						LoginActivity.class);
			} else {
				// Every other nonzero code is shown through ErrorCodeUtil.
				ErrorCodeUtil.showError(DailyAppointmentsActivity.this, msg.what);
			}
		}
	};

	/**
	 * "开 07:30  关 22:00" for the day's entry; a missing value shows as "--".
	 */
	final String formatSchedule(int day, List<Map<String, String>> schedules) {
		// A null list or a day past its end gives an empty map, so day 2 of a two-item list prints
		// "开 --:--  关 --:--".
		Map<String, String> schedule = null;
		if (schedules != null && day < schedules.size()) {
			schedule = schedules.get(day);
		}
		if (schedule == null) {
			schedule = new HashMap<String, String>();
		}
		return "开 " + formatTime(schedule.get("on_hour"), schedule.get("on_minute"))
				+ "  关 " + formatTime(schedule.get("off_hour"), schedule.get("off_minute"));
	}

	/**
	 * Each part is padded on its own, so hour "7" with minute null gives "07:--".
	 */
	private static String formatTime(String hour, String minute) {
		return twoDigits(hour) + ":" + twoDigits(minute);
	}

	private static String twoDigits(String value) {
		// Blank or null means unset. Other values are trimmed, so " 15 " gives "15" and "7" gives
		// "07".
		if (value == null || value.trim().length() == 0) {
			return "--";
		}
		value = value.trim();
		if (value.length() == 1) {
			return "0" + value;
		}
		return value;
	}

	/**
	 * The seven days' times as last saved from the query reply or the day settings.
	 */
	final List<Map<String, String>> loadSchedules() {
		// Always seven maps in day order, and unset keys hold null rather than being absent.
		List<Map<String, String>> schedules = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 7; i++) {
			Map<String, String> schedule = new HashMap<String, String>();
			// Keys are built from the day prefix, so Monday's on hour is stored under
			// mon_time_on_hour.
			schedule.put("on_hour", preferences.getString(DAY_KEYS[i] + "_time_on_hour", null));
			schedule.put("on_minute", preferences.getString(DAY_KEYS[i] + "_time_on_minute", null));
			schedule.put("off_hour", preferences.getString(DAY_KEYS[i] + "_time_off_hour", null));
			schedule.put("off_minute", preferences.getString(DAY_KEYS[i] + "_time_off_minute", null));
			schedules.add(schedule);
		}
		return schedules;
	}

	/**
	 * The array is built on each call so it sees the fields assigned in onCreate, and day must be
	 * 0 to 6.
	 */
	private Button getDayButton(int day) {
		Button[] buttons = { sundayButton, mondayButton, tuesdayButton, wednesdayButton,
				thursdayButton, fridayButton, saturdayButton };
		return buttons[day];
	}

	private TextView getDayText(int day) {
		TextView[] texts = { sundayText, mondayText, tuesdayText, wednesdayText, thursdayText,
				fridayText, saturdayText };
		return texts[day];
	}

	/**
	 * Repaints all seven rows from selectedDays and the stored times. It runs at start and after
	 * each day edit.
	 */
	private void showDays() {
		List<Map<String, String>> schedules = loadSchedules();
		for (int i = 0; i < 7; i++) {
			getDayButton(i).setBackgroundResource(selectedDays[i] ? R.drawable.im_button_selected
					: R.drawable.im_button_unselected);
			getDayText(i).setText(formatSchedule(i, schedules));
		}
	}

	private void queryWeekTiming() {
		// The channel id is read from ApplicationEx at call time.
		ProgressDialog progressDialog = ProgressDialog.show(this, "", ApplicationEx.getInstance()
				.getProcessingText(R.string.weektiming_query));
		NetTasks.startWeekTimingQuery(progressDialog, handler, this, ApplicationEx.getInstance()
				.getApplianceChannelId());
	}

	/**
	 * Sends week0..week6; a day that is not selected goes without times, so it has no timing.
	 */
	private void saveWeekTiming() {
		List<Map<String, String>> schedules = loadSchedules();
		for (int i = 0; i < 7; i++) {
			// Only the list being sent is blanked and the stored times stay, so a day that is
			// selected again later sends its old times.
			if (!selectedDays[i]) {
				schedules.set(i, new HashMap<String, String>());
			}
		}
		ProgressDialog progressDialog = ProgressDialog.show(this, "", ApplicationEx.getInstance()
				.getProcessingText(R.string.text_setting));
		// The result arrives on saveHandler, which alone stores the selection flags.
		NetTasks.startDeviceListSync(progressDialog, saveHandler, this, ApplicationEx
				.getInstance().getApplianceChannelId(), schedules);
	}

	/**
	 * Opens the day's appointment settings; the result comes back in onActivityResult.
	 */
	private void openDay(int day) {
		// The day's stored times and flag seed the editor, and null times are fine because the
		// editor turns them into 0.
		List<Map<String, String>> schedules = loadSchedules();
		Map<String, String> schedule = schedules.get(day);
		Intent intent = new Intent();
		intent.setClass(this, AppointmentTimeActivity.class);
		intent.putExtra("Day", day);
		intent.putExtra("Selected", selectedDays[day]);
		intent.putExtra("on_hour", schedule.get("on_hour"));
		intent.putExtra("on_minute", schedule.get("on_minute"));
		intent.putExtra("off_hour", schedule.get("off_hour"));
		intent.putExtra("off_minute", schedule.get("off_minute"));
		// The day doubles as the request code, which onActivityResult uses when the Day extra is
		// missing.
		startActivityForResult(intent, day);
	}

	/**
	 * TimeMode 0 turns the day off, 1 takes the new times, 2 keeps the day's times and turns it
	 * on. Nothing is sent until the week is saved.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results leave the day unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		int day = data.getIntExtra("Day", requestCode);
		int timeMode = data.getIntExtra("TimeMode", 0);
		// Mode 0 clears the flag and modes 1 and 2 set it. The change stays in memory only until a
		// successful save.
		selectedDays[day] = timeMode != 0;
		// Only mode 1 writes times, and they are committed at once. For example, on 07:30 stores
		// "07" and "30" under the day's keys, while mode 2 keeps the stored times.
		if (timeMode == 1) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(DAY_KEYS[day] + "_time_on_hour", data.getStringExtra("on_hour"));
			edit.putString(DAY_KEYS[day] + "_time_on_minute", data.getStringExtra("on_minute"));
			edit.putString(DAY_KEYS[day] + "_time_off_hour", data.getStringExtra("off_hour"));
			edit.putString(DAY_KEYS[day] + "_time_off_minute", data.getStringExtra("off_minute"));
			edit.commit();
		}
		showDays();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daily_appointments);

		// One private preference file holds both the flags and the times.
		preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		for (int i = 0; i < 7; i++) {
			// Missing flags default to unselected.
			selectedDays[i] = preferences.getBoolean(DAY_KEYS[i] + "_selected", false);
		}

		findViewById(R.id.rlHead).setBackgroundResource(R.drawable.navsettimer);
		Button leftButton = (Button) findViewById(R.id.LeftButton);
		Button rightButton = (Button) findViewById(R.id.RightButton);
		leftButton.setBackgroundResource(R.drawable.setup_return_button_background);
		rightButton.setBackgroundResource(R.drawable.setup_ok_button_background);
		leftButton.setText(getString(R.string.air_conditioning_control));
		rightButton.setText("保存");
		((TextView) findViewById(R.id.Title)).setText("每日预约");
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveWeekTiming();
			}
		});

		sundayButton = (Button) findViewById(R.id.btnSunday);
		mondayButton = (Button) findViewById(R.id.btnMonday);
		tuesdayButton = (Button) findViewById(R.id.btnTuesday);
		wednesdayButton = (Button) findViewById(R.id.btnWednesday);
		thursdayButton = (Button) findViewById(R.id.btnThursday);
		fridayButton = (Button) findViewById(R.id.btnFriday);
		saturdayButton = (Button) findViewById(R.id.btnSaturday);
		sundayText = (TextView) findViewById(R.id.tvSunday);
		mondayText = (TextView) findViewById(R.id.tvMonday);
		tuesdayText = (TextView) findViewById(R.id.tvTuesday);
		wednesdayText = (TextView) findViewById(R.id.tvWednesday);
		thursdayText = (TextView) findViewById(R.id.tvThursday);
		fridayText = (TextView) findViewById(R.id.tvFriday);
		saturdayText = (TextView) findViewById(R.id.tvSaturday);

		sundayButton.setOnClickListener(new DailyAppointmentsSundayToggleListener(this));
		mondayButton.setOnClickListener(new DailyAppointmentsMondayToggleListener(this));
		tuesdayButton.setOnClickListener(new DailyAppointmentsTuesdayToggleListener(this));
		wednesdayButton.setOnClickListener(new DailyAppointmentsWednesdayToggleListener(this));
		thursdayButton.setOnClickListener(new DailyAppointmentsThursdayToggleListener(this));
		fridayButton.setOnClickListener(new DailyAppointmentsFridayToggleListener(this));
		saturdayButton.setOnClickListener(new DailyAppointmentsSaturdayToggleListener(this));

		for (int i = 0; i < 7; i++) {
			// The day is copied into a final local so each listener opens its own row, because the
			// loop variable itself cannot be captured.
			final int day = i;
			getDayText(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openDay(day);
				}
			});
		}

		// Stored state is drawn first, so the rows show saved values before the query reply
		// arrives.
		showDays();
		queryWeekTiming();
	}
}
