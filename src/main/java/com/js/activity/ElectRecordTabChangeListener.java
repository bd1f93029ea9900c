/*
 * Tab listener for ElectRecordActivity: every tab switch calls activity.refresh, and the tabId
 * argument is not used.
 */
package com.js.activity;

import android.widget.TabHost;

// 切换标签时刷新
final class ElectRecordTabChangeListener implements TabHost.OnTabChangeListener {

    final ElectRecordActivity activity;
    
    ElectRecordTabChangeListener( ElectRecordActivity activity ){
        this.activity = activity;
    }
   
    public void onTabChanged(String tabId) {
        activity.refresh();
    }
}
