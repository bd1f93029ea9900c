/*
 * Pre-draw listener that keeps MainActivity but calls nothing on it; registering it has no effect
 * except letting every draw go ahead.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class WindMenuPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    WindMenuPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Does nothing; returns true so the pending draw is never cancelled.
        return true;
    }
}
