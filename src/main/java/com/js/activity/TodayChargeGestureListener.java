package com.js.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal swipe over the calendar turns the month as the arrows do: to the left shows the
 * next month, to the right the previous one.
 */
final class TodayChargeGestureListener implements GestureDetector.OnGestureListener {
    private final TodayChargeActivity fListener;

    TodayChargeGestureListener(TodayChargeActivity paramTodayChargeActivity) {
        fListener = paramTodayChargeActivity;
    }

    @Override
    public boolean onDown(MotionEvent paramMotionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Same 120 px threshold as the appliance swipe on the main screen.
        if (e1.getX() - e2.getX() > 120.0F) {
            fListener.viewFlipper.setInAnimation(fListener.slideLeftIn);
            fListener.viewFlipper.setOutAnimation(fListener.slideLeftOut);
            fListener.viewFlipper.showNext();
            fListener.nextMonth();
            return true;
        } else if (e1.getX() - e2.getX() < -120.0F) {
            fListener.viewFlipper.setInAnimation(fListener.slideRightIn);
            fListener.viewFlipper.setOutAnimation(fListener.slideRightOut);
            fListener.viewFlipper.showPrevious();
            fListener.prevMonth();
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent paramMotionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent paramMotionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        return false;
    }
}
