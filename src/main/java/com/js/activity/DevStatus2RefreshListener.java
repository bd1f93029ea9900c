/*
 * Refresh button listener: every click calls DevStatus2Activity.refresh, with no guard against
 * repeated taps.
 */
package com.js.activity;

import android.view.View;

// 刷新数据
final class DevStatus2RefreshListener implements View.OnClickListener{

    final DevStatus2Activity activity;
    
    DevStatus2RefreshListener( DevStatus2Activity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.refresh();
        
    }
}
