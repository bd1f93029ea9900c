/*
 * Opens EditDeviceActivity when the device list's add button is tapped. It passes the list
 * screen's trimmed title text as LeftButtonTitle and starts the activity for a result with request
 * code 0, the same code DeviceListItemClickListener uses.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 打开设备编辑界面
final class DeviceListAddClickListener implements View.OnClickListener {

    final DeviceListActivity activity;
   
    DeviceListAddClickListener( DeviceListActivity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, EditDeviceActivity.class);
        Bundle bundle = new Bundle();
        String strTitle = activity.titleText.getText().toString().trim();
        bundle.putSerializable("LeftButtonTitle", strTitle);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
