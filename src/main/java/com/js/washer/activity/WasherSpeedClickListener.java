/*
 * On click, opens the speed list with the speeds array and the packet's current speed, which the
 * list listener writes back as row + 1.
 */
package com.js.washer.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class WasherSpeedClickListener
    implements android.view.View.OnClickListener
{

    WasherSpeedClickListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.openItemList(R.string.str_washer_spend, R.array.array_washer_speeds_array, activity.getWasherState().speed);
    }

    final WasherActivity activity;
}
