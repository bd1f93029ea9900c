/*
 * Calls MainActivity.layoutPressView on each pre-draw pass while registered, and returns true so
 * the frame is still drawn.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class PressViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    PressViewPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.layoutPressView();
        return true;
    }
}
