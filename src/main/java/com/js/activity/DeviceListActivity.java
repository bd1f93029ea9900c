/*
 * Lists the appliances after a status query. refresh opens a progress dialog and starts
 * NetTasks.startOnlineQuery, which reports to handler. Because onResume calls refresh, the list is
 * queried again every time the screen is shown. onCreate only builds the title bar and attaches
 * the button listeners. The options menu adds a single item that opens DeviceStatusActivity.
 */
package com.js.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * 设备列表：刷新在线状态后列出在线的家电，点击进入对应的控制界面。
 */
public class DeviceListActivity extends TitleListActivity {

	public View.OnClickListener backClickListener = new DeviceListBackListener(this);

	public View.OnClickListener addClickListener = new DeviceListAddClickListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new DeviceListItemClickListener(this);

	// 在线状态查询结果
	Handler handler = new DeviceListHandler(this);

	/**
	 * Refreshes DEVICE_STATUS_LIST; the handler then lists the online appliances.
	 */
	public final void refresh() {
		NetTasks.startOnlineQuery(showProgress(R.string.query_device_state), handler, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpTitleList();

		leftButton.setText(getString(R.string.login));
		rightButton.setText(getString(R.string.edit));
		titleText.setText(getString(R.string.device_list));

		leftButton.setOnClickListener(backClickListener);
		rightButton.setOnClickListener(addClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Names and devices may have changed on the edit screens.
		refresh();
	}

	/**
	 * 菜单：设备状态
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group 0, item id 1, order 0; onOptionsItemSelected matches on that id.
		menu.add(0, 1, 0, getString(R.string.query_device_state));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			DeviceStatusActivity.openActivity(this, DeviceStatusActivity.class);
			return true;
		}
		// Any other id falls through to the platform default.
		return super.onOptionsItemSelected(item);
	}
}
