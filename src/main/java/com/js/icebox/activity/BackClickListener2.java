package com.js.icebox.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    private final ICEMainListActivty activity;

    BackClickListener2(ICEMainListActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the list screen without sending any command.
        activity.finish();
    }
}
