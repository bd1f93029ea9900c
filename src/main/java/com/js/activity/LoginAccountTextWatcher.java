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
  
  public final void afterTextChanged(Editable paramEditable)
  {
    String str = paramEditable.toString();
    if (str.length() == 0)
    {
      this.activity.clearFields();
      return;
    }
    if (!new DatabaseHelper().tableExists(this.activity, "USER_INFO"))
    {
      this.activity.clearFields();
      return;
    }
    if (this.activity.hasSavedUser(str))
    {
      String localObject = this.activity.getSavedPassword(str);
      if (localObject != null)
      {
        this.activity.passwordEdit.setText(localObject);
        this.activity.rememberCheck.setChecked(true);
        return;
      }
      this.activity.clearFields();
      return;
    }
    this.activity.clearFields();
  }
  
  public final void beforeTextChanged(CharSequence charSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void onTextChanged(CharSequence charSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
