/*
 * Item-click listener for DevStatus1Activity's list; it keeps the activity, but onItemClick has an
 * empty body, so tapping a row does nothing.
 */
package com.js.activity;

import android.view.View;
import android.widget.AdapterView;

//监听listview点击事件
final class DevStatus1ItemClickListener implements AdapterView.OnItemClickListener {

    final DevStatus1Activity activity;
    
    DevStatus1ItemClickListener( DevStatus1Activity activity){
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}
