package com.js.activity;

import android.view.View;

/**
 * Listener that closes the city list when clicked.
 */
final class CityListCloseListener implements View.OnClickListener
{

  // field(s)
  final CityListActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity to close on click.
   */
  CityListCloseListener(final CityListActivity activity)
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
