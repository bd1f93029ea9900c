/*
 * Toggles quick chill from the stored suLeng value rather than the checked argument. It flips the
 * switch back when checkOperable refuses, and otherwise sends the changed device state with
 * MPT_SET_INFO.
 */
package com.js.icebox.activity;

import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;

final class QuickChillSwitchListener implements OnSlipChangeListener {
    private final ICEMainActivity activity;

    QuickChillSwitchListener(ICEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(boolean checked, SlipButton v) {
        DevInfo devInfo = activity.getDeviceState();
        if (!activity.checkOperable(FeatureType.suLeng, devInfo)) {
            activity.suLengSwitch.setChecked(!checked);
            return;
        }
        String operation;
        if (devInfo.suLeng == IceBoxProtocol.STATE_ON) {
            operation = "关闭速冷";
            devInfo.suLeng = IceBoxProtocol.STATE_OFF;
        } else {
            operation = "开启速冷";
            devInfo.suLeng = IceBoxProtocol.STATE_ON;
            // Turning quick chill on also sets the cold-room setpoint to 2, the same value
            // TempItemClickListener writes for list position 0.
            devInfo.lengCangTempSet = (byte) 2;
        }
        activity.sendCommand(devInfo, operation, MessageType.MPT_SET_INFO);
    }
}
