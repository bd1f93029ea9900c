/*
 * Runs the device monitoring screen: each button starts one network query for the current
 * appliance channel, and logout asks for confirmation first. onCreate finds the header and the six
 * buttons and points them all at one shared MonitorClickListener, which calls back into the public
 * methods here. Each query method opens a progress dialog. It then hands that dialog, its own
 * Handler and the channel id from ApplicationEx to a NetTasks starter, so results come back
 * through the Handler fields rather than as return values.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * 设备监控：逐项查询运行功率、运行时间和三组设备状态，结果以提示显示；也可注销登录
 */
public class MonitorActivity extends Activity {
	Button backButton = null;
	Button runPowerButton = null;
	Button runtimeButton = null;
	Button devStatus1Button = null;
	Button devStatus2Button = null;
	Button devStatus3Button = null;
	Button logoutButton = null;

	/**
	 * Each query has its own Handler, so a result is routed by which handler gets it, not by the
	 * message content. All five are built with this activity during field initialisation, before
	 * onCreate runs.
	 */
	Handler powerHandler = new MonitorPowerHandler(this);
	Handler runtimeHandler = new MonitorRuntimeHandler(this);
	Handler devStatus1Handler = new MonitorDevStatus1Handler(this);
	Handler devStatus2Handler = new MonitorDevStatus2Handler(this);
	Handler devStatus3Handler = new MonitorDevStatus3Handler(this);

	/**
	 * One listener serves every button, so it has to tell them apart by the clicked view. A new
	 * button needs a branch there as well as a setOnClickListener call below.
	 */
	private View.OnClickListener clickListener = new MonitorClickListener(this);

	public final void goBack() {
		finish();
	}

	/**
	 * Every query shows a progress dialog that the query thread dismisses when it ends.
	 */
	private ProgressDialog showProgress(int textId) {
		// The empty title leaves only the processing text that ApplicationEx gives for textId.
		return ProgressDialog.show(this, "", ApplicationEx.getInstance().getProcessingText(textId));
	}

	/**
	 * The power query uses the same query_device_state text as the three status queries; only the
	 * runtime query has its own text.
	 */
	public final void queryRunPower() {
		NetTasks.startRunPowerQuery(showProgress(R.string.query_device_state), powerHandler, this,
				ApplicationEx.getInstance().getApplianceChannelId());
	}

	public final void queryRuntime() {
		NetTasks.startRunTimeQuery(showProgress(R.string.query_runtime), runtimeHandler, this,
				ApplicationEx.getInstance().getApplianceChannelId());
	}

	public final void queryDevStatus1() {
		NetTasks.startDevStatus1Query(showProgress(R.string.query_device_state), devStatus1Handler, this,
				ApplicationEx.getInstance().getApplianceChannelId());
	}

	public final void queryDevStatus2() {
		NetTasks.startDevStatus2Query(showProgress(R.string.query_device_state), devStatus2Handler, this,
				ApplicationEx.getInstance().getApplianceChannelId());
	}

	public final void queryDevStatus3() {
		NetTasks.startDevStatus3Query(showProgress(R.string.query_device_state), devStatus3Handler, this,
				ApplicationEx.getInstance().getApplianceChannelId());
	}

	/**
	 * Nothing is logged out here. The confirm button's MonitorLogoutListener carries that action,
	 * and cancel goes to MonitorCancelListener.
	 */
	public final void confirmLogout() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.prompt))
				.setMessage("确定要注销当前用户吗？")
				.setPositiveButton(getString(R.string.confirm), new MonitorLogoutListener(this))
				.setNegativeButton(getString(R.string.cancel), new MonitorCancelListener(this))
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.monitor);

		findViewById(R.id.rlHead).setBackgroundResource(R.drawable.navsetup);
		backButton = (Button) findViewById(R.id.LeftButton);
		backButton.setBackgroundResource(R.drawable.setup_return_button_background);
		backButton.setText(getString(R.string.more_settings));
		((TextView) findViewById(R.id.Title)).setText("设备监控");
		// INVISIBLE rather than GONE keeps the right slot's space in the header layout.
		findViewById(R.id.RightButton).setVisibility(View.INVISIBLE);

		runPowerButton = (Button) findViewById(R.id.monitor_run_power);
		runtimeButton = (Button) findViewById(R.id.monitor_runtime);
		devStatus1Button = (Button) findViewById(R.id.monitor_devstatus1);
		devStatus2Button = (Button) findViewById(R.id.monitor_devstatus2);
		devStatus3Button = (Button) findViewById(R.id.monitor_devstatus3);
		logoutButton = (Button) findViewById(R.id.monitor_logout);

		backButton.setOnClickListener(clickListener);
		runPowerButton.setOnClickListener(clickListener);
		runtimeButton.setOnClickListener(clickListener);
		devStatus1Button.setOnClickListener(clickListener);
		devStatus2Button.setOnClickListener(clickListener);
		devStatus3Button.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
	}
}
