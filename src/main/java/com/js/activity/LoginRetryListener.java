/*
 * Dialog button handler that posts an empty message with what 2 to the login activity's
 * resultHandler and then dismisses the dialog.
 */
package com.js.activity;

import android.content.DialogInterface;

final class LoginRetryListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  LoginRetryListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    this.activity.resultHandler.sendEmptyMessage(2);
    dialogInterface.dismiss();
  }
}
