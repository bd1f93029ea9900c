/*
 * Applies a picked temperature list item to the device state and sends the result. The activity's
 * selectedText tells the cold list from the freezer list; any other value sends nothing.
 */
package com.js.icebox.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.js.icebox.protocol.DevInfo;
import com.js.icebox.protocol.IceBoxProtocol;
import com.js.icebox.protocol.MessageType;
import com.js.vandelo_domestic.R;

final class TempItemClickListener implements AdapterView.OnItemClickListener {
    private final ICEMainListActivty activity;

    TempItemClickListener(ICEMainListActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d(ICEMainListActivty.class.getName(), "position" + position + ",itemText=" + this.activity.selectedText);
        DevInfo devInfo = activity.getDeviceState();
        switch (activity.selectedText) {
        case R.string.str_icebox_coldtemperature:
            // List position maps to a cold setpoint of position plus 2, so position 0 gives 2 and
            // position 3 gives 5. Setting it turns quick chill and zhiNeng off.
            devInfo.lengCangTempSet = (byte) (position + 2);
            devInfo.suLeng = IceBoxProtocol.STATE_OFF;
            devInfo.zhiNeng = IceBoxProtocol.STATE_OFF;
            activity.sendCommand(devInfo, "设置冷藏温度", MessageType.MPT_SET_INFO);
            break;
        case R.string.str_icebox_freezingtemperature:
            // The freezer setpoint is -12 minus (position + 3): position 0 gives -15 and position
            // 2 gives -17. Setting it turns suDong and zhiNeng off.
            devInfo.lengDongTempSet = (byte) (-12 - (position + 3));
            devInfo.suDong = IceBoxProtocol.STATE_OFF;
            devInfo.zhiNeng = IceBoxProtocol.STATE_OFF;
            activity.sendCommand(devInfo, "设置冷冻温度", MessageType.MPT_SET_INFO);
            break;
        }
    }
}
