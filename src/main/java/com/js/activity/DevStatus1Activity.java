/*
 * Lists the first group of device status values for the current appliance channel. The parent's
 * setUpStatusList, called from onCreate, prepares the title bar and calls refresh, which reaches
 * startQuery here. NetTasks runs the query and posts the reply to handler, and buildList pairs the
 * eleven response values with the devstatus1_labels strings.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.DevStatus1;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设备状态1：查询后逐项列出名称和数值，右键刷新。
 */
public class DevStatus1Activity extends DevStatusActivity {

	public View.OnClickListener backClickListener = new DevStatus1BackListener(this);

	public View.OnClickListener refreshClickListener = new DevStatus1RefreshListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new DevStatus1ItemClickListener(this);

	/**
	 * Receives the query reply; startQuery hands this same instance to NetTasks.
	 */
	Handler handler = new DevStatus1Handler(this);

	/**
	 * 查询设备状态1
	 */
	@Override
	void startQuery(ProgressDialog progressDialog, String channelId) {
		NetTasks.startDevStatus1Query(progressDialog, handler, this, channelId);
	}

	/**
	 * One row per value: NAME is the label from devstatus1_labels, SERIAL the value.
	 */
	final ArrayList<Map<String, Object>> buildList(DevStatus1 response) {
		// Value order must follow devstatus1_labels; the parent stops at the shorter array, so an
		// extra label or value is dropped.
		return buildList(R.array.devstatus1_labels, new String[] {
				response.getIndoorTemp(),
				response.getIndoorCoilTemp(),
				response.getSetTemp(),
				response.getRunMode(),
				response.getIndoorFan(),
				response.getSwingUpDown(),
				response.getSwingLeftRight(),
				response.getElectricHeat(),
				response.getSleep(),
				response.getHealth(),
				response.getDisplay() });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 1 makes the title the device_status_items entry at index 2, because the parent
		// adds one.
		setUpStatusList(1, backClickListener, refreshClickListener);
	}
}
