/*
 * Keeps MainActivity's function bar laid out on every frame by hooking the view tree's pre-draw
 * pass.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class TempImagesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    TempImagesPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Re-runs the function bar layout before every frame; returning true keeps the draw.
        this.activity.layoutTempImages();
        return true;
    }
}
