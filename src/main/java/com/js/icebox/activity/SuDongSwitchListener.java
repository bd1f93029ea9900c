/*
 * Handles the suDong switch: the shared DevInfo's suDong flag is flipped from its stored value,
 * and the whole DevInfo is sent as MPT_SET_INFO.
 */
package com.js.icebox.activity;

import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;

final class SuDongSwitchListener implements OnSlipChangeListener {

	final ICEMainActivity activity;

	SuDongSwitchListener(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on, SlipButton button) {
		DevInfo data = activity.getDeviceState();
		if (!activity.checkOperable(FeatureType.suDong, data)) {
			activity.suDongSwitch.setChecked(!on);
			return;
		}

		String text = "";
		if (data.suDong == IceBoxProtocol.STATE_ON) {
			text = "关闭速冻";
			data.suDong = IceBoxProtocol.STATE_OFF;
		} else {
			text = "开启速冻";
			data.suDong = IceBoxProtocol.STATE_ON;
			// Turning suDong on also sets the freezer set point to -24; turning it off leaves the
			// set point as it was.
			data.lengDongTempSet = -24;
		}
		activity.sendCommand(data, text, MessageType.MPT_SET_INFO);
	}
}
