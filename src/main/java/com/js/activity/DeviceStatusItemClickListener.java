/*
 * Opens a detail screen for the tapped row of DeviceStatusActivity through
 * DeviceStatusActivity.openActivity. It maps row position to class: 0 is RuntimeActivity, 1 is
 * ElectInfoActivity, and 2 to 4 are DevStatus1 to DevStatus3.
 */
package com.js.activity;

import android.view.View;
import android.widget.AdapterView;

final class DeviceStatusItemClickListener implements AdapterView.OnItemClickListener{

    final  DeviceStatusActivity activity;
    
    DeviceStatusItemClickListener( DeviceStatusActivity activity){
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch(position){
        case 0: //实时运行状态
            DeviceStatusActivity.openActivity(activity, RuntimeActivity.class);
            break;
        case 1: //当前功率
            DeviceStatusActivity.openActivity(activity, ElectInfoActivity.class);
            break;
        case 2:
            DeviceStatusActivity.openActivity(activity, DevStatus1Activity.class);
            break;
        case 3:
            DeviceStatusActivity.openActivity(activity, DevStatus2Activity.class);
            break;
        case 4:
            DeviceStatusActivity.openActivity(activity, DevStatus3Activity.class);
            break;
        // Positions above 4 do nothing, so the mapping depends on the list's row order, and a new
        // row needs its own case here.
        default:
            break;
        }
    }
}
