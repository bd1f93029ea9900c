/*
 * Keeps MainActivity's display panel laid out on every frame by hooking the view tree's pre-draw
 * pass.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class TempUnitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    TempUnitPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Re-runs the display panel layout before every frame; returning true keeps the draw.
        this.activity.layoutTempUnit();
        return true;
    }
}
