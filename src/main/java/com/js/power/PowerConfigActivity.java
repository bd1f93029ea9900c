/*
 * Power settings screen that shows the electricity price, usage limit and energy-run values from a
 * PowerConfig, lets the user edit them through dialogs, and writes them out with saveSettings.
 * onCreate binds views and listeners and loads the label arrays. onResume rebuilds the config from
 * the application's preferences and calls refreshViews. Each edit dialog hands its widgets to a
 * listener class that does the saving.
 */
package com.js.power;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.activity.ApplicationEx;
import com.js.vandelo_domestic.R;
import com.ixralin.view.SlipButton;
import com.js.washer.activity.WasherListActivty;

import java.util.HashMap;
import java.util.Map;

public class PowerConfigActivity extends Activity {
	RelativeLayout dfdjLayout;// 默认单价布局
	RelativeLayout tjqlLayout;// 统计清零布局
	RelativeLayout ydsxLayout;// 用电上限布局
	RelativeLayout jdyxLayout;// 节电运行布局
	RelativeLayout ydfxLayout;
	Button backButton; // 返回
	TextView titleView; // 标题
	TextView dfdjText;// 默认单价
	TextView ydsxText;// 用电上限
	TextView jdyxText;// 节电运行
	SlipButton ydsxSwitch;
	SlipButton jdyxSwitch;
	/**
	 * In refreshViews, ydsxFormats is indexed by electricityUpType (0 to 2) and jiedianNames by
	 * energyRunValue (0 to 4).
	 */
	String[] ydsxFormats;
	String[] jiedianNames;

	/**
	 * Creates the PowerConfig from this activity on first use; onResume later replaces it with one
	 * built from the application's preferences.
	 */
	public final PowerConfig getConfig() {
		if (config == null) config = new PowerConfig(this);
		return config;
	}

	PowerConfig config;

	/**
	 * Builds and shows one of three dialogs, chosen by the string id passed in: a reset
	 * confirmation, the usage-limit editor, or, for any other id, the price editor.
	 */
	public final void showSettingDialog(int settingType) {
		LayoutInflater inflater;
		AlertDialog.Builder dialog;
		View layout;
		EditText edit;
		inflater = getLayoutInflater();
		dialog = new AlertDialog.Builder(this);
		// The positive button hands the reset to ResetConfigClickListener; show() at the end
		// displays this builder.
		if (settingType == R.string.str_power_config_tjql) {
			// 显示询问框
			dialog.setTitle(getString(R.string.prompt)).setMessage(getString(R.string.str_power_config_tjcl_confirm))
					.setPositiveButton(getString(R.string.confirm), new ResetConfigClickListener(this))
					.setNegativeButton(getString(R.string.cancel), null).create();
		} else if (settingType == R.string.str_power_config_ydsx) {// 用电上限
			layout = inflater.inflate(R.layout.power_dialog_ydsx, (ViewGroup) findViewById(R.layout.power_dialog_ydsx));
			edit = (EditText) layout.findViewById(R.id.power_dialog_edit);
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			int format;
			TextView formatText = (TextView) layout.findViewById(R.id.power_dialog_ydsx_text);
			// The field starts with the current limit, and the unit text with the label for
			// electricityUpType, falling back to label 0 when the type is outside 0 to 2.
			edit.setText(new StringBuilder(String.valueOf(getConfig().electricityUpDegree)).toString());
			String[] formats = getResources().getStringArray(R.array.array_power_ydsx_format);
			format = getConfig().electricityUpType;
			if (format >= 0 && format <= 2) {
				formatText.setText(formats[format]);
			} else {
				formatText.setText(formats[0]);
			}
			RadioButton radioButton0 = (RadioButton) layout.findViewById(R.id.power_ydsx_radio0);
			RadioButton radioButton1 = (RadioButton) layout.findViewById(R.id.power_ydsx_radio1);
			RadioButton radioButton2 = (RadioButton) layout.findViewById(R.id.power_ydsx_radio2);
			// A radio is checked only for types 0, 1 or 2; for any other type none starts checked,
			// even though the label shows entry 0.
			if (format == 0) radioButton0.setChecked(true);
			else if (format == 1) radioButton1.setChecked(true);
			else if (format == 2) radioButton2.setChecked(true);
			dialog.setTitle(getString(settingType));
			dialog.setView(layout);
			// Each radio's listener is given the other two buttons, so a change on one can reach
			// its siblings.
			radioButton0.setOnCheckedChangeListener(new DayRadioListener(this, radioButton1, radioButton2));
			radioButton1.setOnCheckedChangeListener(new WeekRadioListener(this, radioButton0, radioButton2));
			radioButton2.setOnCheckedChangeListener(new MonthRadioListener(this, radioButton1, radioButton0));
			// Saving is left to UsageLimitSaveClickListener, which is given the edit field and all
			// three radios.
			dialog.setPositiveButton(getString(R.string.confirm), new UsageLimitSaveClickListener(this, edit, radioButton0, radioButton1,
					radioButton2));
		} else {
			layout = inflater.inflate(R.layout.power_dialog, (ViewGroup) findViewById(R.layout.power_dialog));
			edit = (EditText) layout.findViewById(R.id.power_dialog_edit);
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			// Price editor: the field starts with the current price, and PriceSaveClickListener is
			// given the field.
			edit.setText(new StringBuilder(String.valueOf(getConfig().electricityPrice)).toString());
			dialog.setTitle(getString(settingType));
			dialog.setView(layout);
			dialog.setPositiveButton(getString(R.string.confirm), new PriceSaveClickListener(this, edit));
		}
		// Every branch, including the reset confirmation, ends with the same cancel button and is
		// shown here.
		dialog.setNegativeButton(getString(R.string.cancel), null);
		dialog.show();
	}

	/**
	 * Copies the config into the row texts and switches. It needs ydsxFormats and jiedianNames,
	 * which onCreate loads before onResume calls this.
	 */
	final void refreshViews() {
		PowerConfig config = getConfig();
		dfdjText.setText(new StringBuilder(String.valueOf(config.electricityPrice)).append(
				getString(R.string.str_power_config_dfdj_format)).toString());
		// Only an on/off value of exactly 1 turns a switch on; any other value leaves it off.
		if (config.electricityUpOnOff == 1) ydsxSwitch.setChecked(true);
		else ydsxSwitch.setChecked(false);
		// Out-of-range types fall back to suffix 0, e.g. type 5 with limit 200 shows 200 followed
		// by ydsxFormats[0].
		if (config.electricityUpType >= 0 && config.electricityUpType <= 2) ydsxText.setText(new StringBuilder(String
				.valueOf(config.electricityUpDegree)).append(ydsxFormats[config.electricityUpType]).toString());
		else ydsxText.setText(new StringBuilder(String.valueOf(config.electricityUpDegree))
				.append(ydsxFormats[0]).toString());
		if (config.energyRunOnOff == 1) jdyxSwitch.setChecked(true);
		else jdyxSwitch.setChecked(false);
		// An energyRunValue outside 0 to 4 shows name 0.
		if (config.energyRunValue >= 0 && config.energyRunValue <= 4) jdyxText.setText(jiedianNames[config.energyRunValue]);
		else jdyxText.setText(jiedianNames[0]);
	}

	/**
	 * Opens the shared list screen titled with the energy-run label and holding the jiedian option
	 * array, starting at value 0, with request code 0.
	 */
	public final void openJiedianSelect() {
		Intent intent = new Intent(this, WasherListActivty.class);
		intent.putExtra("selectItemText", R.string.str_power_config_jdyx);
		intent.putExtra("selectItemData", R.array.array_power_jiedian_select);
		intent.putExtra("selectItemValue", 0);
		startActivityForResult(intent, 0);
	}

	/**
	 * Collects the six config values as strings under power_-prefixed keys and writes them in one
	 * saveAll call.
	 */
	final void saveSettings() {
		ApplicationEx app = ApplicationEx.getInstance();
		PowerConfig config = getConfig();
		Map<String, String> configs = new HashMap<String, String>();
		configs.put("power_electricityPrice", String.valueOf(config.electricityPrice));
		configs.put("power_electricityUpDegree", String.valueOf(config.electricityUpDegree));
		configs.put("power_electricityUpType", String.valueOf(config.electricityUpType));
		configs.put("power_electricityUpOnOff", String.valueOf(config.electricityUpOnOff));
		configs.put("power_energyRunValue", String.valueOf(config.energyRunValue));
		configs.put("power_energyRunOnOff", String.valueOf(config.energyRunOnOff));
		app.saveAll(configs);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.power_config);
		backButton = (Button) findViewById(R.id.Washer_H_leftButton);
		Button rightButton = (Button) findViewById(R.id.Washer_H_RightButton);
		dfdjLayout = (RelativeLayout) findViewById(R.id.power_config_dfdj);
		titleView = (TextView) findViewById(R.id.Washer_H_Title);
		dfdjText = (TextView) findViewById(R.id.power_config_dfdj_text);
		ydsxText = (TextView) findViewById(R.id.power_config_ydsx_text);
		jdyxText = (TextView) findViewById(R.id.power_config_jdyx_text);
		ydsxSwitch = (SlipButton) findViewById(R.id.power_config_ydsx_OnOff);
		jdyxSwitch = (SlipButton) findViewById(R.id.power_config_jdyx_OnOff);
		tjqlLayout = (RelativeLayout) findViewById(R.id.power_config_tjql);
		ydsxLayout = (RelativeLayout) findViewById(R.id.power_config_ydsx);
		jdyxLayout = (RelativeLayout) findViewById(R.id.power_config_jdyx);
		rightButton.setVisibility(View.GONE);
		titleView.setText("用电设置");
		backButton.setText(getString(R.string.goback));
		ydsxSwitch.setOnSlipChangeListener(new UpOnOffSwitchListener(this));
		jdyxSwitch.setOnSlipChangeListener(new RunOnOffSwitchListener(this));
		jdyxLayout.setOnClickListener(new PowerConfigClickListener(this));
		ydsxLayout.setOnClickListener(new UsageOptionClickListener(this));
		tjqlLayout.setOnClickListener(new ResetOptionClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		dfdjLayout.setOnClickListener(new PriceOptionClickListener(this));
		ydfxLayout = (RelativeLayout) findViewById(R.id.power_config_ydfx);
		// Four rows are set INVISIBLE, so they keep their space in the layout while hidden; the
		// price row stays visible.
		tjqlLayout.setVisibility(View.INVISIBLE);
		ydsxLayout.setVisibility(View.INVISIBLE);
		jdyxLayout.setVisibility(View.INVISIBLE);
		ydfxLayout.setVisibility(View.INVISIBLE);
		config = getConfig();
		ydsxFormats = getResources().getStringArray(R.array.array_power_ydsx_format);
		jiedianNames = getResources().getStringArray(R.array.array_power_jiedian);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume discards the current config and reads a fresh one from the application's
		// preferences before redrawing.
		config = new PowerConfig(this, ApplicationEx.getInstance().getPreferences());
		refreshViews();
	}
}
