/*
 * Screen for editing the stored appliances. onCreate builds the title bar and takes the left
 * button's label from a LeftButtonTitle extra when one is given. Every onResume starts an online
 * query whose result goes to handler. loadDevices turns the stored appliance list into list rows.
 * openActivity starts a screen that returns a result.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备编辑：列出全部家电，点击修改名称或删除，右键添加设备。
 */
public class EditDeviceActivity extends TitleListActivity {

	public View.OnClickListener backClickListener = new EditDeviceBackListener(this);

	public View.OnClickListener addClickListener = new EditDeviceAddClickListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new EditDeviceItemClickListener(this);

	Handler handler = new EditDeviceHandler(this);

	/**
	 * Starts cls with a bare intent. The request code is 0.
	 */
	public static void openActivity(Activity activity, Class cls) {
		Intent intent = new Intent();
		intent.setClass(activity, cls);
		// The request code is always 0, so onActivityResult cannot tell apart screens opened this
		// way.
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Every stored appliance, online or not, as NAME, SERIAL (its code) and CHANNELID.
	 */
	final ArrayList<Map<String, Object>> loadDevices() {
		ArrayList<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
		ArrayList applianceList = ApplicationEx.getApplianceList(this);
		// With no stored list the result is an empty list, not null.
		if (applianceList != null) {
			for (int i = 0; i < applianceList.size(); i++) {
				// Each entry is cast to Map; an entry of any other type throws ClassCastException.
				Map appliance = (Map) applianceList.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				// A missing key puts null into the row rather than skipping the appliance.
				map.put("NAME", appliance.get("NAME"));
				// The stored CODE key is renamed to SERIAL; NAME and CHANNELID keep their stored
				// keys.
				map.put("SERIAL", appliance.get("CODE"));
				map.put("CHANNELID", appliance.get("CHANNELID"));
				devices.add(map);
			}
		}
		return devices;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpTitleList();

		// The left button names the screen it returns to.
		String leftTitle = getString(R.string.device_list);
		// getExtras returns null when the starting intent carried no extras, hence the check
		// before reading.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getSerializable("LeftButtonTitle") != null) {
			// The extra is cast to String; a non-String value under this key would throw
			// ClassCastException.
			leftTitle = (String) bundle.getSerializable("LeftButtonTitle");
		}
		leftButton.setText(leftTitle);
		rightButton.setText(getString(R.string.add_device));
		titleText.setText(getString(R.string.edit_device));

		leftButton.setOnClickListener(backClickListener);
		rightButton.setOnClickListener(addClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A rename or delete on the next screen changes the list.
		NetTasks.startOnlineQuery(showProgress(R.string.query_device_state), handler, this);
	}
}
