/*
 * Pre-draw hook that keeps MainActivity so its title text size is recomputed on each draw of the
 * observed tree; it stays active until it is removed from the ViewTreeObserver.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class TitleTextSizePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    TitleTextSizePreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Re-runs the title bar layout before every frame; returning true lets the draw go on.
        this.activity.initTitleTextSize();
        return true;
    }
}
