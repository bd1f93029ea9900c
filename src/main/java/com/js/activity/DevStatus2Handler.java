/*
 * Applies the result of a DevStatus2 query to DevStatus2Activity's list. What 0 resets the shared
 * network-anomaly counter and shows a success toast. When the message carries a DevStatus2, it
 * turns it into rows through activity.buildList and binds a new adapter together with the
 * activity's click and scroll listeners. What 3004 shows the login-timeout confirm dialog leading
 * to LoginActivity, and every other code is shown through ErrorCodeUtil.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;
import com.js.weather.DevStatus2;

import java.util.ArrayList;
import java.util.Map;

final class DevStatus2Handler extends Handler{

    final DevStatus2Activity activity;
    DevStatus2Handler( DevStatus2Activity activity){
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        //根据返回值设置数据
        switch (msg.what)
        {
            case 0:
                // The counter is cleared before msg.obj is checked, so a success reply without a
                // DevStatus2 still resets it.
                ApplicationEx.networkAnomalyCounter = 0;
                // 显示文字
                String text = activity.getString(R.string.query_devstatus_2_success);
                ToastHelper.showToast(activity, text);
                //获取数据   
                if (msg.obj != null)
                {
                    DevStatus2 response  = (DevStatus2)msg.obj;
                    ArrayList<Map<String, Object>> devstatus2List = activity.buildList(response);
                    // The adapter is rebuilt on each success and the listeners are set again, so
                    // the list shows only the latest reply; 7 goes to DeviceListAdapter as given.
                    DeviceListAdapter devstatus2Adapter = new DeviceListAdapter(activity, devstatus2List, 7);
                    
                    activity.listView.setAdapter(devstatus2Adapter);
                    activity.listView.setOnItemClickListener(activity.itemClickListener);
                    activity.listView.setOnScrollListener(activity);
                    activity.listView.setDivider(null);
                    devstatus2Adapter.notifyDataSetChanged();
                    
                }
                break;
            case 3004:
                ApplicationEx app = ApplicationEx.getInstance();
                app.showConfirmDialog(activity,activity.getString(R.string.prompt),activity.getString(R.string.exit_login_timeout),true, LoginActivity.class);
                break;
            default:
                // 消息
                ErrorCodeUtil.showError(activity, msg.what);
                break;
        }
    }   
}
