package com.js.activity;

import android.view.View;

/**
 * Listener that closes activity when clicked.
 */
final class BarcodeMaintenanceCloseListener implements View.OnClickListener
{
  // field(s)
  final BarcodeMaintenanceActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity to close on click.
   */
  BarcodeMaintenanceCloseListener(final BarcodeMaintenanceActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v)
  {
    activity.finish();
  }
}
