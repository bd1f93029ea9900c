/*
 * Handles the outcome of a login attempt. For what 0 or -2, it stores the account in the local
 * USER_INFO table and in preferences, then opens the next screen: DeviceListActivity for 0 and
 * MainActivity for -2. Any other value restores the input fields and shows the matching error
 * through ErrorCodeUtil. In every case, LoginActivity.endLogin runs last.
 */
package com.js.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.js.database.ConnectionHelper;
import com.js.utility.DatabaseHelper;
import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;

final class LoginResultHandler
  extends Handler
{
  final LoginActivity activity;

  LoginResultHandler(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((msg.what == 0) || (msg.what == -2))
    {
      ApplicationEx.networkAnomalyCounter = 0;
      // The table is created on the first successful login so that the insert or update below has
      // a place to write.
      if (!new DatabaseHelper().tableExists(activity, "USER_INFO")) {
        ConnectionHelper.initUserTable(activity);
      }
      ApplicationEx.getInstance().saveUsername(activity.usernameEdit.getText().toString());
      SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
      String userId = preferences.getString("UserId", "");
      String username = this.activity.usernameEdit.getText().toString();
      String password = this.activity.passwordEdit.getText().toString();
      // flag records whether the password was kept. With remember unticked, user "amy" is stored
      // with an empty password and flag 0; with it ticked, the typed password is kept with flag 1.
      int flag = 1;
      if (!this.activity.rememberCheck.isChecked())
      {
        password = "";
        flag = 0;
      }
      // A new name gets a row inserted, while a known name has its password and flag updated, so a
      // repeat login updates the row instead of adding a second one.
      if (!ConnectionHelper.userExists(this.activity, username))
      {
        // single quotes are doubled so name and password stay one SQL literal each
        String sql = "INSERT INTO USER_INFO(USER_ID,USER_NAME,USER_PASSWORD,USER_CLIENT,USER_TYPE,USER_REG,NAME,USER_FLAG)VALUES('" + userId + "','" + username.replace("'", "''") + "','" + password.replace("'", "''") + "'," + "'123456'," + String.valueOf(1) + "," + "'true','" + "123456" + "'," + String.valueOf(flag) + ")";
        new DatabaseHelper().execSql(this.activity, sql);
      }
      else
      {
        ConnectionHelper.updateUser(this.activity, username, password, flag);
      }
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("FamilyMode", false);
      editor.commit();
      if (msg.what == 0)
      {
        ApplicationEx.networkAnomalyCounter = 0;
        this.activity.openActivity(this.activity, DeviceListActivity.class);
      }
      else
      {
        Intent intent = new Intent();
        intent.setClass(this.activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LeftButtonTitle", this.activity.getString(R.string.smart_appliance));
        intent.putExtras(bundle);
        // Selects channel "1" and clears the preferences file named by buildSnKey for that channel
        // before MainActivity starts.
        ApplicationEx.getInstance().saveApplianceChannelId("1");
        this.activity.getSharedPreferences(ApplicationEx.buildSnKey(this.activity, "1"), Context.MODE_PRIVATE).edit().clear().commit();
        this.activity.startActivityForResult(intent, 0);
      }
    }
    else
    {
      this.activity.passwordEdit.setVisibility(View.VISIBLE);
      this.activity.usernameEdit.setVisibility(View.VISIBLE);
      // Focus moves from the hint views to the matching edit fields, with the cursor at the end,
      // before the hints are hidden below.
      if (this.activity.passwordHint.isFocused())
      {
        this.activity.passwordEdit.requestFocus();
        this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().toString().length());
      }
      if (this.activity.usernameHint.isFocused())
      {
        this.activity.usernameEdit.requestFocus();
        this.activity.usernameEdit.setSelection(this.activity.usernameEdit.getText().toString().length());
      }
      this.activity.passwordHint.setVisibility(View.GONE);
      this.activity.usernameHint.setVisibility(View.GONE);
      ErrorCodeUtil.showError(this.activity, msg.what);
    }
    LoginActivity.endLogin(this.activity);
  }
}
