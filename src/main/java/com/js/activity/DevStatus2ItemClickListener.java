/*
 * Item-click listener for DevStatus2Activity's list; it holds the activity, but onItemClick is
 * empty, so tapping any row has no effect.
 */
package com.js.activity;

import android.view.View;
import android.widget.AdapterView;

//监听listview点击事件
final class DevStatus2ItemClickListener implements AdapterView.OnItemClickListener {

    final DevStatus2Activity activity;
    
    DevStatus2ItemClickListener( DevStatus2Activity activity){
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
    }
}
