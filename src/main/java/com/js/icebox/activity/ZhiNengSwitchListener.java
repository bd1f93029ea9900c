/*
 * Handles the zhiNeng switch: the shared DevInfo's zhiNeng flag is flipped from its stored value
 * rather than the switch position, and the whole DevInfo is sent as MPT_SET_INFO.
 */
package com.js.icebox.activity;

import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;

final class ZhiNengSwitchListener implements OnSlipChangeListener {

	final ICEMainActivity activity;

	ZhiNengSwitchListener(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(boolean on, SlipButton button) {
		DevInfo data = activity.getDeviceState();
		if (!activity.checkOperable(FeatureType.zhiNeng, data)) {
			activity.zhiNengSwitch.setChecked(!on);
			return;
		}

		String text = "";
		if (data.zhiNeng == IceBoxProtocol.STATE_ON) {
			text = "关闭智能";
			data.zhiNeng = IceBoxProtocol.STATE_OFF;
		} else {
			text = "开启智能";
			// Turning zhiNeng on also fixes the cold set point at 5 and the freezer set point at
			// -18, and turns suLeng and suDong off in the same command; turning it off changes
			// only the flag.
			data.zhiNeng = IceBoxProtocol.STATE_ON;
			data.lengCangTempSet = 5;
			data.lengDongTempSet = -18;

			data.suLeng = IceBoxProtocol.STATE_OFF;
			data.suDong = IceBoxProtocol.STATE_OFF;
			if (data.lengDongRoomClose == IceBoxProtocol.STATE_ON) {
				data.lengDongTempSet = -18;
			}
		}
		activity.sendCommand(data, text, MessageType.MPT_SET_INFO);
	}
}
