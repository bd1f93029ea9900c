package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * Listener that handles Saturday button toggle for the daily appointments activity.
 */
final class DailyAppointmentsSaturdayToggleListener implements View.OnClickListener
{
  // field(s)
  final DailyAppointmentsActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity to which to report button press.
   */
  DailyAppointmentsSaturdayToggleListener(final DailyAppointmentsActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    if(!activity.selectedDays[6])
    {
      activity.saturdayButton.setBackgroundResource(R.drawable.im_button_selected);
      activity.selectedDays[6] = true;
    }
    else
    {
      activity.saturdayButton.setBackgroundResource(R.drawable.im_button_unselected);
      activity.selectedDays[6] = false;
    }
  }
}
