/*
 * Closes the WasherTextInfoActivity given to its constructor by calling finish(), whichever view
 * was clicked.
 */
package com.js.washer.activity;

import android.view.View;

final class WasherTextInfoFinishClickListener
    implements android.view.View.OnClickListener
{

    WasherTextInfoFinishClickListener(WasherTextInfoActivity washertextinfoactivity)
    {
        super();
        activity = washertextinfoactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final WasherTextInfoActivity activity;
}
