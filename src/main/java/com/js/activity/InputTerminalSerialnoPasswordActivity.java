/*
 * Collects a terminal serial number, typed or scanned, and a password, then has NetTasks send them
 * to the terminal whose address, port and listed serial number arrive as intent extras. Submit
 * checks both fields, shows a progress dialog and starts the task with the handler, which later
 * gets one result code on the main thread. The scan button hides the keyboard and opens the
 * capture screen, and onActivityResult copies the barcode kept by ApplicationEx into the serial
 * field. Success closes the screen, code 3004 sends the user back to login, and any other code is
 * shown as an error.
 */
package com.js.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.js.utility.ErrorCodeUtil;
import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * 输入终端序列号和密码，发送给终端重设其网络密码。序列号也可以扫描条码得到。
 */
public class InputTerminalSerialnoPasswordActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private Button scanButton = null;

	private EditText serialnoEdit = null;
	private EditText passwordEdit = null;

	// 终端地址、端口和序列号，来自终端列表
	private String remoteAddress = "";
	/**
	 * Only a starting value: onCreate replaces it with the REMOTEPORT extra, or with 20086 again
	 * when that extra is absent.
	 */
	private int remotePort = 20086;
	private String serialNo = "";

	public View.OnClickListener cancelClickListener = new TerminalPasswordCancelListener(this);

	public View.OnClickListener confirmClickListener = new TerminalPasswordConfirmListener(this);

	public View.OnClickListener scanClickListener = new TerminalScanClickListener(this);

	/**
	 * Gets the task result as msg.what: 0 is success, 3004 is a login timeout that offers a return
	 * to LoginActivity, and every other code is handed to ErrorCodeUtil for its message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// A successful exchange resets the shared counter of network anomalies before the
				// screen closes.
				ApplicationEx.networkAnomalyCounter = 0;
				ToastHelper.show(InputTerminalSerialnoPasswordActivity.this, R.string.terminal_set_password_success);
				finish();
			} else if (msg.what == 3004) {
				ApplicationEx.getInstance().showConfirmDialog(InputTerminalSerialnoPasswordActivity.this,
						getString(R.string.prompt), getString(R.string.exit_login_timeout), true, LoginActivity.class);
			} else {
				ErrorCodeUtil.showError(InputTerminalSerialnoPasswordActivity.this, msg.what);
			}
		}
	};

	/**
	 * Hides the keyboard before the capture screen opens.
	 */
	static void hideKeyboard(InputTerminalSerialnoPasswordActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.serialnoEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
	}

	/**
	 * Both fields are required. The terminal gets them with CMD_RESET_NETPASS.
	 */
	final void submit() {
		// The serial number is trimmed but the password is taken exactly as typed, so spaces in it
		// count and are sent.
		String serialno = serialnoEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (serialno.length() == 0) {
			ToastHelper.show(this, R.string.serial_number_can_not_be_empty);
			return;
		}
		if (password.length() == 0) {
			ToastHelper.show(this, R.string.password_can_not_be_empty);
			return;
		}
		// The dialog is handed to the network task rather than kept here, so dismissing it is left
		// to that task.
		ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.prompt),
				ApplicationEx.getInstance().getProcessingText(R.string.execution_instruction));
		// The thread takes the terminal address as its host and the port as text.
		NetTasks.startNetPasswordReset(progressDialog, handler, this, serialno, serialNo, password,
				remoteAddress, String.valueOf(remotePort));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_terminal_serialno_password);

		Bundle bundle = getIntent().getExtras();
		remoteAddress = (String) bundle.getSerializable("REMOTEADDRESS");
		// REMOTEPORT is a string extra parsed here; for example "20086" gives port 20086, which
		// submit turns back into text.
		remotePort = Integer.parseInt(bundle.getString("REMOTEPORT", "20086"));
		serialNo = (String) bundle.getSerializable("SERIALNO");

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		scanButton = (Button) findViewById(R.id.btnScanSerialno);
		serialnoEdit = (EditText) findViewById(R.id.etTerminalSerialno);
		passwordEdit = (EditText) findViewById(R.id.etTerminalPassword);

		leftButton.setText(getString(R.string.cancel));
		rightButton.setText(getString(R.string.ok));
		titleView.setText(getString(R.string.terminal_serialno_password));

		leftButton.setOnClickListener(cancelClickListener);
		rightButton.setOnClickListener(confirmClickListener);
		scanButton.setOnClickListener(scanClickListener);
	}

	/**
	 * The capture screen (request code 1) stores the serial number it read as the barcode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String barcode = ApplicationEx.getInstance().getBarcode();
		// Only request code 1 is taken, and an empty barcode leaves whatever the user has typed in
		// the field.
		if (requestCode == 1 && barcode.length() > 0) {
			serialnoEdit.setText(barcode);
		}
	}
}
