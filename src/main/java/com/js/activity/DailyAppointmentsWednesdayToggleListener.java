package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * Listener that handles Wednesday button toggle for the daily appointments activity.
 */
final class DailyAppointmentsWednesdayToggleListener implements View.OnClickListener
{
  // field(s)
  final DailyAppointmentsActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity to which to report click.
   */
  DailyAppointmentsWednesdayToggleListener(final DailyAppointmentsActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    if(!activity.selectedDays[3])
    {
      activity.wednesdayButton.setBackgroundResource(R.drawable.im_button_selected);
      activity.selectedDays[3] = true;
    }
    else
    {
      activity.wednesdayButton.setBackgroundResource(R.drawable.im_button_unselected);
      activity.selectedDays[3] = false;
    }
  }
}
