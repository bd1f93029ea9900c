/*
 * Lists the appliances stored for one terminal and opens the barcode form for the next free
 * channel. On create, and again after every return from the form, a device command runs behind a
 * progress dialog, with BarcodeEquipmentHandler given for its reply. onRequestSucceeded rebuilds
 * the list from the appliances ApplicationEx has stored and keeps their count for the next channel
 * number.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 条码维护：读取终端上已有的设备，右键为新设备写入条码。
 */
public class BarcodeMaintenanceEquipmentActivity extends TitleListActivity {

	// 终端地址、端口和序列号，来自终端列表
	private Bundle terminalExtras = null;

	// 终端上已有的设备数
	private int equipmentCount = 0;

	public View.OnClickListener closeClickListener = new BarcodeEquipmentCloseListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new BarcodeEquipmentItemClickListener(this);

	/**
	 * The next free channel on the terminal receives the barcode written next.
	 */
	public View.OnClickListener writeClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(BarcodeMaintenanceEquipmentActivity.this, BarcodeMaintenanceActivity.class);
			// The terminal's SERIALNO, REMOTEADDRESS and REMOTEPORT extras are passed on
			// unchanged.
			intent.putExtras(terminalExtras);
			// The id is equipmentCount + 1, so 3 listed appliances give "4" and an empty list
			// gives "1".
			intent.putExtra("DEVICEID", String.valueOf(equipmentCount + 1));
			startActivityForResult(intent, 0);
		}
	};

	Handler handler = new BarcodeEquipmentHandler(this);

	/**
	 * Reads the appliance list of the terminal (type 20). The list thread stores it.
	 */
	private void queryEquipment() {
		// The port extra is a string, and a missing one falls back to "20086".
		NetTasks.startDeviceCommand(handler, showProgress(R.string.search_equipment), this, 20,
				terminalExtras.getString("SERIALNO"), terminalExtras.getString("REMOTEADDRESS"),
				Integer.parseInt(terminalExtras.getString("REMOTEPORT", "20086")));
	}

	/**
	 * Lists the stored appliances: name and code.
	 */
	final void onRequestSucceeded() {
		ArrayList list = new ArrayList();
		// A null list shows as empty with a count of 0.
		ArrayList applianceList = ApplicationEx.getApplianceList(this);
		if (applianceList != null) {
			for (int i = 0; i < applianceList.size(); i++) {
				Map appliance = (Map) applianceList.get(i);
				HashMap map = new HashMap();
				map.put("NAME", appliance.get("NAME"));
				// Each row's CODE is stored under SERIAL for the adapter.
				map.put("SERIAL", appliance.get("CODE"));
				list.add(map);
			}
		}
		// The next channel number comes from this count, so it must be refreshed every time the
		// list is rebuilt.
		equipmentCount = list.size();
		DeviceListAdapter adapter = new DeviceListAdapter(this, list, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setDivider(null);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpTitleList();

		// The extras are kept whole and reused for every query and for the form.
		terminalExtras = getIntent().getExtras();

		leftButton.setText(getString(R.string.goback));
		rightButton.setText(getString(R.string.write_barcode));
		titleText.setText(getString(R.string.barcode_maintenance));

		leftButton.setOnClickListener(closeClickListener);
		rightButton.setOnClickListener(writeClickListener);

		queryEquipment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code, so the list is read again even when the form was
		// left without writing.
		super.onActivityResult(requestCode, resultCode, data);
		// A written barcode adds a device on the terminal.
		queryEquipment();
	}
}
