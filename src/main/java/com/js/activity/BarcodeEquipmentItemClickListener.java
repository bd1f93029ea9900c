package com.js.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the equipment list; does nothing.
 */
final class BarcodeEquipmentItemClickListener implements AdapterView.OnItemClickListener
{
  // field(s)
  final BarcodeMaintenanceEquipmentActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity from which to listen for click.
   */
  BarcodeEquipmentItemClickListener(final BarcodeMaintenanceEquipmentActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  /**
   * Intentionally empty.
   */
  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
      final long id)
  {
  }
}
