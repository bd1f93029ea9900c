/*
 * Back button listener for DevStatus3Activity; each click finishes the activity and returns to the
 * screen that opened it.
 */
package com.js.activity;

import android.view.View;

// 返回上一级
final class DevStatus3BackListener implements View.OnClickListener {

    final DevStatus3Activity activity;
    
    DevStatus3BackListener( DevStatus3Activity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.finish();
        
    }
}
