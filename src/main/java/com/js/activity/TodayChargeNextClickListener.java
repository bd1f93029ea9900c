/*
 * Moves the calendar forward a month. The slide-left animations must be set before showNext,
 * because the flipper uses whatever is set when it switches; nextMonth then advances the data.
 */
package com.js.activity;

import android.view.View;

final class TodayChargeNextClickListener implements View.OnClickListener {
    private final TodayChargeActivity activity;

    TodayChargeNextClickListener(TodayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewFlipper.setInAnimation(activity.slideLeftIn);
        activity.viewFlipper.setOutAnimation(activity.slideLeftOut);
        activity.viewFlipper.showNext();
        activity.nextMonth();
    }
}
