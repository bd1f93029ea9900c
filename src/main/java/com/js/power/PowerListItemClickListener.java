/*
 * Turns a click on a list row into a washer control request. The activity's selectedItemText, a
 * string resource id, decides whether the row sets the program, the speed or the temperature in
 * washerData, and the result is sent through activity.sendRequest with a label.
 */
package com.js.power;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.js.vandelo_domestic.R;
import com.js.washer.protocol.WasherProtocol;

/**
 * 设置洗衣机参数
 */
final class PowerListItemClickListener implements AdapterView.OnItemClickListener{
       
	final PowerJieDianListActivty activity;
	
	PowerListItemClickListener(PowerJieDianListActivty activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Log.d(PowerJieDianListActivty.class.getName(), "position"+position+",itemText="+activity.selectedItemText);

		activity.washerData.option = WasherProtocol.OPTION_CONTROL;
		
		switch(activity.selectedItemText)
		{
		case R.string.str_washer_program:
		     // Row positions are 0-based and the sent values 1-based, so row 2 sends 3. The byte
		     // cast wraps from row 127 onward, where 128 becomes -128.
		     activity.washerData.program = (byte)(position +1);
		     activity.sendRequest(activity.washerData,"设置程序");
		     break;
		case R.string.str_washer_spend:
			activity.washerData.speed = (byte)(position +1);
			activity.sendRequest(activity.washerData,"设置转速");
			break;
		case R.string.str_washer_temperature:
			activity.washerData.temperature = (byte)(position +1);
			activity.sendRequest(activity.washerData,"设置温度");
			break;
		default:
			break;
		}
	}
}
