/*
 * Checked-change listener for the login screen whose callback is empty, so toggling the box it is
 * attached to changes no state here.
 */
package com.js.activity;

import android.widget.CompoundButton;

final class LoginAutoLoginCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final LoginActivity activity;

  LoginAutoLoginCheckListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {}
}
