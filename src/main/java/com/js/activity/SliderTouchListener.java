/*
 * Turns touches on the slider into MainActivity calls: DOWN starts, MOVE updates, and UP or CANCEL
 * confirms. Each call goes to the wind or the temperature variant depending on isWindMode. Only
 * the Y coordinate is passed on, so horizontal movement has no effect.
 */
package com.js.activity;

import android.view.MotionEvent;
import android.view.View;

final class SliderTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    SliderTouchListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // isWindMode is read at each event, so a panel toggle during a gesture changes the target.
        // Returning true consumes DOWN, so MOVE and UP keep arriving here.
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (this.activity.isWindMode) {
                this.activity.onWindTouch(motionEvent.getY());
                break;
            } else {
                this.activity.onTempTouch(motionEvent.getY());
                break;
            }
        case MotionEvent.ACTION_MOVE:
            if (this.activity.isWindMode) {
                this.activity.updateWindFromTouch(motionEvent.getY());
                break;
            } else {
                this.activity.updateTempFromTouch(motionEvent.getY());
                break;
            }
        case MotionEvent.ACTION_UP:
        // Release and cancel are treated alike: both play the click sound and confirm the value.
        case MotionEvent.ACTION_CANCEL:
            // Argument 0 is SoundEffectConstants.CLICK, and it sounds only when the view has sound
            // effects enabled.
            view.playSoundEffect(0);
            if (this.activity.isWindMode) {
                this.activity.confirmWind();
                break;
            } else {
                this.activity.confirmTemp();
                break;
            }
        default:
            break;
        }
        return true;
    }
}
