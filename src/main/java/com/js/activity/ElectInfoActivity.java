/*
 * Shows power usage figures for the current appliance. onCreate finds the three text views and
 * calls queryPower. queryPower opens a progress dialog and starts a NetTasks power query on the
 * appliance channel, with the reply going to handler. ElectRecordActivity calls queryPower again
 * each time this tab is selected.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * 用电信息：查询空调当前的用电量、目标用电量和超额用电量
 */
public class ElectInfoActivity extends Activity {
	// 过度用电量
	String excessPower = "";
	// 今日使用用电量
	String usedPower = "";
	// 累计用电
	String totalPower = "";
	// 目标用电量
	String targetPower = "";

	/**
	 * Assigned in onCreate before the first query is started.
	 */
	TextView usedPowerText = null;
	TextView targetPowerText = null;
	TextView excessPowerText = null;

	Handler handler = new ElectInfoHandler(this);

	/**
	 * The power query thread dismisses the dialog and posts what=code, obj=AirConditionerResponse.
	 * Inside the record tabs the dialog belongs to the tab host's window.
	 */
	final void queryPower() {
		// getParent is non-null only when this screen runs inside a tab host.
		Activity owner = getParent() != null ? getParent() : this;
		ProgressDialog progressDialog = ProgressDialog.show(owner, "", ApplicationEx.getInstance()
				.getProcessingText(R.string.query_device_state));
		NetTasks.startRunPowerQuery(progressDialog, handler, this, ApplicationEx.getInstance()
				.getApplianceChannelId());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.elect_info);

		usedPowerText = (TextView) findViewById(R.id.tvUsedPower);
		targetPowerText = (TextView) findViewById(R.id.tvTargetPower);
		excessPowerText = (TextView) findViewById(R.id.tvExcessPower);

		// The figures are fetched once on create; later updates come from ElectRecordActivity
		// calling queryPower.
		queryPower();
	}
}
