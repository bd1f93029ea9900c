/*
 * Lists the second group of device status values for the current appliance channel. onCreate calls
 * the parent's setUpStatusList, which builds the title bar and calls refresh; refresh reaches
 * startQuery here. NetTasks runs the query and posts the reply to handler, and buildList pairs the
 * eleven response values with the devstatus2_labels strings.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.DevStatus2;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设备状态2：查询后逐项列出名称和数值，右键刷新。
 */
public class DevStatus2Activity extends DevStatusActivity {

	public View.OnClickListener backClickListener = new DevStatus2BackListener(this);

	public View.OnClickListener refreshClickListener = new DevStatus2RefreshListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new DevStatus2ItemClickListener(this);

	/**
	 * Receives the query reply; startQuery hands this same instance to NetTasks.
	 */
	Handler handler = new DevStatus2Handler(this);

	/**
	 * 查询设备状态2
	 */
	@Override
	void startQuery(ProgressDialog progressDialog, String channelId) {
		NetTasks.startDevStatus2Query(progressDialog, handler, this, channelId);
	}

	/**
	 * One row per value: NAME is the label from devstatus2_labels, SERIAL the value.
	 */
	final ArrayList<Map<String, Object>> buildList(DevStatus2 response) {
		// Value order must follow devstatus2_labels; the parent stops at the shorter array, so an
		// extra label or value is dropped.
		return buildList(R.array.devstatus2_labels, new String[] {
				response.getOutdoorTemp(),
				response.getOutdoorCoilTemp(),
				response.getExhaustTemp(),
				response.getCompressorFrequency(),
				response.getOutdoorFan(),
				response.getFourWayValve(),
				response.getExpansionValve(),
				response.getCurrent(),
				response.getVoltage(),
				response.getDefrost(),
				response.getOilReturn() });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 2 makes the title the device_status_items entry at index 3.
		setUpStatusList(2, backClickListener, refreshClickListener);
	}
}
