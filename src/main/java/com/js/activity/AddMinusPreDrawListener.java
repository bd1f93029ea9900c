/*
 * Runs the activity's layoutAddMinus step before every draw and never cancels the frame.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class AddMinusPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    AddMinusPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.layoutAddMinus();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
