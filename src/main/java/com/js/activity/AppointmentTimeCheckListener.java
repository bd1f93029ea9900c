/*
 * Keeps the appointment-time screen's mode fields and controls in step with a check box. Checking
 * it selects the one-time mode (timeMode 1) and shows the on-time row. Unchecking it falls back to
 * repeat mode (timeMode 2) while enableCheckBox is still checked, or to no mode (timeMode 0)
 * otherwise. Each branch sets timeMode, both enable flags and both button backgrounds together, so
 * at most one of onceButton and repeatButton shows as selected.
 */
package com.js.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.js.vandelo_domestic.R;

/**
 * Listener that updates the appointment time controls when a check box changes.
 */
final class AppointmentTimeCheckListener implements CompoundButton.OnCheckedChangeListener
{
  // field(s)
  final AppointmentTimeActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity on which to report change in check status.
   */
  AppointmentTimeCheckListener(final AppointmentTimeActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
  {
    if (isChecked)
    {
      activity.timeMode = 1;
      activity.onTimeLayout.setVisibility(View.VISIBLE);
      activity.appointmentEnabled = true;
      activity.repeatEnabled = false;
      activity.onceButton.setBackgroundResource(R.drawable.im_button_selected);
      activity.repeatButton.setBackgroundResource(R.drawable.im_button_unselected);
      activity.setOffTimeVisible(true);
    }
    else
    {
      // The unchecked case reads enableCheckBox as it is at this moment, so the outcome depends on
      // that box's current state and not on buttonView.
      if (activity.enableCheckBox.isChecked())
      {
        activity.onTimeLayout.setVisibility(View.INVISIBLE);
        activity.appointmentEnabled = false;
        activity.repeatEnabled = true;
        activity.onceButton.setBackgroundResource(R.drawable.im_button_unselected);
        activity.repeatButton.setBackgroundResource(R.drawable.im_button_selected);
        activity.timeMode = 2;
        activity.setOffTimeVisible(false);
      }
      else
      {
        activity.onTimeLayout.setVisibility(View.INVISIBLE);
        activity.offTimeLayout.setVisibility(View.INVISIBLE);
        activity.appointmentEnabled = false;
        activity.repeatEnabled = false;
        activity.onceButton.setBackgroundResource(R.drawable.im_button_unselected);
        activity.repeatButton.setBackgroundResource(R.drawable.im_button_unselected);
        activity.timeMode = 0;
      }
    }
  }
}
