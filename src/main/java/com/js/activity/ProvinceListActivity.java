/*
 * Lists provinces and opens CityListActivity for the tapped one. onCreate sets up the shared title
 * list, loads the rows with CityListActivity.loadCities("province") and shows them through
 * DeviceListAdapter with argument 3. A tap passes that row's code on as the ProvinceCode extra.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.js.vandelo_domestic.R;
import com.js.washer.protocol.DeviceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 省份列表：选中的省份打开其城市列表。
 */
public class ProvinceListActivity extends TitleListActivity {

	// Rows of the asset province.xml, "name,code" like the city files.
	private ArrayList provinces = null;

	public View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The province code names the asset CityListActivity reads.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps at or beyond the row count are ignored instead of letting get throw.
			if (position < provinces.size()) {
				Intent intent = new Intent();
				intent.setClass(ProvinceListActivity.this, CityListActivity.class);
				Bundle bundle = new Bundle();
				// The code goes in as a Serializable String under ProvinceCode, so the city screen
				// has to read the same key and type.
				bundle.putSerializable("ProvinceCode", (String) ((HashMap) provinces.get(position)).get("code"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpTitleList();

		leftButton.setText(getString(R.string.weather_forecast));
		rightButton.setVisibility(View.INVISIBLE);
		titleText.setText(getString(R.string.province_list));
		leftButton.setOnClickListener(backClickListener);

		provinces = CityListActivity.loadCities("province");
		listView.setAdapter(new DeviceListAdapter(this, provinces, 3));
		listView.setOnItemClickListener(itemClickListener);
		listView.setDivider(null);
	}
}
