package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * Listener that handles Thursday button toggle for the daily appointments activity.
 */
final class DailyAppointmentsThursdayToggleListener implements View.OnClickListener
{
  // field(s)
  final DailyAppointmentsActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity to which to report click.
   */
  DailyAppointmentsThursdayToggleListener(final DailyAppointmentsActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    if(!activity.selectedDays[4])
    {
      activity.thursdayButton.setBackgroundResource(R.drawable.im_button_selected);
      activity.selectedDays[4] = true;
    }
    else
    {
      activity.thursdayButton.setBackgroundResource(R.drawable.im_button_unselected);
      activity.selectedDays[4] = false;
    }
  }
}
