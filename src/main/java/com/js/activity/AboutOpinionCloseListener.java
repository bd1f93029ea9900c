package com.js.activity;

import android.view.View;

/**
 * Listener that closes the about opinion activity when clicked.
 */
final class AboutOpinionCloseListener implements View.OnClickListener
{
  // field(s)
  final AboutOpinionActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity to close on click.
   */
  AboutOpinionCloseListener(final AboutOpinionActivity activity)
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
