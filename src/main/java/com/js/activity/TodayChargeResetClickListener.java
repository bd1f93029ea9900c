package com.js.activity;

import android.view.View;

import java.util.Calendar;

/**
 * Reset jumps back to today's month.
 */
final class TodayChargeResetClickListener implements View.OnClickListener {
    private final TodayChargeActivity fListener;

    TodayChargeResetClickListener(TodayChargeActivity paramTodayChargeActivity) {
        fListener = paramTodayChargeActivity;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        // Both the view calendar and the selected date move to now before the month start is
        // applied and the grid rebuilt.
        fListener.calendar = Calendar.getInstance();
        fListener.selectedDate = Calendar.getInstance();
        fListener.resetToMonthStart();
        fListener.setupCalendar(fListener.calendarLayout);
    }
}
