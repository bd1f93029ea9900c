/*
 * Turns a tapped row into an action chosen by activity.selectedText, which is the resource id of
 * the open list. Program rows go to applySelection. Speed and temperature rows are written into
 * washerState and sent with sendCommand. Rows of the power_config_jdyx list are saved as
 * "power_energyRunValue" before the list closes.
 */
package com.js.washer.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.js.activity.ApplicationEx;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.WasherProtocol;

import java.util.HashMap;
import java.util.Map;

final class WasherListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    WasherListItemClickListener(WasherListActivty washerlistactivty)
    {
        super();
        activity = washerlistactivty;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        Log.d(WasherListActivty.class.getName(), (new StringBuilder("position")).append(position).append(",itemText=").append(activity.selectedText).toString());
        // Set before the switch, so the packet is marked as a control command even for lists that
        // send nothing.
        activity.washerState.option = WasherProtocol.OPTION_CONTROL;
        switch (activity.selectedText)
        {
        case R.string.str_washer_program:
            // The raw zero-based position is passed here, with no + 1.
            activity.applySelection(position);
            break;

        case R.string.str_washer_spend:
            // Rows are stored as position + 1, so the first row sends 1 and row 2 sends 3. The same
            // applies to temperature.
            activity.washerState.speed = (byte)(position + 1);
            activity.sendCommand(activity.washerState, "\u8BBE\u7F6E\u8F6C\u901F");
            break;

        case R.string.str_washer_temperature:
            // For example, program 15 with row 0 first picks 1, then the override below sends 3.
            activity.washerState.temperature = (byte)(position + 1);
            // some programs run at a fixed temperature
            if (activity.washerState.program == 10)
            {
                activity.washerState.temperature = 6;
            } else
            if (activity.washerState.program == 15)
            {
                activity.washerState.temperature = 3;
            } else
            if (activity.washerState.program == 16)
            {
                activity.washerState.temperature = 4;
            }
            activity.sendCommand(activity.washerState, "\u8BBE\u7F6E\u6E29\u5EA6");
            break;

        case R.string.str_power_config_jdyx:
            Map hashmap = new HashMap();
            // Stored zero-based as text, so the first row saves "0".
            hashmap.put("power_energyRunValue", String.valueOf(position));
            ApplicationEx.getInstance().saveAll(hashmap);
            // Only this case closes the list itself; after a send, the list closes when
            // WasherListHandler receives a success code.
            activity.finish();
            break;

        default:
            break;
        }
    }

    final WasherListActivty activity;
}
