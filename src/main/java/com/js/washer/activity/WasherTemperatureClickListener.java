/*
 * On click, opens the temperature list with its array and the packet's current temperature. The
 * list listener writes this back as row + 1, or as a fixed value for programs 10, 15 and 16.
 */
package com.js.washer.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class WasherTemperatureClickListener
    implements android.view.View.OnClickListener
{

    WasherTemperatureClickListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.openItemList(R.string.str_washer_temperature, R.array.array_washer_temperatures_array_array, activity.getWasherState().temperature);
    }

    final WasherActivity activity;
}
