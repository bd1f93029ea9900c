package com.js.washer.activity;

import android.widget.Toast;

import com.js.vandelo_domestic.R;
import com.js.washer.protocol.WasherPacket;
import com.js.washer.protocol.WasherProtocol;

final class WasherRunSwitchListener
    implements com.ixralin.view.OnSlipChangeListener
{

    WasherRunSwitchListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    /**
     * Start/pause is refused while the washer is off (onOff 0) or child-locked (childLock 1), and
     * in both cases the switch is put back. Power is checked first, so a washer that is both
     * locked and off shows the power prompt. Otherwise isStart flips between START and
     * STOP based on the packet, not on checked.
     */
    @Override
    public final void onChanged(boolean checked, com.ixralin.view.SlipButton slipbutton)
    {
        WasherPacket washerpacket = activity.getWasherState();
        if (washerpacket.onOff == 0)
        {
            slipbutton.setChecked(!checked);
            Toast.makeText(activity, activity.getString(R.string.str_washer_popwer_open), Toast.LENGTH_SHORT).show();
        } else
        if (washerpacket.childLock == 1)
        {
            slipbutton.setChecked(!checked);
            Toast.makeText(activity, activity.getString(R.string.str_washer_lock_close), Toast.LENGTH_SHORT).show();
        } else
        {
            washerpacket.option = WasherProtocol.OPTION_CONTROL;
            String text;
            if (washerpacket.isStart == WasherProtocol.START)
            {
                text = "\u6682\u505C";
                washerpacket.isStart = WasherProtocol.STOP;
            } else
            {
                text = "\u542F\u52A8";
                washerpacket.isStart = WasherProtocol.START;
            }
            activity.sendCommand(washerpacket, text);
        }
    }

    final WasherActivity activity;
}
