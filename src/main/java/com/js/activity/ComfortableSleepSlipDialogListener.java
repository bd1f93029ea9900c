package com.js.activity;

import android.content.DialogInterface;

import com.ixralin.view.SlipButton;

/**
 * Dialog click listener that dismisses the dialog and switches the slip button back on.
 */
final class ComfortableSleepSlipDialogListener implements DialogInterface.OnClickListener
{
  // field(s)
  final ComfortableSleepActivity activity;
  private final SlipButton slipButton;
  
  /**
   * Constructor.
   * 
   * @param activity Activity showing the dialog.
   * @param slipButton Slip button to switch on.
   */
  ComfortableSleepSlipDialogListener(final ComfortableSleepActivity activity,
      final SlipButton slipButton)
  {
    super();
    this.activity = activity;
    this.slipButton = slipButton;
  }
  
  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
    slipButton.setChecked(true);
  }
}
