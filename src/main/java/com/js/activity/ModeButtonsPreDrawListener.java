/*
 * Makes MainActivity lay out its mode buttons again before every frame of its view tree; the
 * listener stays registered and never cancels a draw.
 */
package com.js.activity;

import android.view.ViewTreeObserver;

final class ModeButtonsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    ModeButtonsPreDrawListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Re-runs the mode menu layout before every frame; returning true keeps the draw.
        this.activity.layoutModeButtons();
        return true;
    }
}
