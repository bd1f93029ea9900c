/*
 * On click, asks WasherActivity to query the washer state through queryState; the packet is not
 * changed here.
 */
package com.js.washer.activity;

import android.view.View;

final class WasherRunClickListener
    implements android.view.View.OnClickListener
{

    WasherRunClickListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.queryState();
    }

    final WasherActivity activity;
}
