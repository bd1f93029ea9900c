/*
 * Opens ModifyDeviceNameActivity for the tapped device on the edit screen. It reloads the devices
 * through activity.loadDevices, passes the row's NAME and CHANNELID as the DeviceName and
 * ApplianceChannelID extras, and starts the activity for a result with request code 0.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

//监听listview点击事件
final class EditDeviceItemClickListener implements AdapterView.OnItemClickListener {

    final  EditDeviceActivity activity;
    
    EditDeviceItemClickListener( EditDeviceActivity activity){
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 获取数据
        ArrayList<Map<String, Object>> remoteList = activity.loadDevices();
        // 跳转到编辑界面
        if (remoteList != null && remoteList.size() != 0
                && remoteList.size() > position) {
            // This is reached only when the list is non-null and the position is in range, for
            // example 0 to 2 for three devices; otherwise the tap does nothing.
            String deviceName = (String) remoteList.get(position)
                    .get("NAME");
            String ApplianceChannelID = (String) remoteList.get(position).get(
                    "CHANNELID");

            // A missing NAME or CHANNELID becomes an empty string, so the next screen always
            // receives both extras as non-null Strings.
            if (deviceName == null) {
                deviceName = "";
            }
            if (ApplianceChannelID == null) {
                ApplianceChannelID = "";
            }

            // 传入相应的数据
            Intent intent = new Intent();
            intent.setClass(activity, ModifyDeviceNameActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DeviceName", deviceName);
            bundle.putSerializable("ApplianceChannelID", ApplianceChannelID);
            intent.putExtras(bundle);

            activity.startActivityForResult(intent, 0);
        }
    }
}
