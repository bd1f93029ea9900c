/*
 * Builds a 42-day grid for one month once, in the constructor, and serves it to a grid view. The
 * constructor decides which month is shown, walks back from that month's 1st to a Monday and
 * stores 42 consecutive days. getView then only formats a stored day, greying days outside the
 * shown month and marking today. The grid never changes after construction, so another month needs
 * a new adapter.
 */
package com.js.calendar.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 一个月的日历格子：六周共42天，每周从周一开始
 */
public class CalendarAdapter extends BaseAdapter {

	/**
	 * Six rows of seven fit any month: a 31-day month starting on a Sunday needs 6 + 31 = 37
	 * cells.
	 */
	private static final int DAY_COUNT = 42;

	private final Activity activity;

	// 格子里的日期，从第一格开始
	private final Calendar[] days = new Calendar[DAY_COUNT];

	// 显示的月份
	private final int month;

	// 今天
	private final Calendar today = Calendar.getInstance();

	/**
	 * The month shown is the month of calendar. The screens also pass the Monday that starts a
	 * month's first week, which can lie in the month before: a Monday whose week holds the 1st of
	 * the next month stands for that next month.
	 */
	public CalendarAdapter(Activity activity, Calendar calendar) {
		this.activity = activity;
		// Works on copies, so the set and add calls below leave the caller's Calendar unchanged.
		Calendar first = Calendar.getInstance();
		first.setTime(calendar.getTime());
		Calendar weekEnd = Calendar.getInstance();
		weekEnd.setTime(calendar.getTime());
		weekEnd.add(Calendar.DAY_OF_MONTH, 6);
		// Example: for Monday the 27th, six days on is the 2nd of the next month, so the next
		// month is shown; for Monday the 20th the week ends on the 26th, and its own month is
		// kept.
		if (first.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY
				&& weekEnd.get(Calendar.MONTH) != first.get(Calendar.MONTH)) {
			first = weekEnd;
		}
		month = first.get(Calendar.MONTH);

		// 从本月1日退到周一
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar numbers Sunday 1 through Saturday 7, with MONDAY as 2, so this gives 0 for
		// Monday through 5 for Saturday, and Sunday's -1 becomes 6.
		int dayOfWeek = first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (dayOfWeek < 0) {
			dayOfWeek = 6;
		}
		// Example: if the 1st is a Wednesday, dayOfWeek is 2, and the grid starts two days
		// earlier, on a Monday in the previous month.
		first.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
		for (int i = 0; i < DAY_COUNT; i++) {
			// A new Calendar for each cell, because first keeps moving and one shared instance
			// would leave every cell on the final date.
			days[i] = Calendar.getInstance();
			days[i].setTime(first.getTime());
			first.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public int getCount() {
		return DAY_COUNT;
	}

	public Object getItem(int position) {
		return days[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Days of the shown month are black on white, the others grey; today is green.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView dayView;
		// A recycled view is reused only if it is a TextView; anything else gets a new cell 60 px
		// tall.
		if (convertView instanceof TextView) {
			dayView = (TextView) convertView;
		} else {
			dayView = new TextView(activity);
			dayView.setGravity(Gravity.CENTER);
			dayView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, 60));
		}
		Calendar day = days[position];
		dayView.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		// The background is reset to white on every bind, so a recycled cell that once showed
		// today does not stay green.
		dayView.setBackgroundColor(Color.WHITE);
		if (day.get(Calendar.MONTH) != month) {
			dayView.setTextColor(Color.GRAY);
		} else {
			dayView.setTextColor(Color.BLACK);
		}
		// Year and day of year must both match, so the same date in another year is not marked;
		// today is fixed when the adapter is built.
		if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
			dayView.setBackgroundColor(Color.GREEN);
		}
		return dayView;
	}
}
