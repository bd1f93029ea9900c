package com.js.activity;

import android.view.View;

/**
 * Listener that closes the base activity when clicked.
 */
final class BaseActivityCloseListener implements View.OnClickListener
{
  // field(s)
  final BaseActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity to close on click.
   */
  BaseActivityCloseListener(final BaseActivity activity)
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
