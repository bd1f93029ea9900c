/*
 * Stores the tapped list row in the static LoginActivity.selectedIndex, which the select and
 * delete listeners read later; the dialog stays open.
 */
package com.js.activity;

import android.content.DialogInterface;

final class LoginSelectedIndexListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  LoginSelectedIndexListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    LoginActivity.selectedIndex = which;
  }
}
