package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.js.weather.ConfigResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备状态3：查询后逐项列出名称和数值，右键刷新。
 */
public class DevStatus3Activity extends Activity implements AbsListView.OnScrollListener {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	ListView listView = null;

	public View.OnClickListener backClickListener = new DevStatus3BackListener(this);

	public View.OnClickListener refreshClickListener = new DevStatus3RefreshListener(this);

	public AdapterView.OnItemClickListener itemClickListener = new DevStatus3ItemClickListener(this);

	Handler handler = new DevStatus3Handler(this);

	/**
	 * 查询设备状态3
	 */
	public final void refresh() {
		ProgressDialog progressDialog = ProgressDialog.show(this, "",
				ApplicationEx.getInstance().getProcessingText(R.string.query_device_state));
		NetTasks.startNotify(progressDialog, handler, this, ApplicationEx.getInstance().getApplianceChannelId());
	}

	/**
	 * One row per value: NAME is the label from devstatus3_labels, SERIAL the value.
	 */
	final ArrayList<Map<String, Object>> buildList(ConfigResult response) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] labels = getResources().getStringArray(R.array.devstatus3_labels);
		String[] values = {
				response.getCommunicationFault(),
				response.getSensorFault(),
				response.getHighPressureProtection(),
				response.getLowPressureProtection(),
				response.getOvercurrentProtection(),
				response.getOverheatProtection(),
				response.getFreezeProtection(),
				response.getIndoorFault(),
				response.getOutdoorFault() };
		for (int i = 0; i < labels.length && i < values.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("NAME", labels[i]);
			map.put("SERIAL", values[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		listView = (ListView) findViewById(R.id.listquery);

		leftButton.setText(getString(R.string.query_device_state));
		rightButton.setText(getString(R.string.update));
		titleView.setText(getResources().getStringArray(R.array.device_status_items)[3 + 1]);

		leftButton.setOnClickListener(backClickListener);
		rightButton.setOnClickListener(refreshClickListener);

		refresh();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
