/*
 * Login-screen handler that runs normal dispatch first. Then, for messages with what 2, it opens
 * the wireless settings screen for a result with request code 0.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoginDispatchHandler
  extends Handler
{
  final LoginActivity activity;

  LoginDispatchHandler(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void dispatchMessage(Message message)
  {
    super.dispatchMessage(message);
    if (message.what != 2) {
      return;
    }
    this.activity.startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
  }
}
