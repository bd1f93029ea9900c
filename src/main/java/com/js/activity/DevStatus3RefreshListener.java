/*
 * Refresh button listener: every click calls DevStatus3Activity.refresh, with no guard against
 * repeated taps.
 */
package com.js.activity;

import android.view.View;

// 刷新数据
final class DevStatus3RefreshListener implements View.OnClickListener{

    final DevStatus3Activity activity;
    
    DevStatus3RefreshListener( DevStatus3Activity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.refresh();
        
    }
}
