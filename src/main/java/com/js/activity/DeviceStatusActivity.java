/*
 * Menu screen with one row per device_status_items entry. Tapping a row goes to itemClickListener,
 * and the left button goes to backClickListener. openActivity is a static helper that starts an
 * activity with no extras.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备状态菜单：实时运行状态、当前功率和三组设备状态。
 */
public class DeviceStatusActivity extends TitleListActivity {

	public View.OnClickListener backClickListener = new DeviceStatusBackListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new DeviceStatusItemClickListener(this);

	/**
	 * Starts cls with a bare intent.
	 */
	public static void openActivity(Activity activity, Class cls) {
		// No flags or extras are set, and startActivity returns nothing to the caller.
		Intent intent = new Intent();
		intent.setClass(activity, cls);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpTitleList();

		leftButton.setText(getString(R.string.goback));
		// INVISIBLE rather than GONE keeps the unused button's space in the layout.
		rightButton.setVisibility(View.INVISIBLE);
		titleText.setText(getString(R.string.query_device_state));
		leftButton.setOnClickListener(backClickListener);

		// Row order matches the positions DeviceStatusItemClickListener opens.
		String[] names = getResources().getStringArray(R.array.device_status_items);
		ArrayList list = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			// Each row map holds only NAME; no SERIAL is given to the adapter.
			HashMap map = new HashMap();
			map.put("NAME", names[i]);
			list.add(map);
		}
		DeviceListAdapter adapter = new DeviceListAdapter(this, list, 6);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// A null divider removes the lines between rows.
		listView.setDivider(null);
	}
}
