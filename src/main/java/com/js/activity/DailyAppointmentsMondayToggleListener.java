package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * Listener that handles Monday button toggle for the daily appointments activity.
 */
final class DailyAppointmentsMondayToggleListener implements View.OnClickListener
{
  // field(s)
  final DailyAppointmentsActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity on which to report toggle.
   */
  DailyAppointmentsMondayToggleListener(final DailyAppointmentsActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    if(!activity.selectedDays[1])
    {
      activity.mondayButton.setBackgroundResource(R.drawable.im_button_selected);
      activity.selectedDays[1] = true;
    }
    else
    {
      activity.mondayButton.setBackgroundResource(R.drawable.im_button_unselected);
      activity.selectedDays[1] = false;
    }
  }
}
