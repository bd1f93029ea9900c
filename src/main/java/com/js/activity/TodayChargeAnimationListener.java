package com.js.activity;

import android.view.animation.Animation;

/**
 * Redraws the grids once a month slide ends.
 */
final class TodayChargeAnimationListener implements Animation.AnimationListener {
    private final TodayChargeActivity fListener;

    TodayChargeAnimationListener(TodayChargeActivity paramTodayChargeActivity) {
        fListener = paramTodayChargeActivity;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        // Redrawing waits for the end of the animation, not its start.
        fListener.updateGrids();
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
