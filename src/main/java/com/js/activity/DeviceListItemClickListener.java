/*
 * Routes a tap on a device-list row to the screen for that appliance. It reads the online
 * appliances from ApplicationEx again and takes the row's map by position. It chooses the target
 * by TYPE first and STATUS second. Before each launch it stores the row's CHANNELID and CODE
 * through ApplicationEx.saveApplianceChannel, then starts the target for a result with the
 * device-list title as LeftButtonTitle.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.js.icebox.activity.ICEMainActivity;
import com.js.vandelo_domestic.R;
import com.js.washer.activity.WasherActivity;

import java.util.ArrayList;
import java.util.Map;

final class DeviceListItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceListActivity activity;
    
    DeviceListItemClickListener( DeviceListActivity activity){
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Prints the tapped position to standard output with a localized prefix; this has no
        // effect on routing.
        System.out.println(activity.getString(R.string.current_value)
                + position);

        ApplicationEx app = ApplicationEx.getInstance();

        // 获取数据
        ArrayList<Map<String, Object>> devicelist = app
                .getOnlineAppliances(activity);

        // Guards the index: a null or empty list, or a position past its end (for example position
        // 3 with three devices), ignores the tap and opens nothing.
        if (devicelist != null && devicelist.size() != 0
                && devicelist.size() > position) {
            String applianceStatus = (String) devicelist.get(position).get(
                    "STATUS");
            String strApplianceType = (String) devicelist.get(position).get(
                    "TYPE");

            Map<String, Object> map = devicelist.get(position);

            // The log tag is DeviceListActivity's class name, not this listener's.
            String TAG = DeviceListActivity.class.getName();
            Log.d(TAG, "type=" + strApplianceType + ",code="
                    + map.get("CODE"));

            // 类型 "4"：打开冰箱界面
            if (strApplianceType != null
                    && strApplianceType.equals("4")) {
                Intent intent = new Intent();
                intent.setClass(activity, ICEMainActivity.class);
                Bundle bundle = new Bundle();
                String strTitle = activity.getString(
                        R.string.device_list);
                bundle.putSerializable("LeftButtonTitle", strTitle);
                intent.putExtras(bundle);
                // The channel is saved before startActivityForResult, so it is in place when the
                // next screen starts; the casts expect CHANNELID and CODE to be Strings.
                app
                        .saveApplianceChannel(
                                (String) (map.get("CHANNELID")), (String) (map
                                        .get("CODE")));

                activity.startActivityForResult(intent, 0);
            }
            // 类型 "3"：打开洗衣机界面
            else if (strApplianceType != null
                    && strApplianceType.equals("3")) {
                Intent intent = new Intent();
                intent.setClass(activity, WasherActivity.class);
                Bundle bundle = new Bundle();
                String strTitle = activity.getString(
                        R.string.device_list);
                bundle.putSerializable("LeftButtonTitle", strTitle);
                intent.putExtras(bundle);
                app
                        .saveApplianceChannel(
                                (String) (map.get("CHANNELID")), (String) (map
                                        .get("CODE")));

                activity.startActivityForResult(intent, 0);
            }
            // 状态为 1 或 0 时打开主界面
            else if (applianceStatus.equals(String.valueOf(1))
                    || applianceStatus.equals(String.valueOf(0))) {
                // This branch is reached only when TYPE is neither "4" nor "3". STATUS "1" or "0"
                // opens MainActivity, and any other status, such as "2", leaves the tap without a
                // launch.
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                Bundle bundle = new Bundle();
                String strTitle = activity.getString(
                        R.string.device_list);
                bundle.putSerializable("LeftButtonTitle", strTitle);
                intent.putExtras(bundle);
                app
                        .saveApplianceChannel(
                                (String) (map.get("CHANNELID")), (String) (map
                                        .get("CODE")));

                // All three branches use request code 0, as DeviceListAddClickListener does, so
                // results from them cannot be told apart by code.
                activity.startActivityForResult(intent, 0);
            }
        }
    }
}
