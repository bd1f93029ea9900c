/*
 * Refresh button listener: every click calls DevStatus1Activity.refresh, with no guard against
 * repeated taps.
 */
package com.js.activity;

import android.view.View;

// 刷新数据
final class DevStatus1RefreshListener implements View.OnClickListener{

    final DevStatus1Activity activity;
    
    DevStatus1RefreshListener(DevStatus1Activity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.refresh();
    }
}
