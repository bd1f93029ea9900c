/*
 * Flips washer power on every switch change, using the packet's current onOff rather than checked.
 * It marks the packet as a control command and sends it along with the processing text for the
 * matching power string. Unlike the other switches, it makes no power or child-lock check first.
 */
package com.js.washer.activity;

import android.util.Log;

import com.js.activity.ApplicationEx;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.WasherPacket;
import com.js.washer.protocol.WasherProtocol;

final class WasherPowerSwitchListener
    implements com.ixralin.view.OnSlipChangeListener
{

    WasherPowerSwitchListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void onChanged(boolean checked, com.ixralin.view.SlipButton slipbutton)
    {
        WasherPacket washerpacket = activity.getWasherState();
        String text;
        // Any value other than POWER_ON counts as off, so that case sends POWER_ON.
        if (washerpacket.onOff == WasherProtocol.POWER_ON)
        {
            text = ApplicationEx.getInstance().getProcessingText(R.string.power_off);
            washerpacket.onOff = WasherProtocol.POWER_OFF;
        } else
        {
            text = ApplicationEx.getInstance().getProcessingText(R.string.power_on);
            washerpacket.onOff = WasherProtocol.POWER_ON;
        }
        washerpacket.option = WasherProtocol.OPTION_CONTROL;
        Log.d(WasherActivity.class.getName(), (new StringBuilder("\u5F00/\u5173\uFF1A")).append(text).toString());
        activity.sendCommand(washerpacket, text);
    }

    final WasherActivity activity;
}
