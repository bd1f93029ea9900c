/*
 * Handles the device reload for EditDeviceActivity. What 0 resets the network-anomaly counter,
 * puts the rows from activity.loadDevices into a new adapter, and reattaches the click and scroll
 * listeners. What 5003 jumps to LoginActivity through startActivityClearTop, 3004 shows the
 * login-timeout confirm dialog, and other codes go to ErrorCodeUtil.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Map;

final class EditDeviceHandler extends Handler {

    final EditDeviceActivity activity;
    
    EditDeviceHandler( EditDeviceActivity activity){
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 根据返回值设置数据
        switch (msg.what) {
        case 0:
            ApplicationEx.networkAnomalyCounter = 0;
            // 获取数据
            ArrayList<Map<String, Object>> remoteList = activity.loadDevices();

            // The rows come from loadDevices, not msg.obj. EditDeviceItemClickListener calls
            // loadDevices again on a tap and indexes it by position, so both need the same row
            // order; the 2 goes to DeviceListAdapter unchanged.
            DeviceListAdapter remoteAdapter = new DeviceListAdapter(activity,
                    remoteList, 2);
            activity.listView.setAdapter(remoteAdapter);
            // 为listView添加事件监听器
            activity.listView.setOnItemClickListener(activity.itemClickListener);
            activity.listView.setOnScrollListener(activity);
            activity.listView.setDivider(null);
            remoteAdapter.notifyDataSetChanged();
            break;

        case 5003:
            ApplicationEx application = ApplicationEx.getInstance();
            application.startActivityClearTop(activity,LoginActivity.class);
            break;
        case 3004:
            String strTitle = activity.getString(R.string.prompt);
            String strMsg = activity.getString(R.string.exit_login_timeout);
            ApplicationEx app = ApplicationEx.getInstance();
            app.showConfirmDialog(activity, strTitle, strMsg,true, LoginActivity.class);
            break;
        default:
            // 消息
            ErrorCodeUtil.showError(activity, msg.what);
            break;
        }
    }
}
