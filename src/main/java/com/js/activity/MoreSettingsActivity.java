/*
 * Builds the "more settings" menu and performs the actions that need activity state: opening
 * screens, locating the phone for the weather region, and a confirmed system reset. Every item
 * shares MoreSettingsClickListener, which calls the public methods here. Locating reads a cached
 * position on the UI thread and geocodes it on a worker thread. It reports back through
 * positionHandler, either as an empty failure message or as a posted Runnable carrying the city.
 * onSystemInitDone runs once initHandler gets message 1. onDestroy closes whichever dialogs are
 * still open.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

import java.util.List;
import java.util.Locale;

/**
 * 更多设置：账号、设备、设备时间、设备监控、电量记录、电量管理、天气、定位、视频、帮助、关于、系统初始化
 */
public class MoreSettingsActivity extends Activity {
	/**
	 * Most items are held as plain View. Only back and locate are Buttons, because back gets its
	 * text set and locate has its pressed state toggled while locating.
	 */
	Button backButton = null;
	View accountItem = null;
	View deviceItem = null;
	View deviceTimeItem = null;
	View monitorItem = null;
	View electRecordItem = null;
	View powerManagerItem = null;
	View irRemoteItem = null;
	View pushMessagesItem = null;
	View aboutItem = null;
	View weatherItem = null;
	Button locateButton = null;
	View systemInitItem = null;
	View helpItem = null;
	View videoItem = null;

	/**
	 * Shown by MoreSettingsResetListener while the data is cleared; onSystemInitDone closes it.
	 */
	ProgressDialog initProgressDialog = null;
	Handler initHandler = new MoreSettingsHandler(this);

	/**
	 * Set by startLocating and closed either by the found-city Runnable or by onDestroy.
	 */
	Dialog locatingDialog = null;
	/**
	 * Any message posted here is a positioning failure; a found city arrives as a posted Runnable.
	 */
	Handler positionHandler = new MoreSettingsPositionHandler(this);

	/**
	 * Shared by all fifteen items; the listener picks the action from the view that was clicked.
	 */
	private View.OnClickListener clickListener = new MoreSettingsClickListener(this);

	public final void goBack() {
		finish();
	}

	/**
	 * The four open methods start a screen on top of this one without finishing it, so pressing
	 * back returns here.
	 */
	public final void openAccountSettings() {
		Intent intent = new Intent();
		intent.setClass(this, ModifyUsernamePasswordActivity.class);
		startActivity(intent);
	}

	public final void openDeviceSettings() {
		Intent intent = new Intent();
		intent.setClass(this, EditDeviceActivity.class);
		startActivity(intent);
	}

	public final void openAbout() {
		Intent intent = new Intent();
		intent.setClass(this, AboutSoftwareActivity.class);
		startActivity(intent);
	}

	public final void openHelp() {
		Intent intent = new Intent();
		intent.setClass(this, SystemHelpActivity.class);
		startActivity(intent);
	}

	/**
	 * Locates the phone from the last known position of any enabled provider and keeps the city
	 * found there as the weather region. The address lookup runs on its own thread because the
	 * geocoder may use the network.
	 */
	public final void startLocating() {
		// The pressed look stays on until the found-city Runnable clears it.
		locateButton.setPressed(true);
		locatingDialog = ProgressDialog.show(this, "", "正在定位...");
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = null;
		try {
			// getProviders(true) lists only enabled providers. The loop stops at the first
			// provider with a cached fix, so list order decides which provider wins, and no new
			// fix is requested.
			List<String> providers = locationManager.getProviders(true);
			for (int i = 0; i < providers.size() && location == null; i++) {
				location = locationManager.getLastKnownLocation(providers.get(i));
			}
		} catch (SecurityException e) {
			location = null;
		}
		// No cached fix from any provider, including when the provider list is empty, is reported
		// as message 0. The method returns before any thread starts.
		if (location == null) {
			positionHandler.sendEmptyMessage(0);
			return;
		}
		// The coordinates are copied into finals so the anonymous thread can capture them.
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		new Thread() {
			public void run() {
				Address address = null;
				try {
					// Locale.CHINA asks for names in Chinese. One result is enough, because only
					// its locality and admin area are read.
					List<Address> addresses = new Geocoder(MoreSettingsActivity.this, Locale.CHINA)
							.getFromLocation(latitude, longitude, 1);
					if (addresses != null && addresses.size() > 0) {
						address = addresses.get(0);
					}
				} catch (Exception e) {
					address = null;
				}
				// A result without a locality has no city to save, so it also counts as failure. A
				// missing admin area is allowed and saved as an empty province.
				if (address == null || address.getLocality() == null) {
					positionHandler.sendEmptyMessage(0);
					return;
				}
				final String province = address.getAdminArea() == null ? "" : address.getAdminArea();
				final String city = address.getLocality();
				// The success work touches views, so it is posted to positionHandler instead of
				// being done on this thread. A posted Runnable runs without going through
				// handleMessage, which keeps it apart from the failure message.
				positionHandler.post(new Runnable() {
					public void run() {
						locateButton.setPressed(false);
						// onDestroy may already have closed and cleared the dialog if the screen
						// was left while the lookup ran, so the null check avoids calling dismiss
						// on nothing.
						if (locatingDialog != null) {
							locatingDialog.dismiss();
						}
						// An empty date makes the weather screen fetch the new city's forecast.
						ApplicationEx.getInstance().saveRegion(province, city, "");
						ToastHelper.show(MoreSettingsActivity.this, "定位成功：" + city);
					}
				});
			}
		}.start();
	}

	/**
	 * Only builds the dialog; the reset itself runs in MoreSettingsResetListener after confirm.
	 */
	public final void confirmSystemInit() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.prompt))
				.setMessage("系统初始化将清除账号、密码和全部设置，确定继续吗？")
				.setPositiveButton(getString(R.string.confirm),
						new MoreSettingsResetListener(this))
				.setNegativeButton(getString(R.string.cancel),
						new MoreSettingsCancelListener(this)).show();
	}

	/**
	 * Runs when MoreSettingsHandler gets message 1. With the user data gone, the login screen is
	 * started again on top of a cleared stack.
	 */
	public final void onSystemInitDone() {
		// Clearing the field after dismiss means a later onDestroy skips this dialog.
		if (initProgressDialog != null) {
			initProgressDialog.dismiss();
			initProgressDialog = null;
		}
		ApplicationEx.startActivityClearTop(this, LoginActivity.class);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature comes before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_settings);

		findViewById(R.id.rlHead).setBackgroundResource(R.drawable.navsetup);
		backButton = (Button) findViewById(R.id.LeftButton);
		backButton.setBackgroundResource(R.drawable.setup_return_button_background);
		backButton.setText(getString(R.string.air_conditioning_control));
		((TextView) findViewById(R.id.Title)).setText(getString(R.string.more_settings));
		findViewById(R.id.RightButton).setVisibility(View.INVISIBLE);

		accountItem = findViewById(R.id.more_account);
		deviceItem = findViewById(R.id.more_device);
		deviceTimeItem = findViewById(R.id.more_device_time);
		monitorItem = findViewById(R.id.more_monitor);
		electRecordItem = findViewById(R.id.more_elect_record);
		powerManagerItem = findViewById(R.id.more_power_manager);
		irRemoteItem = findViewById(R.id.more_ir_remote);
		pushMessagesItem = findViewById(R.id.more_push_messages);
		weatherItem = findViewById(R.id.more_weather);
		locateButton = (Button) findViewById(R.id.more_locate);
		videoItem = findViewById(R.id.more_video);
		helpItem = findViewById(R.id.more_help);
		aboutItem = findViewById(R.id.more_about);
		systemInitItem = findViewById(R.id.more_system_init);

		backButton.setOnClickListener(clickListener);
		accountItem.setOnClickListener(clickListener);
		deviceItem.setOnClickListener(clickListener);
		deviceTimeItem.setOnClickListener(clickListener);
		monitorItem.setOnClickListener(clickListener);
		electRecordItem.setOnClickListener(clickListener);
		powerManagerItem.setOnClickListener(clickListener);
		irRemoteItem.setOnClickListener(clickListener);
		pushMessagesItem.setOnClickListener(clickListener);
		weatherItem.setOnClickListener(clickListener);
		locateButton.setOnClickListener(clickListener);
		videoItem.setOnClickListener(clickListener);
		helpItem.setOnClickListener(clickListener);
		aboutItem.setOnClickListener(clickListener);
		systemInitItem.setOnClickListener(clickListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity is destroyed would leak its window. Clearing
		// the fields also makes the pending found-city Runnable skip its dismiss.
		if (initProgressDialog != null) {
			initProgressDialog.dismiss();
			initProgressDialog = null;
		}
		if (locatingDialog != null) {
			locatingDialog.dismiss();
			locatingDialog = null;
		}
	}
}
