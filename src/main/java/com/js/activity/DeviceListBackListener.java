/*
 * Back button listener for DeviceListActivity; each click finishes the activity and returns to the
 * previous screen.
 */
package com.js.activity;

import android.view.View;

// 返回上一级
final class DeviceListBackListener implements View.OnClickListener {

    final  DeviceListActivity activity;

    DeviceListBackListener( DeviceListActivity activity){
        this.activity =activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
