/*
 * Returns the TodayChargeActivity calendar to the current month. calendar and selectedDate are set
 * to now and resetToMonthStart runs before the grid is rebuilt in calendarLayout.
 */
package com.js.activity;

import android.view.View;

import java.util.Calendar;

final class TodayChargeResetClickListener implements View.OnClickListener {
    private final TodayChargeActivity activity;

    TodayChargeResetClickListener(TodayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.calendar = Calendar.getInstance();
        activity.selectedDate = Calendar.getInstance();
        activity.resetToMonthStart();
        activity.setupCalendar(activity.calendarLayout);
    }
}
