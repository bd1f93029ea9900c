/*
 * Deletes a saved login, chosen in a list dialog, from the local USER_INFO table and then updates
 * the login form to match. It relies on the static LoginActivity.selectedIndex, which
 * LoginSelectedIndexListener sets when a row is tapped. It also relies on names being the array
 * shown in that list. A negative index deletes nothing.
 */
package com.js.activity;

import android.content.DialogInterface;

import com.js.utility.DatabaseHelper;

final class LoginDeleteUserListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;
  private final String[] names;

  LoginDeleteUserListener(LoginActivity activity, String[] names)
  {
    this.activity = activity;
    this.names = names;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    if (LoginActivity.selectedIndex >= 0)
    {
      // single quotes are doubled so the name stays one SQL literal
      String sql = "DELETE FROM USER_INFO WHERE USER_NAME = '" + String.valueOf(this.names[LoginActivity.selectedIndex]).replace("'", "''") + "'";
      System.out.println(sql);
      new DatabaseHelper().execSql(this.activity, sql);
    }
    dialogInterface.dismiss();
    // Read before the fields are cleared so that refreshUserNames below still receives the name
    // that was typed.
    String typed = this.activity.usernameEdit.getText().toString();
    // Example: with names {"amy","bob"}, index 1 and typed "bob", both fields are cleared; with
    // typed "amy", they are left as they are.
    if ((LoginActivity.selectedIndex >= 0) && typed.equals(this.names[LoginActivity.selectedIndex]))
    {
      this.activity.usernameEdit.setText("");
      this.activity.usernameEdit.setFocusable(true);
      this.activity.usernameEdit.setSelection(this.activity.usernameEdit.getText().toString().length());
      this.activity.rememberCheck.setChecked(false);
      this.activity.passwordEdit.setText("");
      this.activity.passwordEdit.setFocusable(true);
    }
    this.activity.refreshUserNames(typed);
    // Clears the form again if the refresh left no current user.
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
