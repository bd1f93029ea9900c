/*
 * Back button listener for DevStatus1Activity; each click finishes the activity and returns to the
 * screen that opened it.
 */
package com.js.activity;

import android.view.View;

// 返回上一级
final class DevStatus1BackListener implements View.OnClickListener {

    final DevStatus1Activity activity;
    
    DevStatus1BackListener( DevStatus1Activity activity){
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.finish();
    }
}
