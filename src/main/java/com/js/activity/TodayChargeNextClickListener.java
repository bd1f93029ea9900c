package com.js.activity;

import android.view.View;

final class TodayChargeNextClickListener implements View.OnClickListener {
    private final TodayChargeActivity fListener;

    TodayChargeNextClickListener(TodayChargeActivity paramTodayChargeActivity) {
        fListener = paramTodayChargeActivity;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        // Animations are set before showNext so the flip slides left. The month changes after the
        // flip starts.
        fListener.viewFlipper.setInAnimation(fListener.slideLeftIn);
        fListener.viewFlipper.setOutAnimation(fListener.slideLeftOut);
        fListener.viewFlipper.showNext();
        fListener.nextMonth();
    }
}
