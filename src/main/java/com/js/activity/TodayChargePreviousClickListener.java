/*
 * The reverse of the next-month control: it sets the slide-right animations before showPrevious,
 * so the page slides the other way, then prevMonth steps the data back a month.
 */
package com.js.activity;

import android.view.View;

final class TodayChargePreviousClickListener implements View.OnClickListener {
    private final TodayChargeActivity activity;

    TodayChargePreviousClickListener(TodayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewFlipper.setInAnimation(activity.slideRightIn);
        activity.viewFlipper.setOutAnimation(activity.slideRightOut);
        activity.viewFlipper.showPrevious();
        activity.prevMonth();
    }
}
