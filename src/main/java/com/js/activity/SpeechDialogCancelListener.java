package com.js.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener for the negative button of the speech dialog. Passes the click on to the
 * builder's negative listener as a negative button click.
 */
final class SpeechDialogCancelListener implements View.OnClickListener
{
  // field(s)
  private final TransparentDialog dialog;
  final SpeechDialogBuilder builder;

  /**
   * Constructor.
   * 
   * @param builder Builder for dialog.
   * @param dialog Dialog that is being modified.
   */
  SpeechDialogCancelListener(final SpeechDialogBuilder builder, final TransparentDialog dialog)
  {
    super();
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View v)
  {
    // Set only when setNegativeButton was given a non-null listener, which the click goes to.
    builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
