/*
 * Watches the login name field and runs after each edit. When the typed name matches a saved user
 * that has a password, it fills in that password and ticks the remember box. Every other case,
 * including an empty name, clears the fields through clearFields().
 */
package com.js.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.js.utility.DatabaseHelper;

final class LoginAccountTextWatcher
  implements TextWatcher
{
  final LoginActivity activity;

  LoginAccountTextWatcher(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void afterTextChanged(Editable editable)
  {
    String name = editable.toString();
    if (name.length() == 0)
    {
      this.activity.clearFields();
      return;
    }
    // This check comes before hasSavedUser so that the saved-user lookup runs only once the
    // USER_INFO table exists.
    if (!new DatabaseHelper().tableExists(this.activity, "USER_INFO"))
    {
      this.activity.clearFields();
      return;
    }
    if (this.activity.hasSavedUser(name))
    {
      String password = this.activity.getSavedPassword(name);
      if (password != null)
      {
        this.activity.passwordEdit.setText(password);
        this.activity.rememberCheck.setChecked(true);
        return;
      }
      this.activity.clearFields();
      return;
    }
    this.activity.clearFields();
  }
  
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
  
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
