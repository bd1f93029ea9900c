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
      if (!new DatabaseHelper().tableExists(activity, "USER_INFO")) {
        ConnectionHelper.initUserTable(activity);
      }
      ApplicationEx.getInstance().saveUsername(activity.usernameEdit.getText().toString());
      SharedPreferences localSharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
      String str1 = localSharedPreferences.getString("UserId", "");
      String str2 = this.activity.usernameEdit.getText().toString();
      String str3 = this.activity.passwordEdit.getText().toString();
      int flag = 1;
      if (!this.activity.rememberCheck.isChecked())
      {
        str3 = "";
        flag = 0;
      }
      if (!ConnectionHelper.userExists(this.activity, str2))
      {
        LoginActivity localLoginActivity = this.activity;
        // single quotes are doubled so name and password stay one SQL literal each
        String str4 = "INSERT INTO USER_INFO(USER_ID,USER_NAME,USER_PASSWORD,USER_CLIENT,USER_TYPE,USER_REG,NAME,USER_FLAG)VALUES('" + str1 + "','" + str2.replace("'", "''") + "','" + str3.replace("'", "''") + "'," + "'123456'," + String.valueOf(1) + "," + "'true','" + "123456" + "'," + String.valueOf(flag) + ")";
        new DatabaseHelper().execSql(localLoginActivity, str4);
      }
      else
      {
        ConnectionHelper.updateUser(this.activity, str2, str3, flag);
      }
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putBoolean("FamilyMode", false);
      localEditor.commit();
      if (msg.what == 0)
      {
        ApplicationEx.networkAnomalyCounter = 0;
        this.activity.openActivity(this.activity, DeviceListActivity.class);
      }
      else
      {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, MainActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("LeftButtonTitle", this.activity.getString(R.string.smart_appliance));
        localIntent.putExtras(localBundle);
        ApplicationEx.getInstance().saveApplianceChannelId("1");
        ApplicationEx.getInstance();
        String str5 = ApplicationEx.buildSnKey(this.activity, "1");
        this.activity.getSharedPreferences(str5, Context.MODE_PRIVATE).edit().clear().commit();
        this.activity.startActivityForResult(localIntent, 0);
      }
    }
    else
    {
      this.activity.passwordEdit.setVisibility(View.VISIBLE);
      this.activity.usernameEdit.setVisibility(View.VISIBLE);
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
    LoginActivity.access$3200(this.activity);
  }
}
