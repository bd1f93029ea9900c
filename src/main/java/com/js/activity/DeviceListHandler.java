/*
 * Handles the device-list request result for DeviceListActivity. On what 0 it resets the
 * network-anomaly counter, reads the online appliances from ApplicationEx, and binds them to a new
 * adapter with the activity's click and scroll listeners. It then clears the stored preferences
 * for each listed channel. What 5003 shows its error and closes the screen, 3004 shows the
 * login-timeout confirm dialog, and any other code shows the mapped error.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Map;

final class DeviceListHandler extends Handler {
    final DeviceListActivity activity;

    DeviceListHandler(DeviceListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 根据返回值设置数据
        switch (msg.what) {
        case 0:
            ApplicationEx.networkAnomalyCounter = 0;
            ApplicationEx app = ApplicationEx.getInstance();
            // 获取数据
            ArrayList<Map<String, Object>> devicelist = app
                    .getOnlineAppliances(activity);

            // The rows come from getOnlineAppliances, not msg.obj. DeviceListItemClickListener
            // calls it again on a tap and indexes the result by row position, so both depend on it
            // returning the same order.
            DeviceListAdapter remoteAdapter = new DeviceListAdapter(activity,
                    devicelist, 1);
            activity.listView.setAdapter(remoteAdapter);
            // 为listView添加事件监听器
            activity.listView.setOnItemClickListener(activity.itemClickListener);
            activity.listView.setOnScrollListener(activity);
            activity.listView.setDivider(null);
            remoteAdapter.notifyDataSetChanged();
            // 清空缓存的设备数据
            if (devicelist != null && devicelist.size() > 0) {
                // This runs after the adapter is set and makes one clearPreferences call per
                // device, keyed by its CHANNELID; for example, three devices clear three channels.
                // A null or empty list skips the loop.
                String channelID = "";
                for (int i = 0; i < devicelist.size(); i++) {
                    // 遍历map列表
                    Map<String, Object> map = devicelist.get(i);
                    channelID = (String) map.get("CHANNELID");
                    app.clearPreferences(activity, channelID);
                }
            }
            break;
        // 获取设备列表为空
        case 5003:
            // Unlike the default branch, 5003 also finishes the activity, so the user goes back to
            // the previous screen after the error.
            ErrorCodeUtil.showError(activity, msg.what);
            activity.finish();
            break;
        case 3004:
            ApplicationEx application = ApplicationEx.getInstance();
            application.showConfirmDialog(activity, activity
                    .getString(R.string.prompt), activity
                    .getString(R.string.exit_login_timeout), true,
                    LoginActivity.class);
            break;
        default:
            // 消息
            ErrorCodeUtil.showError(activity, msg.what);
            break;
        }

    }
}
