package com.js.activity;

import android.view.View;

final class TodayChargePreviousClickListener implements View.OnClickListener {
    private final TodayChargeActivity fListener;

    TodayChargePreviousClickListener(TodayChargeActivity paramTodayChargeActivity) {
        fListener = paramTodayChargeActivity;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        // Animations are set before showPrevious so the flip slides right. The month changes after
        // the flip starts.
        fListener.viewFlipper.setInAnimation(fListener.slideRightIn);
        fListener.viewFlipper.setOutAnimation(fListener.slideRightOut);
        fListener.viewFlipper.showPrevious();
        fListener.prevMonth();
    }
}
