/*
 * Back button listener for EditDeviceActivity; each click finishes the activity and returns to the
 * previous screen.
 */
package com.js.activity;

import android.view.View;

// 返回上一级
final class EditDeviceBackListener implements View.OnClickListener {

    final EditDeviceActivity activity;
    
    EditDeviceBackListener( EditDeviceActivity activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.finish();
    }
}
