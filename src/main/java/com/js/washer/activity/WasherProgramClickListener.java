/*
 * On click, opens the item list titled str_washer_program with the program names array, passing
 * the packet's current program value as the third argument.
 */
package com.js.washer.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class WasherProgramClickListener
    implements View.OnClickListener
{

    WasherProgramClickListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.openItemList(R.string.str_washer_program, R.array.array_washer_programs_array, activity.getWasherState().program);
    }

    final WasherActivity activity;
}
