/*
 * Shows the cities of one province, whose code arrives in the intent extra ProvinceCode.
 * loadCities reads the asset file named after that code and turns each string element into a map
 * with name and code keys. The list hands these maps to a DeviceListAdapter. Row clicks go to
 * CityListItemClickListener and the back button to CityListCloseListener.
 */
package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CityListActivity extends Activity implements
		AbsListView.OnScrollListener

{
	Button backButton;
	Button rightButton;
	TextView titleView;
	ListView listView;
	String provinceCode = "";

	private DeviceListAdapter adapter = null;

	public View.OnClickListener backClickListener = new CityListCloseListener(
			this);

	/**
	 * The XML text is turned into bytes with the platform default charset before parsing. Each
	 * element is split on commas: parts[0] becomes name and parts[1] becomes code, so "Alpha,101"
	 * gives {name=Alpha, code=101}. Extra fields are dropped, and an element with no comma throws
	 * ArrayIndexOutOfBoundsException. An empty element list gives an empty result, because the
	 * loop returns as soon as i reaches the size.
	 */
	public static ArrayList loadCities(String code) {
		ApplicationEx application = ApplicationEx.getInstance();
		String xml = application.readAssetText(code + ".xml");
		ArrayList lines = ErrorCodeUtil.parseStringElements(new ByteArrayInputStream(xml
				.getBytes()));
		ArrayList cities = new ArrayList();
		for (int i = 0;; i++) {
			if (i >= lines.size())
				return cities;
			String[] parts = ((String)lines
					.get(i)).split(",");
	        HashMap city = new HashMap();
			city.put("name", parts[0]);
			city.put("code", parts[1]);
			cities.add(city);
		}
	}

	/** 初始化城市列表 **/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list);
		this.backButton = ((Button) findViewById(R.id.LeftButton));
		this.rightButton = ((Button) findViewById(R.id.RightButton));
		this.titleView = ((TextView) findViewById(R.id.Title));
		this.listView = ((ListView) findViewById(R.id.listquery));
		this.backButton.setText(getString(R.string.goback));
		this.rightButton.setVisibility(View.INVISIBLE);
		this.titleView.setText(getString(R.string.city_list));
		this.backButton.setOnClickListener(this.backClickListener);

		// The intent must carry extras, and this one is read as a Serializable that must be a
		// String.
		this.provinceCode = (String) getIntent().getExtras().getSerializable("ProvinceCode");

		ArrayList cities = loadCities(provinceCode);
        this.adapter = new DeviceListAdapter(this, cities, 4);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.adapter.notifyDataSetChanged();
		this.listView.setDivider(null);
		this.listView.setOnItemClickListener(this.itemClickListener);
		this.listView.setOnScrollListener(this);
	}

	public AdapterView.OnItemClickListener itemClickListener = new CityListItemClickListener(
			this);

	public void onDestroy() {
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
	}

	public void onRestart() {
		super.onRestart();
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onResume() {
		super.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list redraws only once scrolling has stopped.
		if (scrollState == SCROLL_STATE_IDLE)
			this.adapter.notifyDataSetChanged();
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}
}
