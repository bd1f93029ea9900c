/*
 * Item-click listener for DevStatus3Activity's list; it holds the activity, but onItemClick has no
 * body, so row taps do nothing.
 */
package com.js.activity;

import android.view.View;
import android.widget.AdapterView;

//监听listview点击事件
final class DevStatus3ItemClickListener implements AdapterView.OnItemClickListener {

    final DevStatus3Activity activity;
    
    DevStatus3ItemClickListener( DevStatus3Activity activity){
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
}
