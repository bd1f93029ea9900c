/*
 * Back button listener for DevStatus2Activity; each click finishes the activity and returns to the
 * screen that opened it.
 */
package com.js.activity;

import android.view.View;

// 返回上一级
final class DevStatus2BackListener implements View.OnClickListener {

    final DevStatus2Activity activity;
    
    DevStatus2BackListener( DevStatus2Activity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.finish();
        
    }
}
