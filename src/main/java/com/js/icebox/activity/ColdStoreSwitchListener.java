/*
 * Handles the cold-room switch. When checkOperable refuses, it flips the switch back and stops.
 * Otherwise it toggles the cold room's closed flag in the current device state and sends that
 * state with MPT_SET_INFO.
 */
package com.js.icebox.activity;

import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;

final class ColdStoreSwitchListener implements OnSlipChangeListener {
    private final ICEMainActivity activity;

    ColdStoreSwitchListener(ICEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(boolean checked, SlipButton v) {
        DevInfo devInfo = activity.getDeviceState();
        if (!activity.checkOperable(FeatureType.lengCang, devInfo)) {
            activity.lengCangSwitch.setChecked(!checked);
            return;
        }
        String operation;
        // The branch follows the stored lengCangRoomClose value, not the checked argument. Closing
        // the room also turns quick chill and leiDaMode off.
        if (devInfo.lengCangRoomClose == IceBoxProtocol.STATE_OFF) {
            operation = "关闭冷藏";
            devInfo.lengCangRoomClose = IceBoxProtocol.STATE_ON;
            devInfo.suLeng = IceBoxProtocol.STATE_OFF;
            devInfo.leiDaMode = IceBoxProtocol.STATE_OFF;
        } else {
            operation = "开启冷藏";
            devInfo.lengCangRoomClose = IceBoxProtocol.STATE_OFF;
        }
        activity.sendCommand(devInfo, operation, MessageType.MPT_SET_INFO);
    }
}
