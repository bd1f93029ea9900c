package com.js.washer.activity;

import android.widget.Toast;

import com.js.vandelo_domestic.R;
import com.js.washer.protocol.WasherPacket;
import com.js.washer.protocol.WasherProtocol;

final class WasherLockSwitchListener
    implements com.ixralin.view.OnSlipChangeListener
{

    WasherLockSwitchListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    /**
     * While onOff is 0, the switch is put back with setChecked(!checked) and a toast asks for power
     * first. Otherwise childLock is toggled from the packet's state, not from checked, and sent as a
     * control command.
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
        {
            washerpacket.option = WasherProtocol.OPTION_CONTROL;
            String text;
            if (washerpacket.childLock == WasherProtocol.CHILD_LOCK_ON)
            {
                text = "\u5173\u95ed\u7ae5\u9501";
                washerpacket.childLock = WasherProtocol.CHILD_LOCK_OFF;
            } else
            {
                text = "\u5f00\u542f\u7ae5\u9501";
                washerpacket.childLock = WasherProtocol.CHILD_LOCK_ON;
            }
            activity.sendCommand(washerpacket, text);
        }
    }

    final WasherActivity activity;
}
