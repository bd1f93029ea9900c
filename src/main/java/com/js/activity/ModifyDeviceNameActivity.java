/*
 * Edits the name of one device, or deletes the device, which is picked by the DeviceName and
 * ApplianceChannelID extras. onCreate looks up the device type from those two values and fills the
 * edit with the current name. The cancel, save and delete listeners get this activity and reach
 * the package-private fields; the results of the rename and the delete come back through separate
 * handlers.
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
 * 修改设备名称，或删除设备。
 */
public class ModifyDeviceNameActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private Button deleteButton = null;

	/**
	 * Package-private so the save listener can read the new name from it.
	 */
	EditText deviceNameEdit = null;

	// 设备名称（列表中的名称）
	String deviceName = "";
	// 设备通道号
	String applianceId = "";
	// 设备类型
	String applianceType = "";

	/**
	 * Each of the three listeners gets this activity, so it can use the fields holding the device
	 * name, id and type.
	 */
	public View.OnClickListener cancelClickListener = new ModifyDeviceNameCancelListener(this);

	public View.OnClickListener saveClickListener = new DeviceNameSaveListener(this);

	public View.OnClickListener deleteClickListener = new DeleteDeviceClickListener(this);

	// 改名结果
	Handler modifyNameHandler = new ModifyDeviceNameHandler(this);

	// 删除结果
	Handler deleteHandler = new DeleteDeviceHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_device_name);

		// Needs the DeviceName and ApplianceChannelID extras of the edit list.
		Bundle bundle = getIntent().getExtras();
		deviceName = (String) bundle.getSerializable("DeviceName");
		applianceId = (String) bundle.getSerializable("ApplianceChannelID");
		// The type is looked up through ApplicationEx from both the id and the list name, not
		// passed in.
		applianceType = ApplicationEx.getInstance().getApplianceType(this, applianceId, deviceName);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		deviceNameEdit = (EditText) findViewById(R.id.etDeviceName);
		deleteButton = (Button) findViewById(R.id.btnDeleteDevice);

		leftButton.setText(getString(R.string.cancel));
		rightButton.setText(getString(R.string.save));
		titleView.setText(getString(R.string.modify_device_name));
		deviceNameEdit.setText(deviceName);
		// Puts the cursor after the current name, so typing adds to its end.
		deviceNameEdit.setSelection(deviceNameEdit.getText().toString().length());

		leftButton.setOnClickListener(cancelClickListener);
		rightButton.setOnClickListener(saveClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
	}
}
