/*
 * Cloud login screen, with a local list of saved users kept in the USER_INFO table. Every user
 * lookup calls loadUsers and reads the table afresh; refreshUserNames fills userNames and
 * currentUser, which the select and delete dialogs use through the static selectedIndex. A login
 * checks the inputs and the network, sets busy, swaps the edits for read-only hints and starts
 * NetTasks with loginHandler; endLogin undoes the swap when the result comes back. The other
 * buttons open the terminal list in scan or home mode, registration through the license screen,
 * and help.
 */
package com.js.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.js.utility.DatabaseHelper;
import com.js.utility.NetTasks;
import com.js.utility.NetworkUtils;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;

/**
 * 登录界面：云端登录、已保存用户的选择与删除、家庭模式及终端设置的入口。
 */
public class LoginActivity extends Activity {

	// 输入框
	EditText usernameEdit = null;
	EditText passwordEdit = null;
	// Stand in for the two edits while a login runs, so the values cannot change until the result
	// arrives.
	View usernameHint = null;
	View passwordHint = null;
	// 记住密码
	CheckBox rememberCheck = null;

	// 按钮
	Button loginButton = null;
	Button settingsButton = null;
	Button scanButton = null;
	Button registerButton = null;
	Button dropdownButton = null;
	ImageView dropdownArrow = null;
	Button modeButton = null;
	ImageView modeIcon = null;
	Button deleteButton = null;
	Button addButton = null;
	Button menuButton = null;

	/**
	 * Index picked in the saved-user dialogs. -1 means nothing is picked.
	 */
	static int selectedIndex = -1;

	// 已保存的用户名
	String[] userNames = new String[0];

	// The typed user while it is still saved, null once it is not.
	String currentUser = null;

	// 登录进行中
	private boolean busy = false;

	// 1: 取消，2: 打开无线设置
	Handler resultHandler = new LoginDispatchHandler(this);

	// 登录结果
	private Handler loginHandler = new LoginResultHandler(this);

	/**
	 * One listener instance serves all eleven clickable views set up in onCreate.
	 */
	private View.OnClickListener clickListener = new LoginViewClickListener(this);

	/**
	 * Ends a login: the edits come back in place of the hints.
	 */
	static void endLogin(LoginActivity activity) {
		// Clearing busy is what lets onLoginClick start another login; the hint views are hidden
		// only after the edits are shown again.
		activity.busy = false;
		activity.usernameEdit.setVisibility(View.VISIBLE);
		activity.passwordEdit.setVisibility(View.VISIBLE);
		activity.usernameHint.setVisibility(View.GONE);
		activity.passwordHint.setVisibility(View.GONE);
	}

	/**
	 * 打开无线网络设置
	 */
	static void openWirelessSettings() {
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		// Started from the application context, so it needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ApplicationEx.getInstance().startActivity(intent);
	}

	/**
	 * The typed user is not saved with a password: the password and the remember box are cleared.
	 */
	final void clearFields() {
		// The user name is left alone; only the password and the remember box are reset.
		passwordEdit.setText("");
		rememberCheck.setChecked(false);
	}

	/**
	 * Reads USER_INFO as {name, password, flag} rows. A missing table gives an empty list.
	 */
	private ArrayList<String[]> loadUsers() {
		// A new DatabaseHelper is opened on every call and closed in finally, so each lookup reads
		// the current contents of the table.
		ArrayList<String[]> users = new ArrayList<String[]>();
		DatabaseHelper db = new DatabaseHelper();
		Cursor cursor = null;
		try {
			if (db.tableExists(this, "USER_INFO")) {
				// queryTable returns the cursor already on the first row.
				cursor = DatabaseHelper.queryTable(this, "USER_INFO");
				// The count is checked before the do-while because its body reads the current row
				// before moving on, so an empty cursor must never reach it.
				if (cursor != null && cursor.getCount() > 0) {
					do {
						String[] user = new String[3];
						user[0] = cursor.getString(cursor.getColumnIndex("USER_NAME"));
						user[1] = cursor.getString(cursor.getColumnIndex("USER_PASSWORD"));
						user[2] = cursor.getString(cursor.getColumnIndex("USER_FLAG"));
						// Rows with a null or empty name are skipped, so every returned row has a
						// name that callers can call equals on.
						if (user[0] != null && user[0].length() > 0) {
							users.add(user);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception ex) {
			// If a read fails, the rows read before the failure are still returned.
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return users;
	}

	/**
	 * Whether USER_INFO holds the user, remembered or not.
	 */
	final boolean hasSavedUser(String name) {
		ArrayList<String[]> users = loadUsers();
		for (int i = 0; i < users.size(); i++) {
			// Exact, case-sensitive match on the name; a null name matches nothing and gives
			// false.
			if (users.get(i)[0].equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the saved password of a user saved with remember ticked (USER_FLAG 1), else null.
	 */
	final String getSavedPassword(String name) {
		ArrayList<String[]> users = loadUsers();
		for (int i = 0; i < users.size(); i++) {
			String[] user = users.get(i);
			if (user[0].equals(name)) {
				// Example: the row {"u1", "abc", "0"} gives null because remember was off, and
				// {"u1", "", "1"} gives null because no password was stored.
				if ("1".equals(user[2]) && user[1] != null && user[1].length() > 0) {
					return user[1];
				}
				// The first row with the name decides; later rows with the same name are never
				// looked at.
				return null;
			}
		}
		return null;
	}

	/**
	 * Rereads the saved names after a delete. currentUser keeps name only while it is still saved.
	 */
	final void refreshUserNames(String name) {
		ArrayList<String[]> users = loadUsers();
		userNames = new String[users.size()];
		// Reset before the loop, so a name that is no longer in the table leaves currentUser null.
		currentUser = null;
		for (int i = 0; i < users.size(); i++) {
			userNames[i] = users.get(i)[0];
			if (userNames[i].equals(name)) {
				currentUser = name;
			}
		}
		// Positions can move after a delete, so any earlier pick is dropped.
		selectedIndex = -1;
	}

	/**
	 * Starts cls with a bare intent. The request code is 0.
	 */
	final void openActivity(Activity activity, Class cls) {
		Intent intent = new Intent();
		intent.setClass(activity, cls);
		// Uses the same request code 0 as the terminal list.
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 登录
	 */
	final void onLoginClick() {
		// Ignores further clicks while a login is running, until endLogin clears the flag.
		if (busy) {
			return;
		}
		// The name is trimmed before both the check and the send, but the password is sent exactly
		// as typed.
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (username.length() == 0) {
			ToastHelper.show(this, R.string.the_user_name_cannot_be_empty);
			return;
		}
		if (password.length() == 0) {
			ToastHelper.show(this, R.string.password_can_not_be_empty);
			return;
		}
		// 没有网络时提示打开无线设置
		if (!NetworkUtils.isNetworkConnected(this)) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.prompt))
					.setMessage(getString(R.string.did_not_detect_a_network))
					.setPositiveButton(getString(R.string.text_setting), new LoginRetryListener(this))
					.setNegativeButton(getString(R.string.cancel), new LoginCancelListener(this)).show();
			return;
		}
		// busy is set only after the inputs and the network have passed their checks, so an early
		// return never leaves the screen locked.
		busy = true;
		// The hints show the values being sent while the edits are hidden.
		((TextView) usernameHint).setText(username);
		((TextView) passwordHint).setText(password.replaceAll(".", "*"));
		usernameHint.setVisibility(View.VISIBLE);
		passwordHint.setVisibility(View.VISIBLE);
		usernameEdit.setVisibility(View.GONE);
		passwordEdit.setVisibility(View.GONE);
		ProgressDialog dialog = ProgressDialog.show(this, "",
				ApplicationEx.getInstance().getProcessingText(R.string.login));
		// The result is posted to loginHandler, which is expected to call endLogin.
		NetTasks.startLogin(dialog, loginHandler, this, username, password);
	}

	/**
	 * 终端设置：搜索局域网中的终端
	 */
	final void onScanClick() {
		// The operate code goes to TerminalListActivity as a serializable string: "1" here for
		// terminal settings, "0" from home mode.
		openTerminalList("1");
	}

	/**
	 * 家庭模式：直接连接局域网中的终端。Wi-Fi 关闭时先提示打开。
	 */
	final void onModeClick() {
		// The Wi-Fi service is taken from the application context rather than from this activity.
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (!wifi.isWifiEnabled()) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.prompt))
					.setMessage(getString(R.string.please_connect_the_home_network))
					.setPositiveButton(getString(R.string.text_setting), new LoginWirelessSettingsListener(this, this))
					.setNegativeButton(getString(R.string.cancel), new LoginDismissListener(this)).show();
			return;
		}
		openTerminalList("0");
	}

	private void openTerminalList(String operateCode) {
		Intent intent = new Intent();
		intent.setClass(this, TerminalListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("OperateCode", operateCode);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	/**
	 * 注册：先阅读许可协议
	 */
	final void onRegisterClick() {
		openActivity(this, LicenseAgreementActivity.class);
	}

	/**
	 * 系统帮助
	 */
	final void onMenuClick() {
		openActivity(this, SystemHelpActivity.class);
	}

	/**
	 * Saved users dialog; OK fills the fields with the picked user.
	 */
	final void onDropdownClick() {
		showUserDialog(getString(R.string.select_user), new LoginUserSelectListener(this));
	}

	/**
	 * Saved users dialog; OK deletes the picked user.
	 */
	final void onDeleteClick() {
		// The dialog gets the userNames array as it is when the dialog opens.
		showUserDialog(getString(R.string.delete_user), new LoginDeleteUserListener(this, userNames));
	}

	private void showUserDialog(String title, android.content.DialogInterface.OnClickListener okListener) {
		// With no saved users no dialog opens and only a toast is shown.
		if (userNames.length == 0) {
			ToastHelper.show(this, R.string.no_saved_user);
			return;
		}
		// The typed user is preselected, so OK without a pick keeps it.
		selectedIndex = -1;
		String typed = usernameEdit.getText().toString();
		// There is no break, so with duplicate names the last match is checked; for example, typed
		// "u2" among {"u1", "u2"} gives index 1, and no match leaves -1, so no item is checked.
		for (int i = 0; i < userNames.length; i++) {
			if (userNames[i].equals(typed)) {
				selectedIndex = i;
			}
		}
		new AlertDialog.Builder(this).setTitle(title)
				.setSingleChoiceItems(userNames, selectedIndex, new LoginSelectedIndexListener(this))
				.setPositiveButton(getString(R.string.ok), okListener)
				.setNegativeButton(getString(R.string.cancel), new LoginDialogDismissListener(this)).show();
	}

	/**
	 * 添加新用户：清空输入框
	 */
	final void onAddUserClick() {
		// Clearing the name also fires the text watcher on the name field.
		usernameEdit.setText("");
		clearFields();
		usernameEdit.requestFocus();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		usernameEdit = (EditText) findViewById(R.id.etLoginUserName);
		passwordEdit = (EditText) findViewById(R.id.etLoginPassword);
		usernameHint = findViewById(R.id.tvLoginUserName);
		passwordHint = findViewById(R.id.tvLoginPassword);
		rememberCheck = (CheckBox) findViewById(R.id.cbRememberPassword);
		loginButton = (Button) findViewById(R.id.btnLogin);
		settingsButton = (Button) findViewById(R.id.btnNetworkSettings);
		scanButton = (Button) findViewById(R.id.btnTerminalSettings);
		registerButton = (Button) findViewById(R.id.btnRegister);
		dropdownButton = (Button) findViewById(R.id.btnSelectUser);
		dropdownArrow = (ImageView) findViewById(R.id.ivSelectUser);
		modeButton = (Button) findViewById(R.id.btnFamilyMode);
		modeIcon = (ImageView) findViewById(R.id.ivFamilyMode);
		deleteButton = (Button) findViewById(R.id.btnDeleteUser);
		addButton = (Button) findViewById(R.id.btnAddUser);
		menuButton = (Button) findViewById(R.id.btnHelp);

		loginButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
		scanButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		dropdownButton.setOnClickListener(clickListener);
		dropdownArrow.setOnClickListener(clickListener);
		modeButton.setOnClickListener(clickListener);
		modeIcon.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);

		// The remember box gets its own listener instead of the shared click listener.
		rememberCheck.setOnCheckedChangeListener(new LoginAutoLoginCheckListener(this));
		usernameEdit.addTextChangedListener(new LoginAccountTextWatcher(this));

		// The last user who logged in is filled in, and the watcher adds a remembered password.
		String lastUser = ApplicationEx.getInstance().getUsername();
		// The saved names are loaded before the text is set, because setting the text runs the
		// watcher added above.
		refreshUserNames(lastUser);
		usernameEdit.setText(lastUser);
		// Puts the cursor after the last character of the name that was filled in.
		usernameEdit.setSelection(usernameEdit.getText().toString().length());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Deletes and logins may have changed the saved users.
		refreshUserNames(usernameEdit.getText().toString());
	}
}
