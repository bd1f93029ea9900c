package com.js.activity;

import android.view.ViewTreeObserver;

final class PreDrawCallJ implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity activity;

    PreDrawCallJ(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.layoutPressView();
        return true;
    }
}
