/*
 * Closes the WasherListActivty given to its constructor by calling finish() on any click,
 * whichever view was passed.
 */
package com.js.washer.activity;

import android.view.View;

final class WasherListFinishClickListener
    implements android.view.View.OnClickListener
{

    WasherListFinishClickListener(WasherListActivty washerlistactivty)
    {
        super();
        activity = washerlistactivty;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final WasherListActivty activity;
}
