/*
 * Gives the no-network dialog a way to the system settings, using the context that was passed when
 * the dialog was built.
 */
package com.js.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Setting button of ApplicationEx.showNoNetworkDialog: closes the dialog and opens the wireless
 * settings.
 */
final class SetNetworkListener implements DialogInterface.OnClickListener
{
  // field(s)
  final ApplicationEx application;
  private final Context context;

  SetNetworkListener(final ApplicationEx application, final Context context)
  {
    super();
    this.application = application;
    this.context = context;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
    // The action string is the value of Settings.ACTION_WIRELESS_SETTINGS.
    context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
  }
}
