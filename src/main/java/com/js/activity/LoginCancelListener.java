/*
 * Dialog button handler that sends an empty message with what 1 to the login activity's
 * resultHandler and then dismisses the dialog.
 */
package com.js.activity;

import android.content.DialogInterface;

final class LoginCancelListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  LoginCancelListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    this.activity.resultHandler.sendEmptyMessage(1);
    dialogInterface.dismiss();
  }
}
