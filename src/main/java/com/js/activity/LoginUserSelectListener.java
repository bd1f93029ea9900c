/*
 * Confirms a choice from the saved-user list. It closes the dialog and, when
 * LoginActivity.selectedIndex is not negative, puts the userNames entry at that index into the
 * name field. It then fills the password and the remember box from the saved record.
 */
package com.js.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.js.vandelo_domestic.R;

final class LoginUserSelectListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  LoginUserSelectListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    // Dismissed first, so the dialog closes even when no row was picked.
    dialogInterface.dismiss();
    if (LoginActivity.selectedIndex >= 0)
    {
      this.activity.usernameEdit.setText(this.activity.userNames[LoginActivity.selectedIndex]);
      this.activity.usernameEdit.setFocusable(true);
      this.activity.usernameEdit.setSelection(this.activity.usernameEdit.getText().toString().length());
      Log.i(this.activity.getString(R.string.select_user), this.activity.userNames[LoginActivity.selectedIndex]);
      // There are three outcomes. A saved user with a password has it filled in and remember
      // ticked. A saved user without one gets an empty password and remember unticked. A name that
      // is not saved has all fields cleared.
      if (this.activity.hasSavedUser(this.activity.userNames[LoginActivity.selectedIndex]))
      {
        String password = this.activity.getSavedPassword(this.activity.userNames[LoginActivity.selectedIndex]);
        if (password != null)
        {
          this.activity.passwordEdit.setText(password);
          this.activity.passwordEdit.setFocusable(true);
          this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().toString().length());
          this.activity.rememberCheck.setChecked(true);
        }
        else
        {
          this.activity.passwordEdit.setText("");
          this.activity.rememberCheck.setChecked(false);
        }
      }
      else
      {
        this.activity.clearFields();
      }
    }
  }
}
