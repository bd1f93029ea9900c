/*
 * A registration screen that takes a user name, a password with its confirmation, and a device
 * serial, checks them locally, then starts a network request through NetTasks. The request result
 * comes back to handler as a message code. On success the credentials are stored in ApplicationEx
 * and MainActivity is opened. The scan button opens CaptureActivity. onResume refills the serial
 * field from the "barcode" shared preference, and onDestroy clears the saved barcode.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

public class UserRegisterActivity extends Activity {
	Button leftButton;
	Button rightButton;
	TextView title;
	
    Button scanButton;
	
	EditText userNameEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText barcodeEdit;
	
	/**
	 * Written by checkInput and read again by handler on success, so they hold the values from the
	 * last submitted form.
	 */
	String userName;
	String password;
	String confirmPassword;
	
	/**
	 * Closes the screen without registering.
	 */
	public OnClickListener leftClickListener = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	public OnClickListener rightClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			
			if (checkInput(UserRegisterActivity.this)) {
				// 注册用户
				ProgressDialog progress = ProgressDialog.show(UserRegisterActivity.this, "",
						getString(R.string.user_register_progress));
				
				// The serial is saved into ApplicationEx and then read back, so the request and
				// the later stored user info use the same value.
				ApplicationEx.getInstance().saveBarcode(barcodeEdit.getText().toString());
				// 发送请求网络请求
				boolean success = NetTasks.startUserRegisterRequest(
						progress, handler, UserRegisterActivity.this,
						ApplicationEx.getInstance().getBarcode(), userName,
						password);
				
				// A false return counts as an immediate failure: the dialog opened above is closed
				// here and a failure toast is shown.
				if (success == false) {
					progress.dismiss();
					ToastHelper.show(UserRegisterActivity.this, R.string.register_failure);
				}
			}
		}
	};

  	public OnClickListener scanClickListener = new OnClickListener() {
  		
  		public void onClick(View v) {
  			Intent intent = new Intent(UserRegisterActivity.this, CaptureActivity.class);
  			// Sends the integer extra "code" = 1 to the scan screen.
  			intent.putExtra("code", 1);
  			startActivity(intent);			
  		}
  	};
	
  	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			// The progress dialog is closed through NetTasks for every message before the code is
			// examined.
			NetTasks.dismissProgressDialog();
			
			switch (msg.what) {
			case NetTasks.NETWORK_CONNECT_FAILURE:
				
				ToastHelper.show(UserRegisterActivity.this, R.string.network_error);
				
				break;
			case NetTasks.QUERY_BARCODE_FAILURE:
				
				ToastHelper.show(UserRegisterActivity.this, R.string.barcode_error);
				
				break;
			case NetTasks.REGISTER_FAILURE:
				
				ToastHelper.show(UserRegisterActivity.this, R.string.register_failure);
				
				break;
			case NetTasks.REREGISTER_SUCCESS:				
				
				// Stored as a three-element array in the order name, password, barcode, then
				// saved.
				ApplicationEx.getInstance().setUserInfo(new String[] {userName, password, ApplicationEx.getInstance().getBarcode()});
				ApplicationEx.getInstance().saveUserInfo();		
				
				Intent intent = new Intent(UserRegisterActivity.this, MainActivity.class);
				intent.putExtra("LeftButtonTitle", getString(R.string.login));
				startActivity(intent);
				
				UserRegisterActivity.this.finish();
				
				break;
			case NetTasks.UPDATE_DELAY:
				break;
			default:
				break;				
			}			
		};
	};

	/**
	 * 检查用户名、密码、确认密码和序列号，不合法时提示
	 */
	static boolean checkInput(UserRegisterActivity activity) {
		boolean valid = false;
		activity.userName = activity.userNameEdit.getText().toString();
		activity.password = activity.passwordEdit.getText().toString();
		activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();
		String barcode = activity.barcodeEdit.getText().toString();
		if (activity.userName.length() == 0) {
			ToastHelper.show(activity, R.string.the_user_name_cannot_be_empty);
		} else if (activity.userName.length() >= 2 && activity.userName.length() <= 20) {
			if (activity.password.length() == 0) {
				ToastHelper.show(activity, R.string.password_can_not_be_empty);
			} else if (activity.password.length() >= 6 && activity.password.length() <= 16) {
				if (activity.confirmPassword.length() == 0) {
					ToastHelper.show(activity, R.string.confirm_password_can_not_be_empty);
				} else if (!activity.password.equals(activity.confirmPassword)) {
					ToastHelper.show(activity, R.string.the_two_codes_are_not_consistent);
				} else if (barcode.length() != 0
						&& !barcode.equals(activity.getString(R.string.enter_the_intelligent_terminal_serial_number))) {
					valid = true;
				} else {
					ToastHelper.show(activity, activity.getString(R.string.serial_number_can_not_be_empty));
				}
			} else {
				ToastHelper.show(activity, R.string.prompt_password_length_info);
			}
		} else {
			ToastHelper.show(activity, R.string.prompt_name_length_info);
		}
		return valid;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register);
		
		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button)findViewById(R.id.RightButton);
		
		scanButton = (Button) findViewById(R.id.btnScanningEquipment);
		
		title = (TextView) findViewById(R.id.Title);
		
 		userNameEdit = (EditText) findViewById(R.id.etUserName);		
 		passwordEdit = (EditText) findViewById(R.id.etPassword);		
 		confirmPasswordEdit = (EditText) findViewById(R.id.etConfirmPassword);
 		barcodeEdit = (EditText) findViewById(R.id.editBoxBarCode);
 		
 		leftButton.setText(getString(R.string.license_agreement));
 		rightButton.setText(getString(R.string.ok));
 		title.setText(getString(R.string.user_register));
 		
 		leftButton.setOnClickListener(leftClickListener);
 		rightButton.setOnClickListener(rightClickListener);
 		
 		scanButton.setOnClickListener(scanClickListener);
	}

	@Override
	protected void onDestroy() {
		// The stored barcode is reset to an empty string whenever this screen is destroyed.
		ApplicationEx.getInstance().saveBarcode("");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();	
		//获取二维码数据
        String barcode_data = getSharedPreferences(getPackageName(), android.content.Context.MODE_PRIVATE).getString("barcode", "");
        barcodeEdit.setText(barcode_data);	
		//隐藏虚拟键盘
		InputMethodManager imm    = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(barcodeEdit.getWindowToken(), 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
