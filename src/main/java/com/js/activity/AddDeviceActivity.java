/*
 * Add-device screen. The scan button leads to a capture screen, and on return the scanned code is
 * shown. A non-empty code then opens the terminal list in write mode. The code travels through
 * ApplicationEx rather than through the result intent.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 添加设备：扫描设备条码后，选择要写入条码的终端。
 */
public class AddDeviceActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private Button scanButton = null;
	private TextView barcodeText = null;

	public View.OnClickListener cancelClickListener = new AddDeviceCancelListener(this);

	public View.OnClickListener scanClickListener = new AddDeviceScanClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_device);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		scanButton = (Button) findViewById(R.id.btnScanDevice);
		barcodeText = (TextView) findViewById(R.id.tvDeviceBarcode);

		leftButton.setText(getString(R.string.cancel));
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.add_device));

		leftButton.setOnClickListener(cancelClickListener);
		scanButton.setOnClickListener(scanClickListener);
	}

	/**
	 * The capture screen stores the code it read and closes. With a code, the terminal list opens
	 * to pick the terminal it is written to (OperateCode "2").
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 is handled. The result code and data are ignored, so a cancelled scan
		// still shows whatever code ApplicationEx holds.
		if (requestCode == 1) {
			String barcode = ApplicationEx.getInstance().getBarcode();
			barcodeText.setText(barcode);
			// An empty code such as "" shows a blank field and opens nothing.
			if (barcode.length() > 0) {
				Intent intent = new Intent();
				intent.setClass(this, TerminalListActivity.class);
				Bundle bundle = new Bundle();
				// Stored as a Serializable String, so the reader gets it back with
				// getSerializable.
				bundle.putSerializable("OperateCode", "2");
				intent.putExtras(bundle);
				// Request 0 fails the check above, so the terminal list's return does nothing
				// here.
				startActivityForResult(intent, 0);
			}
		}
	}
}
