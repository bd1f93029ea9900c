/*
 * Rebuilds the TodayChargeActivity grids through updateGrids each time an attached animation ends;
 * start and repeat events do nothing.
 */
package com.js.activity;

import android.view.animation.Animation;

final class TodayChargeAnimationListener implements Animation.AnimationListener {
    private final TodayChargeActivity activity;

    TodayChargeAnimationListener(TodayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.updateGrids();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
