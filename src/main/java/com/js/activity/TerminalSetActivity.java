package com.js.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 终端设置：终端的网络设置和密码设置。
 */
public class TerminalSetActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private ListView listView = null;

	// 终端地址、端口、序列号和版本，来自终端列表
	private Bundle terminalExtras = null;

	public View.OnClickListener leftClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Row 0 opens the Wi-Fi setting, row 1 the password setting. Both get the terminal's extras.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			if (position == 0) {
				intent.setClass(TerminalSetActivity.this, TerminalNetworkListActivity.class);
			} else {
				intent.setClass(TerminalSetActivity.this, TerminalPasswordSetActivity.class);
			}
			intent.putExtras(terminalExtras);
			startActivityForResult(intent, 0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list);

		// REMOTEADDRESS, REMOTEPORT (int), SERIALNO and VERSION are passed on unchanged.
		terminalExtras = getIntent().getExtras();

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		listView = (ListView) findViewById(R.id.listquery);

		leftButton.setText(getString(R.string.terminal_list));
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.terminal_settings));
		leftButton.setOnClickListener(leftClickListener);

		ArrayList list = new ArrayList();
		HashMap map = new HashMap();
		map.put("NAME", getString(R.string.terminal_network_set));
		list.add(map);
		map = new HashMap();
		map.put("NAME", getString(R.string.terminal_password_settings));
		list.add(map);
		listView.setAdapter(new DeviceListAdapter(this, list, 6));
		listView.setOnItemClickListener(itemClickListener);
		listView.setDivider(null);
	}
}
