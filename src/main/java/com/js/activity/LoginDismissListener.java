/*
 * Dialog button handler that closes its dialog and does nothing else; the stored LoginActivity is
 * never read.
 */
package com.js.activity;

import android.content.DialogInterface;

final class LoginDismissListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  LoginDismissListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
