/*
 * Click listener for the back control of the ice box list screen: it ends the owning activity and
 * does nothing else.
 */
package com.js.icebox.activity;

import android.view.View;

final class ListBackClickListener implements View.OnClickListener {
    private final ICEMainListActivty activity;

    ListBackClickListener(ICEMainListActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the list screen without sending any command.
        activity.finish();
    }
}
