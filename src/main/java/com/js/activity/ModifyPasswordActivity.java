/*
 * Changes the account password: validateInput checks the three edits, and saveNewPassword writes
 * the new password both through ApplicationEx and into a properties file in the app's private
 * storage. The cancel and submit listeners and the result handler all get this activity.
 */
package com.js.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 修改密码：原密码、新密码和确认密码。
 */
public class ModifyPasswordActivity extends Activity {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;

	EditText oldPasswordEdit = null;
	EditText newPasswordEdit = null;
	EditText confirmPasswordEdit = null;

	public View.OnClickListener cancelClickListener = new ModifyPasswordCancelListener(this);

	public View.OnClickListener submitClickListener = new ModifyPasswordSubmitListener(this);

	/**
	 * Gets the result of the password change for this screen.
	 */
	Handler handler = new ModifyPasswordHandler(this);

	// Local account file, removed again by the system reset.
	private static final String ACCOUNT_FILE = "fandiluo.properties";

	/**
	 * Old and new passwords are required, the new one is 6 to 16 characters as at registration,
	 * and the confirmation must equal it. The first failure shows one toast.
	 */
	static boolean validateInput(ModifyPasswordActivity activity) {
		String oldPassword = activity.oldPasswordEdit.getText().toString();
		String newPassword = activity.newPasswordEdit.getText().toString();
		String confirmPassword = activity.confirmPasswordEdit.getText().toString();
		// The checks run in a fixed order and only the first failure is reported, so a user fixes
		// one problem at a time.
		if (oldPassword.length() == 0) {
			ToastHelper.show(activity, R.string.password_can_not_be_empty);
		} else if (newPassword.length() == 0) {
			ToastHelper.show(activity, R.string.new_password_can_not_be_empty);
		} else if (newPassword.length() < 6 || newPassword.length() > 16) {
			ToastHelper.show(activity, R.string.prompt_password_length_info);
		} else if (confirmPassword.length() == 0) {
			ToastHelper.show(activity, R.string.confirm_password_can_not_be_empty);
		} else if (!newPassword.equals(confirmPassword)) {
			ToastHelper.show(activity, R.string.the_two_codes_are_not_consistent);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Keeps the new password in the preferences and in the local account file.
	 */
	final void saveNewPassword() throws FileNotFoundException, IOException {
		String newPassword = newPasswordEdit.getText().toString();
		// Stored through ApplicationEx first; if writing the file then fails, the exception goes
		// to the caller with this first save already done.
		ApplicationEx.getInstance().savePassword(newPassword);

		Properties properties = new Properties();
		// An existing file is loaded first, so keys other than username and password survive the
		// rewrite below.
		if (getFileStreamPath(ACCOUNT_FILE).exists()) {
			FileInputStream in = openFileInput(ACCOUNT_FILE);
			try {
				properties.load(in);
			} finally {
				// Closed in finally, so the stream does not stay open if loading fails.
				in.close();
			}
		}
		// The user name is taken from ApplicationEx, not from any field on this screen.
		properties.setProperty("username", ApplicationEx.getInstance().getUsername());
		properties.setProperty("password", newPassword);
		// MODE_PRIVATE replaces the file, so the output is the full merged set of properties.
		FileOutputStream out = openFileOutput(ACCOUNT_FILE, Context.MODE_PRIVATE);
		try {
			properties.store(out, null);
		} finally {
			out.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_password);

		leftButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		oldPasswordEdit = (EditText) findViewById(R.id.etOldPassword);
		newPasswordEdit = (EditText) findViewById(R.id.etNewPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.etConfirmNewPassword);

		leftButton.setText(getString(R.string.cancel));
		rightButton.setText(getString(R.string.ok));
		titleView.setText(getString(R.string.change_password));

		leftButton.setOnClickListener(cancelClickListener);
		rightButton.setOnClickListener(submitClickListener);
	}
}
