package com.js.activity;

import android.view.View;

/**
 * Listener that closes activity when clicked.
 */
final class BarcodeEquipmentCloseListener implements View.OnClickListener
{
  // field(s)
  final BarcodeMaintenanceEquipmentActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity to close on click.
   */
  BarcodeEquipmentCloseListener(final BarcodeMaintenanceEquipmentActivity activity)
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
