/*
 * Shows a month calendar inside a ViewFlipper, with arrow images that flip to the previous or next
 * month and a button that jumps back to the current month. The shared Calendar today is the
 * working cursor: rewindToWeekStart moves it to the first day of its month, records monthIndex and
 * yearValue, updates the year-month label, then steps back to the start of that week. The
 * month-move helpers step from monthIndex and yearValue, and each arrow listener builds a new grid
 * from today, animates to it, and drops the old one. onCreate must find dayMessage before
 * rewindToWeekStart or initCalendar runs, because both write the label.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.js.calendar.util.MonthFormatter;
import com.js.power.PowerConfigActivity;
import com.js.vandelo_domestic.R;

import java.util.Calendar;

/**
 * Implements OnTouchListener so that every grid can hand its touches to the shared
 * gestureDetector.
 */
public class TotalChargeActivity extends Activity implements View.OnTouchListener{
	private TextView textInfo;

	ViewFlipper viewFlipper;
	GestureDetector gestureDetector = null;
	/**
	 * Kept as a field so the anonymous listeners can build grid views without qualifying the outer
	 * instance.
	 */
	private Context context = this;
	RelativeLayout calendarLayout;
	Animation slideLeftIn;
	Animation slideLeftOut;
	Animation slideRightIn;
	Animation slideRightOut;

	private ImageView rightImage; // 右箭头
	private ImageView leftImage; // 左箭头

	private Button todayButton; // 返回今天的按钮
	private TextView dayMessage; // 显示年月

	/**
	 * Working cursor shared by every method here; after rewindToWeekStart it holds the first cell
	 * of the grid rather than the 1st of the month.
	 */
	Calendar today = Calendar.getInstance();
	/**
	 * Holds the time at which the activity was built; initCalendar copies it into today unless its
	 * millis are exactly 0.
	 */
	Calendar selectedDate = Calendar.getInstance();
	private Calendar calendar = Calendar.getInstance();

	GridView currentGrid; // 当前月的日期GRID
	private GridView prevGrid; // 前一月的日期GRID
	private GridView nextGrid; // 后一月的日期GRID

	com.js.calendar.adapter.CalendarAdapter currentAdapter; // 显示当前月的适配器
	com.js.calendar.adapter.CalendarAdapter prevAdapter; // 显示前一月的适配器
	com.js.calendar.adapter.CalendarAdapter nextAdapter; // 显示后一月的适配器
	/**
	 * Zero-based like Calendar.MONTH (0..11); set by rewindToWeekStart and wrapped at the ends by
	 * the month-move helpers.
	 */
	int monthIndex = 0; // 当前显示的月份
	int yearValue = 0; // 当前显示的年份

	/**
	 * Calendar.MONDAY is 2, which rewindToWeekStart subtracts from DAY_OF_WEEK.
	 */
	private int firstDayOfWeek = Calendar.MONDAY; // 定义周起始日的常量，这里设置是按中国周的习惯，周一为一周起始日	
	
	/**
	 * Rebuilds all three grids from today and replaces every child of viewFlipper. It needs
	 * viewFlipper and dayMessage to be set already.
	 */
	final void refreshGrids() {
		// Three separate copies are used so that the month offsets below never move today itself.
		Calendar current = Calendar.getInstance();
		Calendar prev = Calendar.getInstance();
		Calendar next = Calendar.getInstance();
		current.setTime(today.getTime());
		prev.setTime(today.getTime());
		next.setTime(today.getTime());

		prevGrid = new com.js.calendar.adapter.CalendarGridView(context);
		prev.add(Calendar.MONTH, -1);
		prevAdapter = new com.js.calendar.adapter.CalendarAdapter(this, prev);
		prevGrid.setAdapter(prevAdapter);
		// Every grid and the flipper share id 55, which the separator line's BELOW rule in
		// initCalendar points at.
		prevGrid.setId(55);

		currentGrid = new com.js.calendar.adapter.CalendarGridView(context);
		currentAdapter = new com.js.calendar.adapter.CalendarAdapter(this, current);
		currentGrid.setAdapter(currentAdapter);
		currentGrid.setId(55);

		nextGrid = new com.js.calendar.adapter.CalendarGridView(context);
		next.add(Calendar.MONTH, 1);
		nextAdapter = new com.js.calendar.adapter.CalendarAdapter(this, next);
		nextGrid.setAdapter(nextAdapter);
		nextGrid.setId(55);

		// 为日期绑定Touch事件，当手指抚摸过日期所在区域时，触发滑动动画
		currentGrid.setOnTouchListener(this);
		prevGrid.setOnTouchListener(this);
		nextGrid.setOnTouchListener(this);

		// Clearing first keeps repeated calls, such as from the today button, from adding more and
		// more grids.
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.removeAllViews();
		}
		// Children end up in the order current, next, prev. The arrow listeners insert at index 0
		// or 1 and remove the old current grid, so they rely on this order.
		viewFlipper.addView(currentGrid);
		viewFlipper.addView(nextGrid);
		viewFlipper.addView(prevGrid);
		// Calendar.MONTH is zero-based, so 1 is added to get 1..12 before MonthFormatter formats
		// it.
		String tempyear = String.valueOf(today.get(Calendar.YEAR)); // 真实日期
		String tempmonth = MonthFormatter.format(today.get(Calendar.MONTH) + 1);
		String showdate = tempyear + "-" + tempmonth;
		dayMessage.setText(showdate);
	}

	/**
	 * 初始化日历，设置日历的各组件
	 * @param calendar_main
	 */
	final void initCalendar(RelativeLayout calendar_main) {
		// The flipper has to exist before refreshGrids runs, because refreshGrids adds children to
		// it.
		viewFlipper = new ViewFlipper(this);
		viewFlipper.setId(55); // 下方分隔线以此id定位
		this.calendar.setTimeInMillis(System.currentTimeMillis());
		this.calendar.setFirstDayOfWeek(firstDayOfWeek);
		// selectedDate is set to the construction time, so the else branch normally runs and today
		// takes that instant.
		if (selectedDate.getTimeInMillis() == 0) {
			today.setTimeInMillis(System.currentTimeMillis());
			today.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			today.setTimeInMillis(selectedDate.getTimeInMillis());
			today.setFirstDayOfWeek(firstDayOfWeek);
		}

		refreshGrids();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		calendar_main.addView(viewFlipper, params);
		LinearLayout line = new LinearLayout(TotalChargeActivity.this);
		// A line one pixel high, laid out below the view with id 55, which acts as the separator
		// under the calendar.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
		params.addRule(RelativeLayout.BELOW, 55);
		line.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		calendar_main.addView(line, params);
	}

	/**
	 * Example with firstDayOfWeek MONDAY (2). If the 1st falls on a Thursday (5), the offset is 3
	 * and today moves back to Monday. If it falls on a Sunday (1), the offset is -1, which is
	 * turned into 6, so today again lands on the Monday before it.
	 */
	final void rewindToWeekStart() {
		today.set(Calendar.DAY_OF_MONTH, 1);
		// Month and year are read before the step back, which can cross into the previous month or
		// year.
		monthIndex = today.get(Calendar.MONTH);
		yearValue = today.get(Calendar.YEAR);
		String tempyear = String.valueOf(today.get(Calendar.YEAR)); // 真实日期
		String tempmonth = MonthFormatter.format(today.get(Calendar.MONTH) + 1);
		String showdate = tempyear + "-" + tempmonth;
		dayMessage.setText(showdate);
		int dayOfWeek = today.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
		if (dayOfWeek < 0) {
			dayOfWeek = 6;
		}
		// Adding days through DAY_OF_WEEK carries into MONTH and YEAR as Calendar's add does for
		// day fields.
		today.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
	}

	// 切换到前一个月的第一天
	static void moveToPreviousMonth(TotalChargeActivity activity) {
		activity.monthIndex--;
		if (activity.monthIndex == -1) {
			activity.monthIndex = 11;
			activity.yearValue--;
		}
		// Setting the day to 1 before the month keeps a day that the target month lacks from
		// rolling into the following month.
		activity.today.set(Calendar.DAY_OF_MONTH, 1);
		activity.today.set(Calendar.MONTH, activity.monthIndex);
		activity.today.set(Calendar.YEAR, activity.yearValue);
	}

	// 切换到后一个月的第一天
	static void moveToNextMonth(TotalChargeActivity activity) {
		activity.monthIndex++;
		if (activity.monthIndex == 12) {
			activity.monthIndex = 0;
			activity.yearValue++;
		}
		activity.today.set(Calendar.DAY_OF_MONTH, 1);
		activity.today.set(Calendar.MONTH, activity.monthIndex);
		activity.today.set(Calendar.YEAR, activity.yearValue);
	}
	
	/**
	 * Dispatches on the clicked view's id: the edit view opens PowerConfigActivity, the aircontrol
	 * view closes this screen, and any other id does nothing.
	 */
	public void doClick(View v) {
		switch(v.getId()) {
			case R.id.edit:
				Intent intent = new Intent();
				intent.setClass(this, PowerConfigActivity.class);
				startActivity(intent);
				break;
			case R.id.aircontrol:
				finish();
				break;
			default:
				break;
		}
	}
	
	private View.OnClickListener todayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) { // 返回今天
			// refreshGrids builds the grids from the current time before rewindToWeekStart resets
			// monthIndex, yearValue and the label.
			today.setTimeInMillis(System.currentTimeMillis());

			refreshGrids();
			rewindToWeekStart();
		}

	};

	/**
	 * 显示前一个月
	 */
	private View.OnClickListener prevClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The month step and rewind run before the adapter is created, so the adapter receives
			// today already at the first cell of the previous month.
			prevGrid = new com.js.calendar.adapter.CalendarGridView(context);
			moveToPreviousMonth(TotalChargeActivity.this);
			rewindToWeekStart();

			prevAdapter = new com.js.calendar.adapter.CalendarAdapter(TotalChargeActivity.this, today);
			prevGrid.setAdapter(prevAdapter);
			prevGrid.setId(55);
			// The new grid must be in the flipper before showPrevious. The old current grid, now
			// child 1, is removed only after the flip.
			viewFlipper.addView(prevGrid, 0);
			// Left-slide animations are used when moving back a month and right-slide animations
			// when moving forward.
			viewFlipper.setInAnimation(slideLeftIn);
			viewFlipper.setOutAnimation(slideLeftOut);
			viewFlipper.showPrevious();
			viewFlipper.removeViewAt(1);
		}
	};

	/**
	 * 显示后一个月
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same steps as prevClickListener, moving one month forward instead.
			nextGrid = new com.js.calendar.adapter.CalendarGridView(context);
			moveToNextMonth(TotalChargeActivity.this);
			rewindToWeekStart();

			nextAdapter = new com.js.calendar.adapter.CalendarAdapter(TotalChargeActivity.this, today);
			nextGrid.setAdapter(nextAdapter);
			nextGrid.setId(55);
			// Inserted at index 1, just after the currently shown child 0, so that showNext moves
			// to it.
			viewFlipper.addView(nextGrid, 1);
			viewFlipper.setInAnimation(slideRightIn);
			viewFlipper.setOutAnimation(slideRightOut);
			// After the flip the old current grid, child 0, is removed, and the new grid, now child 0,
			// is the one shown.
			viewFlipper.showNext();
			viewFlipper.removeViewAt(0);
			viewFlipper.setDisplayedChild(0);
		}

	};

	/**
	 * 滑动动画的监听
	 */

	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.total_charge);
		
		textInfo = (TextView) findViewById(R.id.textinfo);
        textInfo.setText(getString(R.string.electrical_recording));		
		Button textEdit = (Button) findViewById(R.id.edit);
		textEdit.setText(getString(R.string.text_setting));
		todayButton = (Button) findViewById(R.id.today_btn); // 返回今天
		dayMessage = (TextView) findViewById(R.id.day_message); // 顶部年月
		calendarLayout = (RelativeLayout) findViewById(R.id.calendar_main); // 日历
		leftImage = (ImageView) findViewById(R.id.left_img); // 左箭头
		rightImage = (ImageView) findViewById(R.id.right_img); // 右箭头
		todayButton.setOnClickListener(todayClickListener);
		leftImage.setOnClickListener(prevClickListener);
		rightImage.setOnClickListener(nextClickListener);
		
		// Sets monthIndex and yearValue, which the arrow listeners step from. initCalendar then
		// overwrites today from selectedDate and rebuilds the grids.
		rewindToWeekStart(); 
		initCalendar(calendarLayout);
		
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slideLeftIn.setAnimationListener(animationListener);
		slideLeftOut.setAnimationListener(animationListener);
		slideRightIn.setAnimationListener(animationListener);
		slideRightOut.setAnimationListener(animationListener);
		// Every callback returns false, so the detector does not consume touches passed on from
		// the grids.
		gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					final float distanceX, float distanceY) { 
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					final float velocityX, float velocityY) {
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				
			}
		});
	}

	/**
	 * The lifecycle overrides from here to onStop only call the Activity implementation.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}



	/**
	 * Returns the detector's result. With all callbacks returning false, the grid still receives
	 * its normal touch handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}
}
