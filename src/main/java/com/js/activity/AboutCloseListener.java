/*
 * Click handler that closes the about screen by calling finish on the AboutSoftwareActivity it was
 * built with.
 */
package com.js.activity;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
    final AboutSoftwareActivity activity;

    AboutCloseListener(final AboutSoftwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
