/*
 * Dialog button handler that dismisses its dialog and then opens the system wireless settings
 * screen from the stored context. Unlike LoginDispatchHandler's launch with request code 0, it
 * does not wait for a result.
 */
package com.js.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LoginWirelessSettingsListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;
  private final Context context;

  LoginWirelessSettingsListener(LoginActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }
  
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
    this.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
  }
}
