/*
 * Shared base for the three device status screens. A subclass calls setUpStatusList from onCreate.
 * That call prepares the title bar, attaches both button listeners and calls refresh. refresh
 * opens a progress dialog and hands it, with the appliance channel id, to the subclass's
 * startQuery. buildList turns a label array and a value array into list rows.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备状态1～3的公共部分：查询后逐项列出名称和数值，右键刷新。
 */
public abstract class DevStatusActivity extends TitleListActivity {

	/**
	 * 查询本组设备状态
	 */
	public final void refresh() {
		startQuery(showProgress(R.string.query_device_state),
				ApplicationEx.getInstance().getApplianceChannelId());
	}

	/**
	 * 用NetTasks发出本组设备状态的查询，结果交给本界面的Handler
	 */
	abstract void startQuery(ProgressDialog progressDialog, String channelId);

	/**
	 * One row per value: NAME is the label from labelsId, SERIAL the value.
	 */
	final ArrayList<Map<String, Object>> buildList(int labelsId, String[] values) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] labels = getResources().getStringArray(labelsId);
		// Rows stop at the shorter array: 11 labels and 9 values give 9 rows.
		for (int i = 0; i < labels.length && i < values.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("NAME", labels[i]);
			map.put("SERIAL", values[i]);
			list.add(map);
		}
		return list;
	}

	/**
	 * 显示界面后查询：标题为device_status_items的第statusNumber + 1项，左键返回，右键刷新。在onCreate中调用。
	 */
	final void setUpStatusList(int statusNumber, View.OnClickListener backClickListener,
			View.OnClickListener refreshClickListener) {
		setUpTitleList();

		leftButton.setText(getString(R.string.query_device_state));
		rightButton.setText(getString(R.string.update));
		// The array needs at least statusNumber + 2 entries; with fewer, this index throws.
		titleText.setText(getResources().getStringArray(R.array.device_status_items)[statusNumber + 1]);

		leftButton.setOnClickListener(backClickListener);
		rightButton.setOnClickListener(refreshClickListener);

		// The first query goes out at the end of setup, after both listeners are attached.
		refresh();
	}
}
