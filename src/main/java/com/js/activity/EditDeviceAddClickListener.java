/*
 * Add button on the device-edit screen: each click opens AddDeviceActivity through
 * EditDeviceActivity.openActivity, passing only the activity and the target class.
 */
package com.js.activity;

import android.view.View;

// 添加设备
final class EditDeviceAddClickListener implements View.OnClickListener{

    final EditDeviceActivity activity;
    
    EditDeviceAddClickListener( EditDeviceActivity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {        
        // 添加设备
        EditDeviceActivity.openActivity(activity, AddDeviceActivity.class);
    }
}
