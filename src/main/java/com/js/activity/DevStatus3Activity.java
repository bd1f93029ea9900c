/*
 * Lists the third group of device status values for the current appliance channel. onCreate calls
 * the parent's setUpStatusList, which builds the title bar and calls refresh; refresh reaches
 * startQuery here. NetTasks runs the query and posts the reply to handler, and buildList pairs the
 * nine response values with the devstatus3_labels strings.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.DevStatus3;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设备状态3：查询后逐项列出名称和数值，右键刷新。
 */
public class DevStatus3Activity extends DevStatusActivity {

	public View.OnClickListener backClickListener = new DevStatus3BackListener(this);

	public View.OnClickListener refreshClickListener = new DevStatus3RefreshListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new DevStatus3ItemClickListener(this);

	/**
	 * Receives the query reply; startQuery hands this same instance to NetTasks.
	 */
	Handler handler = new DevStatus3Handler(this);

	/**
	 * 查询设备状态3
	 */
	@Override
	void startQuery(ProgressDialog progressDialog, String channelId) {
		NetTasks.startDevStatus3Query(progressDialog, handler, this, channelId);
	}

	/**
	 * One row per value: NAME is the label from devstatus3_labels, SERIAL the value.
	 */
	final ArrayList<Map<String, Object>> buildList(DevStatus3 response) {
		// Only nine values here, so any labels beyond the ninth get no row, since the parent stops
		// at the shorter array.
		return buildList(R.array.devstatus3_labels, new String[] {
				response.getCommunicationFault(),
				response.getSensorFault(),
				response.getHighPressureProtection(),
				response.getLowPressureProtection(),
				response.getOvercurrentProtection(),
				response.getOverheatProtection(),
				response.getFreezeProtection(),
				response.getIndoorFault(),
				response.getOutdoorFault() });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 3 makes the title the device_status_items entry at index 4.
		setUpStatusList(3, backClickListener, refreshClickListener);
	}
}
