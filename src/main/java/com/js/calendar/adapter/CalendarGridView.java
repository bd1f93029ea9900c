/*
 * Grid view set up in code for the calendar: full width with its height wrapping the content, and
 * a light grey background that shows through the one-pixel spacing as lines between
 * CalendarAdapter's white cells.
 */
package com.js.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * 日历的GridView，一行七天
 */
public class CalendarGridView extends GridView {

	public CalendarGridView(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Seven columns, Monday first, as CalendarAdapter lays out the days.
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setBackgroundColor(Color.LTGRAY);
	}
}
