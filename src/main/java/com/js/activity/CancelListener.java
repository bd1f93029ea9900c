/*
 * Handles a click by dismissing the dialog passed in, and neither the button code nor the held
 * application plays any part.
 */
package com.js.activity;

import android.content.DialogInterface;

/**
 * Cancel button of ApplicationEx.showNoNetworkDialog: only closes the dialog.
 */
final class CancelListener implements DialogInterface.OnClickListener
{
  // field(s)
  final ApplicationEx application;

  CancelListener(final ApplicationEx application)
  {
    super();
    this.application = application;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
  }
}
