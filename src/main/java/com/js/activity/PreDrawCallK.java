package com.js.activity;

import android.view.ViewTreeObserver;

final class PreDrawCallK implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    PreDrawCallK(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.layoutAddMinus();
        return true;
    }
}
