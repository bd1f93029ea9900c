/*
 * Dialog button handler that only dismisses the dialog it belongs to and does not use the held
 * LoginActivity.
 */
package com.js.activity;

import android.content.DialogInterface;

final class LoginDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  LoginDialogDismissListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
