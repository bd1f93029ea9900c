/*
 * Handles the LeiDa switch on the main screen. When checkOperable refuses, the switch is set back
 * to its previous position; otherwise leiDaMode in the shared DevInfo is flipped and the whole
 * DevInfo is sent as MPT_SET_INFO.
 */
package com.js.icebox.activity;

import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;

final class LeiDaSwitchListener implements OnSlipChangeListener {
	final ICEMainActivity activity;

	LeiDaSwitchListener(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on, SlipButton button) {
		DevInfo data = activity.getDeviceState();
		if (!activity.checkOperable(FeatureType.LeiDa, data)) {
			activity.leiDaSwitch.setChecked(!on);
			return;
		}

		String text = "";
		// The new value comes from the stored leiDaMode, not from the on argument.
		if (data.leiDaMode == IceBoxProtocol.STATE_ON) {
			text = "关闭雷达感温";
			data.leiDaMode = IceBoxProtocol.STATE_OFF;
		} else {
			text = "开启雷达感温";
			data.leiDaMode = IceBoxProtocol.STATE_ON;
		}
		activity.sendCommand(data, text, MessageType.MPT_SET_INFO);
	}
}
