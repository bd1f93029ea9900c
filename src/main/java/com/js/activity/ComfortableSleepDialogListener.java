package com.js.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that dismisses the dialog and resets the curves.
 */
final class ComfortableSleepDialogListener implements DialogInterface.OnClickListener
{
  // field(s)
  final ComfortableSleepActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity whose curves to reset.
   */
  ComfortableSleepDialogListener(final ComfortableSleepActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
    activity.closeSleepCurve();
  }
}
