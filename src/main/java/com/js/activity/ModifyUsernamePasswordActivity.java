/*
 * User management menu: shows the current user name and opens the rename or password screens, or
 * asks before logging out. One click listener serves all four clickable views and calls the
 * package-private methods here; the name is refreshed on every resume.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

/**
 * 用户管理：修改用户名、修改密码、注销。
 */
public class ModifyUsernamePasswordActivity extends Activity {

	/**
	 * Package-private, like the two items and the logout button, so the shared listener can tell
	 * which view was clicked.
	 */
	Button backButton = null;
	private Button rightButton = null;
	private TextView titleView = null;
	private TextView usernameView = null;
	View modifyUsernameItem = null;
	View modifyPasswordItem = null;
	Button logoutButton = null;

	public View.OnClickListener clickListener = new ModifyUsernamePasswordClickListener(this);

	final void goBack() {
		finish();
	}

	final void openModifyUsername() {
		Intent intent = new Intent();
		intent.setClass(this, ModifyUsernameActivity.class);
		// This screen is not finished, so back returns here and onResume shows the new name.
		startActivity(intent);
	}

	final void openModifyPassword() {
		Intent intent = new Intent();
		intent.setClass(this, ModifyPasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * 注销前确认
	 */
	final void confirmLogout() {
		// Logging out waits for this dialog; only its OK listener carries out the logout.
		new AlertDialog.Builder(this).setTitle(getString(R.string.prompt))
				.setMessage(getString(R.string.confirm_logout))
				.setPositiveButton(getString(R.string.ok), new ModifyUsernamePasswordOkListener(this))
				.setNegativeButton(getString(R.string.cancel), new ModifyUsernamePasswordCancelListener(this))
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_username_password);

		backButton = (Button) findViewById(R.id.LeftButton);
		rightButton = (Button) findViewById(R.id.RightButton);
		titleView = (TextView) findViewById(R.id.Title);
		usernameView = (TextView) findViewById(R.id.tvCurrentUserName);
		modifyUsernameItem = findViewById(R.id.rlModifyUserName);
		modifyPasswordItem = findViewById(R.id.rlModifyPassword);
		logoutButton = (Button) findViewById(R.id.btnLogout);

		backButton.setText(getString(R.string.goback));
		// INVISIBLE rather than GONE, so the empty slot keeps its space in the title bar.
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.user_management));

		backButton.setOnClickListener(clickListener);
		modifyUsernameItem.setOnClickListener(clickListener);
		modifyPasswordItem.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read from ApplicationEx on every resume, so a rename made on the next screen shows up on
		// return.
		usernameView.setText(ApplicationEx.getInstance().getUsername());
	}
}
