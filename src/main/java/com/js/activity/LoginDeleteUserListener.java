package com.js.activity;

import android.content.DialogInterface;

import com.js.utility.DatabaseHelper;

final class LoginDeleteUserListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;
  private final String[] names;

  LoginDeleteUserListener(LoginActivity activity, String[] strArr)
  {
    this.activity = activity;
    this.names = strArr;
  }
  
  public final void onClick(DialogInterface dialogInterface, int paramInt)
  {
    if (LoginActivity.selectedIndex >= 0)
    {
      LoginActivity localLoginActivity = this.activity;
      // single quotes are doubled so the name stays one SQL literal
      String str = "DELETE FROM USER_INFO WHERE USER_NAME = '" + String.valueOf(this.names[LoginActivity.selectedIndex]).replace("'", "''") + "'";
      System.out.println(str);
      new DatabaseHelper().execSql(localLoginActivity, str);
    }
    dialogInterface.dismiss();
    String strE = this.activity.usernameEdit.getText().toString();
    if ((LoginActivity.selectedIndex >= 0) && strE.equals(this.names[LoginActivity.selectedIndex]))
    {
      this.activity.usernameEdit.setText("");
      this.activity.usernameEdit.setFocusable(true);
      this.activity.usernameEdit.setSelection(this.activity.usernameEdit.getText().toString().length());
      this.activity.rememberCheck.setChecked(false);
      this.activity.passwordEdit.setText("");
      this.activity.passwordEdit.setFocusable(true);
    }
    this.activity.removeUser(strE);
    if (this.activity.currentUser == null)
    {
      this.activity.usernameEdit.setText("");
      this.activity.usernameEdit.setFocusable(true);
      this.activity.usernameEdit.setSelection(this.activity.usernameEdit.getText().toString().length());
      this.activity.rememberCheck.setChecked(false);
      this.activity.passwordEdit.setText("");
      this.activity.passwordEdit.setFocusable(true);
    }
  }
}
