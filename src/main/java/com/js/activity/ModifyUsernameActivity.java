/*
 * Changes the account user name. validateInput checks the old name, the password and the new name
 * and shows one toast for the first problem. The old name is filled in from ApplicationEx when the
 * screen opens; the cancel and submit listeners and the result handler get this activity.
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

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * 修改用户名：原用户名、密码和新用户名。
 */
public class ModifyUsernameActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;

	EditText oldUsernameEdit = null;
	EditText passwordEdit = null;
	EditText newUsernameEdit = null;

	public View.OnClickListener cancelClickListener = new ModifyUsernameCancelListener(this);

	public View.OnClickListener submitClickListener = new ModifyUsernameSubmitListener(this);

	/**
	 * Gets the result of the rename for this screen.
	 */
	Handler handler = new ModifyUsernameHandler(this);

	/**
	 * All three fields are required, and the new name follows the registration rule of 2 to 20
	 * characters. The first failure shows one toast.
	 */
	static boolean validateInput(ModifyUsernameActivity activity) {
		// None of the values is trimmed, so spaces count toward the lengths and make a field count
		// as filled.
		String oldUsername = activity.oldUsernameEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		String newUsername = activity.newUsernameEdit.getText().toString();
		// One message covers both name fields, so an empty old name and an empty new name look the
		// same to the user.
		if (oldUsername.length() == 0 || newUsername.length() == 0) {
			ToastHelper.show(activity, R.string.the_user_name_cannot_be_empty);
		} else if (password.length() == 0) {
			ToastHelper.show(activity, R.string.password_can_not_be_empty);
		} else if (newUsername.length() < 2 || newUsername.length() > 20) {
			ToastHelper.show(activity, R.string.prompt_name_length_info);
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_username);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		oldUsernameEdit = (EditText) findViewById(R.id.etOldUserName);
		passwordEdit = (EditText) findViewById(R.id.etPassword);
		newUsernameEdit = (EditText) findViewById(R.id.etNewUserName);

		leftButton.setText(getString(R.string.cancel));
		rightButton.setText(getString(R.string.ok));
		titleView.setText(getString(R.string.change_username));
		// Filled with the current user, who can still edit it before submitting.
		oldUsernameEdit.setText(ApplicationEx.getInstance().getUsername());

		leftButton.setOnClickListener(cancelClickListener);
		rightButton.setOnClickListener(submitClickListener);
	}
}
