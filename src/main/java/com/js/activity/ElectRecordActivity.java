/*
 * Tab host for power records with three tabs, each running its own activity: power info, today's
 * usage and total usage. A tab-change listener calls refresh, which makes the info tab query again
 * when it becomes the shown tab.
 */
package com.js.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.js.vandelo_domestic.R;

/**
 * 电量记录：用电信息、当日电量日历和累计电量日历三个标签
 */
public class ElectRecordActivity extends TabActivity {

	private TabHost tabHost = null;

	/**
	 * Runs on every tab change: the power figures are queried again whenever their tab is shown.
	 */
	final void refresh() {
		// getCurrentActivity is the activity of the selected tab; for the other two tabs nothing
		// happens.
		Activity current = getCurrentActivity();
		if (current instanceof ElectInfoActivity) {
			((ElectInfoActivity) current).queryPower();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.elect_record);

		tabHost = getTabHost();
		// The tags info, today and total identify the tabs; the first tab added is the one shown
		// at start.
		tabHost.addTab(tabHost.newTabSpec("info").setIndicator("用电信息")
				.setContent(new Intent(this, ElectInfoActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("today").setIndicator("当日电量")
				.setContent(new Intent(this, TodayChargeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("total").setIndicator("累计电量")
				.setContent(new Intent(this, TotalChargeActivity.class)));
		tabHost.setOnTabChangedListener(new ElectRecordTabChangeListener(this));
	}
}
