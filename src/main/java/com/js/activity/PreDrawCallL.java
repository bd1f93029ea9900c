package com.js.activity;

import android.view.ViewTreeObserver;

final class PreDrawCallL implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    PreDrawCallL(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.layoutSetValues();
        return true;
    }
}
