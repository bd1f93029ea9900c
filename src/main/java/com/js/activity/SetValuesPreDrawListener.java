/*
 * Calls MainActivity.layoutSetValues on each pre-draw pass while registered, and returns true so
 * the frame is still drawn.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class SetValuesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    SetValuesPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.layoutSetValues();
        return true;
    }
}
