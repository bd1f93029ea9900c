/*
 * A two-row terminal menu: the base class builds the list and handles taps, and this subclass only
 * supplies the title, the two row names and the screens they open.
 */
package com.js.activity;

import android.os.Bundle;

import com.js.vandelo_domestic.R;

/**
 * 密码及条码维护：重设终端密码，或向终端写入设备条码。
 */
public class PasswordBarcodeMaintenanceActivity extends TerminalMenuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// REMOTEADDRESS, REMOTEPORT (a String) and SERIALNO are passed on unchanged.
		setUpMenu(R.string.password_barcode_maintenance,
				R.string.terminal_serialno_password, InputTerminalSerialnoPasswordActivity.class,
				R.string.barcode_maintenance, BarcodeMaintenanceEquipmentActivity.class);
	}
}
