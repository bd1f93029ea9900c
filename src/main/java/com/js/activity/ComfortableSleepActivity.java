/*
 * Settings screen for the sleep curves of the ref and heat sides. mode decides which side can be
 * used, and cosySleepMode holds the active curve. onResume rereads the curve from DeviceUtils and
 * then sets both switches and all curve rows from those two values. Tapping a row opens
 * HistogramActivity for that curve, and turning a switch off while a curve is active asks for
 * confirmation first. closeSleepCurve sends the device status through NetTasks and gets the reply
 * through handler.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.utility.DeviceUtils;
import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;
import com.ixralin.view.SlipButton;
import com.ixralin.view.OnSlipChangeListener;
import com.js.weather.ApplianceStatus;

/**
 * 舒睡模式设置
 */
public class ComfortableSleepActivity extends Activity implements
		OnSlipChangeListener 
{
	Button backButton = null;
	Button rightButton = null;

	TextView titleView = null;

	RelativeLayout headLayout = null;

	RelativeLayout refSleepLayout 	= null;
	RelativeLayout refCur1Layout 	= null;
	RelativeLayout refCur2Layout 	= null;
	RelativeLayout refCur3Layout 	= null;

	RelativeLayout heatSleepLayout 	= null;
	RelativeLayout heatCur1Layout 	= null;
	RelativeLayout heatCur2Layout 	= null;
	RelativeLayout heatCur3Layout 	= null;

	TextView refSleepText 	= null;
	TextView refCur1Text 	= null;
	TextView refCur2Text 	= null;
	TextView refCur3Text 	= null;

	TextView heatSleepText 	= null;
	TextView heatCur1Text 	= null;
	TextView heatCur2Text 	= null;
	TextView heatCur3Text 	= null;

	SlipButton refSwitch 	= null;
	SlipButton heatSwitch 	= null;

	/**
	 * mode is the side in use: "2" enables the ref controls, "4" the heat controls, and any other
	 * value neither. cosySleepMode is the active curve, "1", "2" or "3"; any other value means no
	 * curve is set.
	 */
	String mode 			= "";
	String cosySleepMode 	= "";

	public final int MODE_ONE 	= 1;
	public final int MODE_TWO 	= 2;
	public final int MODE_THREE = 3;

	ProgressDialog progressDialog = null;

	/**
	 * closeSleepCurve passes this to NetTasks, so it receives the outcome of that request.
	 */
	Handler handler = new ComfortableSleepHandler(this);

	/** 曲线控制 **/
	private View.OnClickListener clickListener = new ComfortableSleepClickListener(
			this);

	/**
	 * Called when a switch is turned off. If a curve is active, a confirm dialog appears: confirm
	 * goes to ComfortableSleepDialogListener, and cancel goes to a listener that is given the
	 * switch. With no active curve the rows turn grey at once; for example, cosySleepMode "0" with
	 * refSwitch goes straight to disableRefCurves. A switch that matches neither field does
	 * nothing.
	 */
	private void handleSwitchClick(SlipButton slipButton) {
		if (("1".equals(this.cosySleepMode)) || ("2".equals(this.cosySleepMode))
				|| ("3".equals(this.cosySleepMode)))
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.prompt))
					.setMessage(getString(R.string.prompt4))
					.setPositiveButton(getString(R.string.confirm),
							new ComfortableSleepDialogListener(this))
					.setNegativeButton(
							getString(R.string.cancel),
							new ComfortableSleepSlipDialogListener(this,
									slipButton)).show();
		else {
			if (slipButton == this.refSwitch) {
				disableRefCurves();
				return;
			}
			if (slipButton == this.heatSwitch)
				disableHeatCurves();
		}
	}

	/** 打开舒睡曲线 **/
	private void openHistogram(String mode, int curveNumber) {
		// The side and the curve number travel as the extras MODE and CurveNumber. Request code 0
		// is passed, and onResume rereads the active curve from DeviceUtils when this screen comes
		// back.
		Intent intent = new Intent();
		intent.setClass(this, HistogramActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MODE", mode);
		bundle.putInt("CurveNumber", curveNumber);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	/**
	 * The rows become clickable again, and the labels are reset to their default strings after the
	 * colours are set.
	 */
	private void enableRefCurves() {
		this.refCur1Layout.setEnabled(true);
		this.refCur2Layout.setEnabled(true);
		this.refCur3Layout.setEnabled(true);
		// Green marks the active curve. Resetting all three to white first leaves exactly one row
		// highlighted, or none.
		this.refCur1Text.setTextColor(Color.WHITE);
		this.refCur2Text.setTextColor(Color.WHITE);
		this.refCur3Text.setTextColor(Color.WHITE);
		if ("1".equals(this.cosySleepMode))
			this.refCur1Text.setTextColor(Color.GREEN);
		else if ("2".equals(this.cosySleepMode))
			this.refCur2Text.setTextColor(Color.GREEN);
		else if ("3".equals(this.cosySleepMode))
			this.refCur3Text.setTextColor(Color.GREEN);
		this.refCur1Text.setText(getString(R.string.ref_comfortable_sleep_cur1));
		this.refCur2Text.setText(getString(R.string.ref_comfortable_sleep_cur2));
		this.refCur3Text.setText(getString(R.string.ref_comfortable_sleep_cur3));
	}

	private void enableHeatCurves() {
		this.heatCur1Layout.setEnabled(true);
		this.heatCur2Layout.setEnabled(true);
		this.heatCur3Layout.setEnabled(true);
		this.heatCur1Text.setTextColor(Color.WHITE);
		this.heatCur2Text.setTextColor(Color.WHITE);
		this.heatCur3Text.setTextColor(Color.WHITE);
		if ("1".equals(this.cosySleepMode))
			this.heatCur1Text.setTextColor(Color.GREEN);
		else if ("2".equals(this.cosySleepMode))
			this.heatCur2Text.setTextColor(Color.GREEN);
		else if ("3".equals(this.cosySleepMode))
			this.heatCur3Text.setTextColor(Color.GREEN);
		this.heatCur1Text
				.setText(getString(R.string.heat_comfortable_sleep_cur1));
		this.heatCur2Text
				.setText(getString(R.string.heat_comfortable_sleep_cur2));
		this.heatCur3Text
				.setText(getString(R.string.heat_comfortable_sleep_cur3));
	}

	/** 禁用制冷模式设置 **/
	public final void disableRefCurves() {
		// The rows stop taking clicks, and all three labels turn grey whatever curve is active.
		this.refCur1Layout.setEnabled(false);
		this.refCur2Layout.setEnabled(false);
		this.refCur3Layout.setEnabled(false);
		// Disabled rows are grey; any green highlight is replaced.
		this.refCur1Text.setTextColor(Color.GRAY);
		this.refCur2Text.setTextColor(Color.GRAY);
		this.refCur3Text.setTextColor(Color.GRAY);
		this.refCur1Text.setText(getString(R.string.ref_comfortable_sleep_cur1));
		this.refCur2Text.setText(getString(R.string.ref_comfortable_sleep_cur2));
		this.refCur3Text.setText(getString(R.string.ref_comfortable_sleep_cur3));
	}

	/** 滑动按钮状态变化回调 **/
	public final void onChanged(boolean checked,
			SlipButton slipButton) {
		// Turning a switch on shows a confirm dialog through ApplicationEx but enables the curve
		// rows at once, without waiting for an answer. Turning it off goes to handleSwitchClick.
		// The first else belongs to the checked test and the second to the switch test.
		if (slipButton == this.refSwitch)
			if (checked) {
				ApplicationEx.getInstance().showConfirmDialog(this,
						getString(R.string.prompt),
						getString(R.string.prompt7), false,
						LoginActivity.class);
				enableRefCurves();
			} else {
				handleSwitchClick(slipButton);
			}
		else if (slipButton == this.heatSwitch) {
			if (checked) {
				ApplicationEx.getInstance().showConfirmDialog(this,
						getString(R.string.prompt),
						getString(R.string.prompt8), false,
						LoginActivity.class);
				enableHeatCurves();
			} else {
				handleSwitchClick(slipButton);
			}
		}
	}

	/** 禁用制热模式设置 **/
	public final void disableHeatCurves() {
		// Mirror of disableRefCurves for the heat rows.
		this.heatCur1Layout.setEnabled(false);
		this.heatCur2Layout.setEnabled(false);
		this.heatCur3Layout.setEnabled(false);

		this.heatCur1Text.setTextColor(Color.GRAY);
		this.heatCur2Text.setTextColor(Color.GRAY);
		this.heatCur3Text.setTextColor(Color.GRAY);

		this.heatCur1Text
				.setText(getString(R.string.heat_comfortable_sleep_cur1));
		this.heatCur2Text
				.setText(getString(R.string.heat_comfortable_sleep_cur2));
		this.heatCur3Text
				.setText(getString(R.string.heat_comfortable_sleep_cur3));
	}

	public final void closeSleepCurve() {
		// The user cannot cancel the dialog. Without a stored status nothing is sent and the
		// dialog is dismissed at once. Otherwise it stays up while the request runs with handler
		// as the callback, and onDestroy dismisses it if the screen closes first.
		this.progressDialog = ProgressDialog.show(this, "",
				ApplicationEx.getInstance().getProcessingText(R.string.close_the_sleeping_curve));
		this.progressDialog.setCancelable(false);
		ApplianceStatus status = DeviceUtils.loadStatus(this);

		if (status == null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		} else {
			NetTasks.startHttpRequestWithFlag(this.handler, this, ApplicationEx
					.getInstance().getApplianceChannelId(), 31,
					status, false, 0);
		}
	}

	public final void finishActivity() {
		finish();
	}

	public final void openRefCurve1() {
		// Ref curves open with side "2" and heat curves with "4", the same mode values onResume
		// checks; the second argument is the curve number, 1 to 3.
		openHistogram(String.valueOf(2), 1);
	}

	public final void openRefCurve2() {
		openHistogram(String.valueOf(2), 2);
	}

	public final void openRefCurve3() {
		openHistogram(String.valueOf(2), 3);
	}

	public final void openHeatCurve1() {
		openHistogram(String.valueOf(4), 1);
	}

	public final void openHeatCurve2() {
		openHistogram(String.valueOf(4), 2);
	}

	public final void openHeatCurve3() {
		openHistogram(String.valueOf(4), 3);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comfortable_sleep);

		// After recreation the saved values take priority over the intent; otherwise the intent
		// must carry MODE and COSY_SLEEP_MODE as String extras.
		if (savedInstanceState != null) {
			this.mode 			= savedInstanceState.getString("modeValue");
			this.cosySleepMode 	= savedInstanceState.getString("cosy_sleep_mode");
		} else {
			Bundle extras = getIntent().getExtras();
			this.mode = ((String) extras.getSerializable("MODE"));
			this.cosySleepMode = ((String) extras
					.getSerializable("COSY_SLEEP_MODE"));
		}

		this.headLayout = ((RelativeLayout) findViewById(R.id.rlHead));
		this.headLayout.setBackgroundResource(R.drawable.navigationbar1);

		this.backButton = ((Button) findViewById(R.id.LeftButton));
		this.rightButton = ((Button) findViewById(R.id.RightButton));
		this.rightButton.setVisibility(View.INVISIBLE);

		this.backButton.setBackgroundResource(R.drawable.leftbutton_background);
		this.backButton.setText(getString(R.string.air_conditioning_control));
		this.titleView = ((TextView) findViewById(R.id.Title));
		this.titleView.setText(getString(R.string.comfortable_sleep_curve));

		this.refSleepLayout 	= ((RelativeLayout) findViewById(R.id.rlRefComfortableSleep));
		this.refCur1Layout 		= ((RelativeLayout) findViewById(R.id.rlRefComfortableSleepCur1));
		this.refCur2Layout 		= ((RelativeLayout) findViewById(R.id.rlRefComfortableSleepCur2));
		this.refCur3Layout 		= ((RelativeLayout) findViewById(R.id.rlRefComfortableSleepCur3));
		this.heatSleepLayout 	= ((RelativeLayout) findViewById(R.id.rlHeatComfortableSleep));
		this.heatCur1Layout 	= ((RelativeLayout) findViewById(R.id.rlHeatComfortableSleepCurve1));
		this.heatCur2Layout 	= ((RelativeLayout) findViewById(R.id.rlHeatComfortableSleepCurve2));
		this.heatCur3Layout 	= ((RelativeLayout) findViewById(R.id.rlHeatComfortableSleepCurve3));
		this.refSleepText 		= ((TextView) findViewById(R.id.tvRefComfortableSleep));
		this.refCur1Text 		= ((TextView) findViewById(R.id.tvRefComfortableSleepCur1));
		this.refCur2Text 		= ((TextView) findViewById(R.id.tvRefComfortableSleepCur2));
		this.refCur3Text 		= ((TextView) findViewById(R.id.tvRefComfortableSleepCur3));
		this.heatSleepText 		= ((TextView) findViewById(R.id.tvHeatComfortableSleep));
		this.heatCur1Text 		= ((TextView) findViewById(R.id.tvHeatComfortableSleepCurve1));
		this.heatCur2Text 		= ((TextView) findViewById(R.id.tvHeatComfortableSleepCurve2));
		this.heatCur3Text 		= ((TextView) findViewById(R.id.tvHeatComfortableSleepCurve3));

		// One listener serves the back button and all eight rows.
		this.backButton.setOnClickListener(this.clickListener);
		this.refSleepLayout.setOnClickListener(this.clickListener);
		this.refCur1Layout.setOnClickListener(this.clickListener);
		this.refCur2Layout.setOnClickListener(this.clickListener);
		this.refCur3Layout.setOnClickListener(this.clickListener);
		this.heatSleepLayout.setOnClickListener(this.clickListener);
		this.heatCur1Layout.setOnClickListener(this.clickListener);
		this.heatCur2Layout.setOnClickListener(this.clickListener);
		this.heatCur3Layout.setOnClickListener(this.clickListener);

		// Both switches report their changes to onChanged.
		this.refSwitch = ((SlipButton) findViewById(R.id.slipBtn1));
		this.refSwitch.setOnSlipChangeListener(this);
		this.heatSwitch = ((SlipButton) findViewById(R.id.slipBtn2));
		this.heatSwitch.setOnSlipChangeListener(this);
	}

	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity is destroyed would leak its window.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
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
		// Each resume rereads the active curve from DeviceUtils, replacing the value from the
		// intent or saved state; mode must not be null. For example, mode "2" with curve "3"
		// checks and enables the ref switch and turns ref curve 3 green, while the heat switch is
		// disabled and its rows go grey. Any mode other than "2" or "4" disables both switches and
		// all six curve rows.
		this.cosySleepMode = DeviceUtils.getCosySleepMode(this);
		if (this.mode.equals(String.valueOf(2))) {
			if (("1".equals(this.cosySleepMode))
					|| ("2".equals(this.cosySleepMode))
					|| ("3".equals(this.cosySleepMode))) {
				this.refSwitch.setChecked(true);
				enableRefCurves();
			} else {
				this.refSwitch.setChecked(false);
				disableRefCurves();
			}
			this.refSwitch.setEnabled(true);
			this.heatSwitch.setEnabled(false);
			disableHeatCurves();
		} else if (this.mode.equals(String.valueOf(4))) {
			if (("1".equals(this.cosySleepMode))
					|| ("2".equals(this.cosySleepMode))
					|| ("3".equals(this.cosySleepMode))) {
				this.heatSwitch.setChecked(true);
				enableHeatCurves();
			} else {
				this.heatSwitch.setChecked(false);
				disableHeatCurves();
			}
			this.refSwitch.setEnabled(false);
			disableRefCurves();
			this.heatSwitch.setEnabled(true);
		} else {
			this.refSwitch.setEnabled(false);
			disableRefCurves();
			this.heatSwitch.setEnabled(false);
			disableHeatCurves();
		}
		super.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		// Stored under the keys that onCreate reads back.
		outState.putString("modeValue", this.mode);
		outState.putString("cosy_sleep_mode", this.cosySleepMode);
		super.onSaveInstanceState(outState);
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}
}
