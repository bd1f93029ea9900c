/*
 * Closes the WasherActivity given to its constructor by calling finish() on any click, whichever
 * view was passed.
 */
package com.js.washer.activity;

import android.view.View;

final class WasherFinishClickListener
    implements android.view.View.OnClickListener
{

    WasherFinishClickListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final WasherActivity activity;
}
