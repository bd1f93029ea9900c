package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * Listener that handles Tuesday button toggle for the daily appointments activity.
 */
final class DailyAppointmentsTuesdayToggleListener implements View.OnClickListener
{
  // field(s)
  final DailyAppointmentsActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity to which to report click.
   */
  DailyAppointmentsTuesdayToggleListener(final DailyAppointmentsActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    if(!activity.selectedDays[2])
    {
      activity.tuesdayButton.setBackgroundResource(R.drawable.im_button_selected);
      activity.selectedDays[2] = true;
    }
    else
    {
      activity.tuesdayButton.setBackgroundResource(R.drawable.im_button_unselected);
      activity.selectedDays[2] = false;
    }
  }
}
