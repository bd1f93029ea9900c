/*
 * Gesture callbacks for the charge calendar that act only on flings. The horizontal distance from
 * the down event to the up event picks the direction. The flipper animation is then set before
 * showNext or showPrevious and the matching month step on the activity. All other callbacks return
 * false or do nothing, so those gestures are not consumed here.
 */
package com.js.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal swipe over the calendar turns the month as the arrows do: to the left shows the
 * next month, to the right the previous one.
 */
final class TodayChargeGestureListener implements GestureDetector.OnGestureListener {
    private final TodayChargeActivity activity;

    TodayChargeGestureListener(TodayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Same 120 px threshold as the appliance swipe on the main screen.
        if (e1.getX() - e2.getX() > 120.0F) {
            // The animations are set before showNext so that this transition uses them.
            activity.viewFlipper.setInAnimation(activity.slideLeftIn);
            activity.viewFlipper.setOutAnimation(activity.slideLeftOut);
            activity.viewFlipper.showNext();
            activity.nextMonth();
            return true;
        } else if (e1.getX() - e2.getX() < -120.0F) {
            activity.viewFlipper.setInAnimation(activity.slideRightIn);
            activity.viewFlipper.setOutAnimation(activity.slideRightOut);
            activity.viewFlipper.showPrevious();
            activity.prevMonth();
            return true;
        }
        // A fling shorter than the threshold returns false and is left unconsumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
