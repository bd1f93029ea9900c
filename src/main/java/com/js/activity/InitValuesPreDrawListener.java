/*
 * Runs MainActivity's value setup from the view tree's pre-draw pass, which comes after layout, so
 * the setup sees measured views; the listener only keeps the activity and never unregisters
 * itself.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class InitValuesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    InitValuesPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // initValues is called on every pre-draw while valueInitialized stays false. The draw
        // always proceeds.
        if (!this.activity.valueInitialized) {
            activity.initValues();
        }
        return true;
    }
}
