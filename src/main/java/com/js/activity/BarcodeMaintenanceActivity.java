/*
 * Form for writing a barcode and a device name to one channel of a terminal. The channel, serial
 * number, address and port come from the intent extras. The barcode field starts with the last
 * scanned code. The write button and the handler are separate classes that receive this activity.
 */
package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 写条码：把设备的条码和名称写入终端。
 */
public class BarcodeMaintenanceActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;

	EditText barcodeInput = null;
	EditText nameInput = null;

	// 设备通道号
	String deviceId = "";
	// 终端序列号
	String serialNo = "";
	// 终端地址
	String remoteAddress = "";
	// 终端端口
	int remotePort = 20086;

	public View.OnClickListener closeClickListener = new BarcodeMaintenanceCloseListener(this);

	public View.OnClickListener writeClickListener = new BarcodeWriteClickListener(this);

	Handler handler = new BarcodeMaintenanceHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.barcode_maintenance);

		// The intent must carry extras, because every field below is read from this bundle.
		Bundle bundle = getIntent().getExtras();
		// DEVICEID is read with getString because the equipment list puts it as a String extra,
		// while the other values are read with getSerializable.
		deviceId = bundle.getString("DEVICEID");
		serialNo = (String) bundle.getSerializable("SERIALNO");
		remoteAddress = (String) bundle.getSerializable("REMOTEADDRESS");
		// REMOTEPORT is a string that defaults to "20086" when absent, so "8080" gives 8080.
		remotePort = Integer.parseInt(bundle.getString("REMOTEPORT", "20086"));

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		barcodeInput = (EditText) findViewById(R.id.etBarcode);
		nameInput = (EditText) findViewById(R.id.etBarcodeDeviceName);

		leftButton.setText(getString(R.string.goback));
		rightButton.setText(getString(R.string.write_barcode));
		titleView.setText(getString(R.string.write_barcode));
		// The code scanned on the add-device screen is filled in.
		barcodeInput.setText(ApplicationEx.getInstance().getBarcode());

		leftButton.setOnClickListener(closeClickListener);
		rightButton.setOnClickListener(writeClickListener);
	}
}
