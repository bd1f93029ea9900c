/*
 * Lets the user view and pick a date and time on six wheels and send it to the appliance. onCreate
 * loads the current clock into the zero-based index fields through setDateTime and builds the
 * wheel adapters. The wheels themselves are sized and wired in onWindowFocusChanged, because their
 * row count depends on the measured height of dateLayout. Wheel listeners write the index fields
 * and redraw the date and time labels, and a delayed RefreshTask reveals the date area 100 ms
 * after setup. The right button asks for confirmation and passes the picked values to
 * NetTasks.startDeviceTimeSet with deviceTimeHandler, whose success path can load a
 * device-reported time back through updateFromDevice.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.weather.MessageResult;
import com.js.wheelview.StringWheelAdapter;
import com.js.wheelview.WheelAdapter;
import com.js.wheelview.WheelScrollListener;
import com.js.wheelview.WheelView;
import com.js.wheelview.WheelViewEvent;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SetEquipmentTimeActivity extends Activity{
	// 界面信息
	private RelativeLayout headLayout = null;
	private Button leftButton = null;
	private Button rightButton = null;
	private TextView title = null;
	
	/**
	 * This Timer is used once, for RefreshTask. Its thread must not touch views, so the task posts
	 * a message to refreshHandler.
	 */
	private final Timer timer = new Timer();
	/**
	 * Holds the task scheduled by the wheel setup in onWindowFocusChanged; a new one is created
	 * each time that setup runs.
	 */
	private TimerTask timerTask = null;
	
	/**
	 * ready and busy gate the up and down click handlers. A click acts only when ready is true and
	 * busy is false. busy is raised and cleared inside the same handler on the main thread, and
	 * refreshHandler resets both.
	 */
	private boolean ready = true;
	private boolean busy = false;
	
	Calendar calendar;
	TextView dateView;
	TextView timeView;
	
	/**
	 * Stored as plain values and used directly as wheel positions; from Calendar they fall in
	 * 0-23, 0-59 and 0-59.
	 */
	int hour = 0, minute = 0, second = 0;
	/**
	 * Date parts are stored as wheel positions. dayIndex and monthIndex are one less than the day
	 * and month, and yearIndex is the year minus BASE_YEAR.
	 */
	int yearIndex = 0, monthIndex = 0, dayIndex = 0;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Placed before super.onCreate here; the only requirement is that it precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 设置界面布局
		setContentView(R.layout.calibration_time);
		headLayout = (RelativeLayout) findViewById(R.id.rlHead);
		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		title = (TextView) findViewById(R.id.Title);
		
		headLayout.setBackgroundResource(R.drawable.navsetup);
		leftButton.setBackgroundResource(R.drawable.setup_return_button_background);
		rightButton.setBackgroundResource(R.drawable.setup_ok_button_background);
		leftButton.setText(getString(R.string.more_settings));
		rightButton.setText(getString(R.string.calibration));
		title.setText(getString(R.string.device_time));
		
		leftButton.setOnClickListener(leftButtonListener);
		rightButton.setOnClickListener(rightButtonListener);

		// get the current date
		calendar = Calendar.getInstance(Locale.CHINA);
		dateView = (TextView) findViewById(R.id.showDate);
		timeView = (TextView) findViewById(R.id.showHour);
		
		dayWheel = (WheelView) findViewById(R.id.clock_day);
		monthWheel = (WheelView) findViewById(R.id.clock_month);
		yearWheel = (WheelView) findViewById(R.id.clock_year);
		
		hourWheel = (WheelView) findViewById(R.id.clock_hour);
		minuteWheel = (WheelView) findViewById(R.id.clock_minute);
		secondWheel = (WheelView) findViewById(R.id.clock_second);
		
		upLayout = (RelativeLayout) findViewById(R.id.up);
		downLayout = (RelativeLayout) findViewById(R.id.down);
		dateLayout = (LinearLayout) findViewById(R.id.showYear_Month_Day);
		timeLayout = (LinearLayout)findViewById(R.id.showHour_Minute);

		// 设置界面
		needsWheelLayout = true;
		// Both flags start open, so an up or down click is honored even before refreshHandler has
		// run.
		ready = true;
		busy = false;
		
		upLayout.setBackgroundResource(R.drawable.im_button_unselected);
		downLayout.setBackgroundResource(R.drawable.im_button_unselected);
		dateLayout.setVisibility(View.INVISIBLE);
		timeLayout.setVisibility(View.GONE);

		// The up and down handlers differ only in which half gets the selected background.
		upLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A click that arrives while ready is false or busy is true is dropped silently.
				if (ready) {
					if (!busy) {
						busy = true;

						// Raising needsWheelLayout makes the next focus gain rerun the whole wheel
						// setup, including the delayed refresh that shows dateLayout again.
						needsWheelLayout = true;
						dateLayout.setVisibility(View.INVISIBLE);
						timeLayout.setVisibility(View.GONE);
						// Both halves get FILL_PARENT height. The cast is to
						// ViewGroup.LayoutParams, which fits the params of any parent layout.
						LayoutParams lpUp = (LayoutParams) upLayout
								.getLayoutParams();
						lpUp.height = LayoutParams.FILL_PARENT;
						LayoutParams lpDown = (LayoutParams) downLayout
								.getLayoutParams();
						lpDown.height = LayoutParams.FILL_PARENT;

						upLayout.setLayoutParams(lpUp);
						downLayout.setLayoutParams(lpDown);

						upLayout
								.setBackgroundResource(R.drawable.im_button_selected);
						downLayout
								.setBackgroundResource(R.drawable.im_button_unselected);

						busy = false;
					}
				}
			}
		});

		downLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (ready) {
					if (!busy) {
						busy = true;

						needsWheelLayout = true;
						dateLayout.setVisibility(View.INVISIBLE);
						timeLayout.setVisibility(View.GONE);
						LayoutParams lpUp = (LayoutParams) upLayout
								.getLayoutParams();
						lpUp.height = LayoutParams.FILL_PARENT;
						LayoutParams lpDown = (LayoutParams) downLayout
								.getLayoutParams();
						lpDown.height = LayoutParams.FILL_PARENT;

						upLayout.setLayoutParams(lpUp);
						downLayout.setLayoutParams(lpDown);

						upLayout
								.setBackgroundResource(R.drawable.im_button_unselected);
						downLayout
								.setBackgroundResource(R.drawable.im_button_selected);

						busy = false;
					}
				}
			}
		});

		calendar.setTimeInMillis(System.currentTimeMillis());
		final int c_year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so May reads 4 and becomes 5 here; setDateTime then takes
		// 1 off again for the index.
		final int c_month = calendar.get(Calendar.MONTH) + 1;
		final int c_day = calendar.get(Calendar.DAY_OF_MONTH);
		final int c_hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int c_minute = calendar.get(Calendar.MINUTE);
		final int c_second = calendar.get(Calendar.SECOND);
		
		// Example: 9 May 2023, 08:03:07 gives dayIndex 8, monthIndex 4, yearIndex 13, hour 8,
		// minute 3, second 7.
		setDateTime(c_day, c_month, c_year, c_hour, c_minute, c_second);
		
		// The label is rebuilt from the indexes rather than the raw values: 13 + 2010, 4 + 1 and 8
		// + 1 give "2023-05-09".
		String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
		dateView.setText(strDate);
		
		String strTime = formatTime(hour, minute, second);
		timeView.setText(strTime);
		
		// setup wheels' content 
		Resources res = getResources();
		
		// The wheels only display these strings; the picked value is computed from the selected
		// position. Position i therefore stands for day i + 1, month i + 1, year BASE_YEAR + i,
		// and hour, minute or second i.
		String[] years = res
				.getStringArray(R.array.clock_year_array);
		String[] months = res
				.getStringArray(R.array.clock_month_array);
		String[] days = res
				.getStringArray(R.array.clock_day_array);
		String[] hours = res
				.getStringArray(R.array.clock_hour_array);
		String[] mins = res
				.getStringArray(R.array.clock_mins_array);
		String[] secs = res
				.getStringArray(R.array.clock_secs_array);
					
		// Adapters are built here but attached to the wheels only on the first focus gain, which
		// always comes after onCreate.
		dayAdapter = new StringWheelAdapter(days, (byte) 0);
		monthAdapter = new StringWheelAdapter(months, (byte) 0);
		yearAdapter = new StringWheelAdapter(years, (byte) 0);
		hourAdapter = new StringWheelAdapter(hours, (byte) 0);
		minuteAdapter = new StringWheelAdapter(mins, (byte) 0);
		secondAdapter = new StringWheelAdapter(secs, (byte) 0);
	}

	/**
	 * Perform any final cleanup before an activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		// Cancelling the Timer ends its thread, so a RefreshTask still waiting will not run after
		// the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Activity is going to the background.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Called after the activity has been stopped, just prior to it being
	 * started again.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
	}

	/**
	 * Restore the state of the activity from the given bundle.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A restored instance redoes the wheel setup on its next focus gain.
		needsWheelLayout = true;
	}

	/**
	 * Activity is going to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Save all appropriate state from the activity.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Called before the activity is displayed.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Called when the activity is no longer visible to the user.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	// wheels
	private WheelView dayWheel;
	private WheelView monthWheel;
	private WheelView yearWheel;
	
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private WheelView secondWheel;

	private WheelAdapter dayAdapter;
	private WheelAdapter monthAdapter;
	private WheelAdapter yearAdapter;
	
	private WheelAdapter hourAdapter;
	private WheelAdapter minuteAdapter;
	private WheelAdapter secondAdapter;

	private RelativeLayout upLayout;
	private RelativeLayout downLayout;
	LinearLayout dateLayout;
	private LinearLayout timeLayout;

	/**
	 * True until a focus gain has sized and wired the wheels. It is set again by the up and down
	 * clicks and by state restore.
	 */
	private boolean needsWheelLayout = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measured heights are known only after the window is laid out, which is why the setup
		// waits for focus instead of running in onCreate.
		if (hasFocus && needsWheelLayout) {
			// Cleared first, so later focus changes skip the setup until a click or a restore sets
			// the flag again.
			needsWheelLayout = false;
			dateLayout.setVisibility(View.INVISIBLE);

			// number of visible items, kept odd so one item sits in the middle
			int cellCount = dateLayout.getMeasuredHeight() / dayWheel.getItemHeight();
			// Worked example: a 300-pixel dateLayout with 40-pixel items gives 300 / 40 = 7 rows,
			// kept as 7, while 320 pixels gives 8, lowered to 7. An item height of 0 would throw
			// ArithmeticException in the division above.
			int defaultCellCount = cellCount;
			if (cellCount % 2 == 0) {
				defaultCellCount--;
			}

			// All six wheels use the row count taken from the date area, so the time wheels show
			// the same number of rows.
			setupWheel(dayWheel, dayAdapter, defaultCellCount);
			setupWheel(monthWheel, monthAdapter, defaultCellCount);
			setupWheel(yearWheel, yearAdapter, defaultCellCount);
			
			setupWheel(hourWheel, hourAdapter, defaultCellCount);
			setupWheel(minuteWheel, minuteAdapter, defaultCellCount);
			setupWheel(secondWheel, secondAdapter, defaultCellCount);
			
			// add listener
			dayWheel.addChangingListener(new WheelViewEvent() {
				@Override
				public void onChanged(WheelView wheel) {
					// Each changing listener stores its wheel's position in its own field and
					// redraws the whole label from all three fields, so the label also reflects
					// the other wheels' last positions.
					dayIndex = wheel.getCurrentItem();
					calendar.set(BASE_YEAR, 1, dayIndex);

					String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
					
					dateView.setText(strDate);
				}
			});

			// Each scrolling listener redraws the same label once scrolling stops, using the
			// fields the changing listener last wrote. The other five wheels follow the same
			// pattern.
			dayWheel.addScrollingListener(new WheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
					
					dateView.setText(strDate);
				}
			});

			monthWheel.addChangingListener(new WheelViewEvent() {

				@Override
				public void onChanged(WheelView wheel) {
					monthIndex = wheel.getCurrentItem();
					calendar.set(BASE_YEAR, 1, monthIndex);

					String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
					
					dateView.setText(strDate);
				}
			});

			monthWheel.addScrollingListener(new WheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
					
					dateView.setText(strDate);
				}
			});

			yearWheel.addChangingListener(new WheelViewEvent() {

				@Override
				public void onChanged(WheelView wheel) {
					yearIndex = wheel.getCurrentItem();
					calendar.set(BASE_YEAR, 1, yearIndex);

					String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
					
					dateView.setText(strDate);
				}
			});

			yearWheel.addScrollingListener(new WheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
					
					dateView.setText(strDate);
				}
			});

			hourWheel.addChangingListener(new WheelViewEvent() {

				@Override
				public void onChanged(WheelView wheel) {
					// Time wheels store their position directly: position 8 on hourWheel means
					// hour 8.
					hour = wheel.getCurrentItem();
					
					String strTime = formatTime(hour, minute, second);
					
					timeView.setText(strTime);
				}
			});

			hourWheel.addScrollingListener(new WheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					String strTime = formatTime(hour, minute, second);
					
					timeView.setText(strTime);
				}
			});

			minuteWheel.addChangingListener(new WheelViewEvent() {

				@Override
				public void onChanged(WheelView wheel) {
					minute = wheel.getCurrentItem();
					
					String strTime = formatTime(hour, minute, second);
					
					timeView.setText(strTime);
				}
			});

			minuteWheel.addScrollingListener(new WheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					String strTime = formatTime(hour, minute, second);
					
					timeView.setText(strTime);
				}
			});

			secondWheel.addChangingListener(new WheelViewEvent() {

				@Override
				public void onChanged(WheelView wheel) {
					second = wheel.getCurrentItem();
					
					String strTime = formatTime(hour, minute, second);
					
					timeView.setText(strTime);
				}
			});

			secondWheel.addScrollingListener(new WheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					String strTime = formatTime(hour, minute, second);
					
					timeView.setText(strTime);
				}
			});
			
			// Moves each wheel to the position loaded in onCreate or by updateFromDevice. This
			// runs after the listeners are attached.
			refreshWheels();
			
			// A fresh TimerTask is needed for each scheduling, since java.util.Timer rejects a
			// task that was already scheduled. After 100 ms the task makes refreshHandler show the
			// date area.
			timerTask = new RefreshTask();
			timer.schedule(timerTask, 100);
		}
	}

	/**
	 * Attaches the adapter, sets how many rows are visible, then refreshes so the wheel redraws
	 * with both.
	 */
	private static void setupWheel(WheelView wheel, WheelAdapter adapter,
			int defaultCells) {
		wheel.setAdapter(adapter);
		wheel.setVisibleItems(defaultCells);
		wheel.refresh();
	}

	/**
	 * Runs off the main thread, so it only sends UIRefreshing to refreshHandler.
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = R.id.UIRefreshing;
			msg.setTarget(refreshHandler);
			msg.sendToTarget();
		}
	}

	/**
	 * On UIRefreshing it marks upLayout selected, shows the date area, hides the time area, and
	 * reopens the click gate by resetting ready and busy. Case -1 does nothing.
	 */
	Handler refreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.UIRefreshing: {
				ready = true;
				busy = false;

				upLayout.setBackgroundResource(R.drawable.im_button_selected);
				downLayout.setBackgroundResource(R.drawable.im_button_unselected);
				dateLayout.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.GONE);

				LayoutParams lpUp = (LayoutParams) upLayout.getLayoutParams();
				lpUp.height = LayoutParams.FILL_PARENT;
				LayoutParams lpDown = (LayoutParams) downLayout
						.getLayoutParams();
				lpDown.height = LayoutParams.FILL_PARENT;

				upLayout.setLayoutParams(lpUp);
				downLayout.setLayoutParams(lpDown);
				break;
			}
			case -1: {
				break;
			}
			}
		}
	};

	/**
	 * Positions come straight from the fields, so the fields must already hold index values:
	 * dayIndex 8 selects the ninth row.
	 */
	public void refreshWheels() {
		dayWheel.setCurrentItem(dayIndex, true);
		monthWheel.setCurrentItem(monthIndex, true);
		yearWheel.setCurrentItem(yearIndex, true);
		
		hourWheel.setCurrentItem(hour, true);
		minuteWheel.setCurrentItem(minute, true);
		secondWheel.setCurrentItem(second, true);
	}
	
	/**
	 * The year is printed as is, and month and day are padded to two digits: (2023, 5, 9) gives
	 * "2023-05-09".
	 */
	public static String formatDate(int year, int month, int day) {
		return String.valueOf(year) + "-" +
				twoDigits(month) + "-" +
				twoDigits(day);
	}
	
	/**
	 * Each part is padded to two digits: (8, 3, 17) gives "08:03:17".
	 */
	public static String formatTime(int hour, int minute, int second) {
		return twoDigits(hour) + ":" +
				twoDigits(minute) + ":" +
				twoDigits(second);
	}
	
	/**
	 * Year position 0 stands for this year. setDateTime subtracts it, and every label and request
	 * adds it back.
	 */
	static final int BASE_YEAR = 2010;
	
	/**
	 * Turns a one-based day and month and an absolute year into wheel indexes, with no range
	 * checks. (9, 5, 2023) gives dayIndex 8, monthIndex 4, yearIndex 13; a year before 2010 gives
	 * a negative index. Time values are stored unchanged.
	 */
	public void setDateTime(int day, int month, int year, int hour, int minute, int second) {
		dayIndex = day - 1;
		monthIndex = month - 1;
		yearIndex = year - BASE_YEAR;
		
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}
	
	/*
	 * 返回按钮的监听
	 */
	public OnClickListener leftButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Receives the outcome of the time-set request. what 0 with a MessageResult loads the time it
	 * carries, without checking its error code. what 0 with any other obj, including null, shows
	 * the success text. Any other what shows the generic failure text.
	 */
	Handler deviceTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					// The set thread posts what=code with the parsed MessageResult as obj.
					Object obj = msg.obj;
					if (obj instanceof MessageResult) {
						updateFromDevice((MessageResult)obj);						
					}else{
						ToastHelper.showToast(SetEquipmentTimeActivity.this, "设置成功");	
					}
					 
					break;
				}
				default: {
					ToastHelper.showToast(SetEquipmentTimeActivity.this, getString(R.string.operation_failed_please_try_again_later));
					break;
				}
				case -1: {
					ToastHelper.showToast(SetEquipmentTimeActivity.this, getString(R.string.operation_failed_please_try_again_later));
					break;
				}
			}
		}
	};

	/*
	 * 校准按钮的监听
	 */
	public OnClickListener rightButtonListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			showConfirmDialog(SetEquipmentTimeActivity.this);
		}
	};
	
	/**
	 * The context parameter only feeds the dialog builder; the labels and the request use this
	 * activity. A freshly created dialog is not yet showing, so the isShowing check passes and the
	 * dialog is shown at once.
	 */
	public final void showConfirmDialog(Context context) {
		String title = getString(R.string.prompt);
		String message = getString(R.string.prompt12);
		String text_positive = getString(R.string.confirm);
		String text_negative = getString(R.string.cancel);
		
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setTitle(title).setMessage(message).setPositiveButton(
				text_positive, new DialogInterface.OnClickListener() { // 设置确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The request text is built from the indexes without zero padding,
							// unlike the labels: indexes 8, 4 and 13 with time 8:3:7 send
							// "2023-5-9" and "8:3:7".
							String day = Integer.toString(dayIndex + 1);
							String month = Integer.toString(monthIndex + 1);
							String year = Integer.toString(yearIndex + BASE_YEAR);
							
							String hourText = Integer.toString(hour);
							String minuteText = Integer.toString(minute);
							String secondText = Integer.toString(second);
							
							// The progress dialog goes to NetTasks together with
							// deviceTimeHandler, which receives the reply.
							ProgressDialog progressDialog = ProgressDialog.show(SetEquipmentTimeActivity.this, "", getString(R.string.set_device_time));
							NetTasks.startDeviceTimeSet(progressDialog, deviceTimeHandler, SetEquipmentTimeActivity.this,
									ApplicationEx.getInstance().getApplianceChannelId(),
									year + "-" + month + "-" + day, hourText + ":" + minuteText + ":" + secondText);
						}
				}).setNegativeButton(text_negative, // 设置取消按钮
				new DialogInterface.OnClickListener() {			
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		dialog = build.create();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * Handles a reply that carries its outcome in the message bundle. NetSuccess counts as a
	 * device exception only when both HttpContent and HttpResult are null or empty. Otherwise a
	 * MessageResult under "Result" with error code 0 loads the device time, and a non-zero code is
	 * turned into text by ErrorCodeUtil.
	 */
	private Handler wheelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.NetSuccess: {
					Bundle b = msg.getData();
					
					String httpContent = b.getString("HttpContent");
					String httpResult = b.getString("HttpResult");
					
					if ((httpContent == null || "".equals(httpContent))
						&& (httpResult == null || "".equals(httpResult))) {
						ToastHelper.showToast(SetEquipmentTimeActivity.this, getString(R.string.device_responded_with_an_exception));
					} else {
						Object obj = b.get("Result");
						if (obj instanceof MessageResult) {
							MessageResult result = (MessageResult)obj;
							int errorcode = result.getErrorCode();
							
							if (errorcode == 0) {
								updateFromDevice(result);
							} else {
								String prompt = ErrorCodeUtil.getErrorMessage(SetEquipmentTimeActivity.this, errorcode);
								ToastHelper.showToast(SetEquipmentTimeActivity.this, prompt);
							}
						} else {
							ToastHelper.showToast(SetEquipmentTimeActivity.this, getString(R.string.device_responded_with_an_exception));
						}
					}
					
					break;
				}
				
				case R.id.NetFail: {
					int errorcode = msg.arg1;
					
					// arg1 == 1 means the failure text travels in the bundle under "message"; any
					// other value gets the generic text.
					if (errorcode == 1) {
						String message = msg.getData().getString("message");
						ToastHelper.showToast(SetEquipmentTimeActivity.this, message);
					} else {
						ToastHelper.showToast(SetEquipmentTimeActivity.this, getString(R.string.operation_failed_please_try_again_later));
					}
					
					break;
				}
				
				case -1: {
					ToastHelper.showToast(SetEquipmentTimeActivity.this, getString(R.string.operation_failed_please_try_again_later));
					break;
				}
			}
		}
	};

	/**
	 * Handles failures the same way as wheelHandler but with its own fallback text. NetSuccess is
	 * accepted with no action.
	 */
	Handler hourHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.NetSuccess: 
					break;
				case R.id.NetFail: {
					int errorcode = msg.arg1;
	
					if (errorcode == 1) {
						String message = msg.getData().getString("message");
						ToastHelper.showToast(SetEquipmentTimeActivity.this, message);
					} else {
						ToastHelper.showToast(SetEquipmentTimeActivity.this,
								getString(R.string.sending_hour_update_failed));
					}
					break;
				}
				case -1: {
					ToastHelper.showToast(SetEquipmentTimeActivity.this,
							getString(R.string.sending_hour_update_failed));
					break;
				}
			}
		}
	};
	
	/**
	 * Loads a device-reported date and time into the fields and labels. A null result is ignored.
	 * If any of the six strings is null or not an integer, Integer.parseInt throws
	 * NumberFormatException and the method returns before any field changes, so a partial update
	 * cannot happen. The wheels are not moved here; only the two labels change.
	 */
	public final void updateFromDevice(MessageResult result) {
		if (result != null) {
			String year = result.getYear();
			String month = result.getMonth();
			String day = result.getDay();
			String hour = result.getHour();
			String minute = result.getMinute();
			String second = result.getSecond();
			
			int iDay, iMonth, iYear, iHour, iMinute, iSecond;
			
			try {
				iDay = Integer.parseInt(day);
				iMonth = Integer.parseInt(month);
				iYear = Integer.parseInt(year);
				iHour = Integer.parseInt(hour);
				iMinute = Integer.parseInt(minute);
				iSecond = Integer.parseInt(second);
			} catch (NumberFormatException e) {
				return;
			}
			
			setDateTime(iDay, iMonth, iYear, iHour, iMinute, iSecond);
			
			String strDate = formatDate(yearIndex + BASE_YEAR, monthIndex + 1, dayIndex + 1);
			dateView.setText(strDate);
			
			// The locals hour, minute and second shadow the fields, so the fields are read back
			// through this.
			String strTime = formatTime(this.hour, this.minute, this.second);
			timeView.setText(strTime);
		}
	}
	
	/**
	 * Last confirmation dialog built by showConfirmDialog; it is replaced on each call.
	 */
	private Dialog dialog = null;
	
	/**
	 * Pads one-digit values with a leading zero: 5 gives "05" and 12 stays "12". A negative
	 * one-digit value such as -5 already has length 2 and passes unchanged.
	 */
	private static String twoDigits(int n) {
		String s = String.valueOf(n);
		if ( s.length() == 1 ) {
			// A char plus a String is string concatenation, so this yields "0" followed by s, not
			// a numeric sum.
			return '0' + s;
		} else {
			return s;
		}
	}
}
