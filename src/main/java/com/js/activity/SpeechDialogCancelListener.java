package com.js.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener for the negative button of the speech dialog. Passes the click on to the
 * builder's positive listener as a negative button click.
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
    // Requires setPositiveButton to have been given a non-null listener, since the negative click
    // goes to it.
    builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
