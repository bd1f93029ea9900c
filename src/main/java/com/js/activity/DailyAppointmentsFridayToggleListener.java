package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * Listener that handles Friday button toggle for the daily appointments activity.
 */
final class DailyAppointmentsFridayToggleListener implements View.OnClickListener
{
  // field(s)
  final DailyAppointmentsActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity to which to report click.
   */
  DailyAppointmentsFridayToggleListener(final DailyAppointmentsActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    if(!activity.selectedDays[5])
    {
      activity.fridayButton.setBackgroundResource(R.drawable.im_button_selected);
      activity.selectedDays[5] = true;
    }
    else
    {
      activity.fridayButton.setBackgroundResource(R.drawable.im_button_unselected);
      activity.selectedDays[5] = false;
    }
  }
}
