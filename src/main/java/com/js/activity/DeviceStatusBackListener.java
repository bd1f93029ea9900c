/*
 * Back button listener for DeviceStatusActivity; each click finishes the activity and returns to
 * the previous screen.
 */
package com.js.activity;

import android.view.View;

// 返回上一级
final class DeviceStatusBackListener implements View.OnClickListener {


    final  DeviceStatusActivity activity;

    DeviceStatusBackListener( DeviceStatusActivity activity){
        this.activity = activity;
    }

        public void onClick(View v) {
            activity.finish();
        }
}
