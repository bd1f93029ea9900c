/*
 * Applies the weekly timing query reply to the daily appointments screen. On code 0 with a
 * DeviceMessage in msg.obj, it shows a success message and writes each day's formatted schedule
 * into that day's text view. It then saves the on/off hours and minutes, plus the current day
 * selections, to activity.preferences in one commit. Code 3004 opens the login-timeout
 * confirmation leading to LoginActivity, and any other code goes to ErrorCodeUtil.showError.
 */
package com.js.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;
import com.js.weather.DeviceMessage;

import java.util.List;
import java.util.Map;

/**
 * Handler listens for the daily appointments query response and handles it.
 */
final class DailyAppointmentsHandler extends Handler
{

  // field(s)
  final DailyAppointmentsActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity to which update occurs.
   */
  DailyAppointmentsHandler(final DailyAppointmentsActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message msg)
  {
    super.handleMessage(msg);
    int errorCode = msg.what;
    if(errorCode == 0)
    {
      // A success reply without a message object is ignored silently: no success toast is shown
      // and nothing is stored.
      if(msg.obj != null)
      {
        DeviceMessage message = (DeviceMessage)msg.obj;
        ErrorCodeUtil.showSuccess(activity, R.string.weektiming_query);
        // Schedules are indexed by day, with 0 as Sunday through 6 as Saturday, the same order as
        // selectedDays, so the list needs at least seven entries or get throws.
        List<Map<String, String>> schedules = message.getSchedules();
        // All writes go through this one editor and are only saved by the commit at the end, so
        // the stored schedule changes as a whole.
        SharedPreferences.Editor edit = activity.preferences.edit();
        
        Map<String, String> sun = schedules.get(0);
        // The displayed text comes from formatSchedule, while the raw on_hour, on_minute, off_hour
        // and off_minute strings are stored as received, under keys prefixed with the day, here
        // sun_time_.
        String sunText = activity.formatSchedule(0, schedules);
        activity.sundayText.setText(sunText);
        edit.putString("sun_time_on_hour", sun.get("on_hour"));
        edit.putString("sun_time_on_minute", sun.get("on_minute"));
        edit.putString("sun_time_off_hour", sun.get("off_hour"));
        edit.putString("sun_time_off_minute", sun.get("off_minute"));

        Map<String, String> mon = schedules.get(1);
        String monText = activity.formatSchedule(1, schedules);
        activity.mondayText.setText(monText);
        edit.putString("mon_time_on_hour", mon.get("on_hour"));
        edit.putString("mon_time_on_minute", mon.get("on_minute"));
        edit.putString("mon_time_off_hour", mon.get("off_hour"));
        edit.putString("mon_time_off_minute", mon.get("off_minute"));

        Map<String, String> tue = schedules.get(2);
        String tueText = activity.formatSchedule(2, schedules);
        activity.tuesdayText.setText(tueText);
        edit.putString("tue_time_on_hour", tue.get("on_hour"));
        edit.putString("tue_time_on_minute", tue.get("on_minute"));
        edit.putString("tue_time_off_hour", tue.get("off_hour"));
        edit.putString("tue_time_off_minute", tue.get("off_minute"));

        Map<String, String> wed = schedules.get(3);
        String wedText = activity.formatSchedule(3, schedules);
        activity.wednesdayText.setText(wedText);
        edit.putString("wed_time_on_hour", wed.get("on_hour"));
        edit.putString("wed_time_on_minute", wed.get("on_minute"));
        edit.putString("wed_time_off_hour", wed.get("off_hour"));
        edit.putString("wed_time_off_minute", wed.get("off_minute"));

        Map<String, String> thu = schedules.get(4);
        String thuText = activity.formatSchedule(4, schedules);
        activity.thursdayText.setText(thuText);
        // Thursday keys use the prefix thur_, not thu_, matching thur_selected below; any code
        // reading these keys must use the same spelling.
        edit.putString("thur_time_on_hour", thu.get("on_hour"));
        edit.putString("thur_time_on_minute", thu.get("on_minute"));
        edit.putString("thur_time_off_hour", thu.get("off_hour"));
        edit.putString("thur_time_off_minute", thu.get("off_minute"));

        Map<String, String> fri = schedules.get(5);
        String friText = activity.formatSchedule(5, schedules);
        activity.fridayText.setText(friText);
        edit.putString("fri_time_on_hour", fri.get("on_hour"));
        edit.putString("fri_time_on_minute", fri.get("on_minute"));
        edit.putString("fri_time_off_hour", fri.get("off_hour"));
        edit.putString("fri_time_off_minute", fri.get("off_minute"));

        Map<String, String> sat = schedules.get(6);
        String satText = activity.formatSchedule(6, schedules);
        activity.saturdayText.setText(satText);
        edit.putString("sat_time_on_hour", sat.get("on_hour"));
        edit.putString("sat_time_on_minute", sat.get("on_minute"));
        edit.putString("sat_time_off_hour", sat.get("off_hour"));
        edit.putString("sat_time_off_minute", sat.get("off_minute"));

        // day selections
        edit.putBoolean("mon_selected", activity.selectedDays[1]);
        // These flags, like mon_selected above, come from the activity's toggle buttons when the
        // reply arrives, not from the reply, so a day toggled while waiting is saved in its
        // toggled state.
        edit.putBoolean("tue_selected", activity.selectedDays[2]);
        edit.putBoolean("wed_selected", activity.selectedDays[3]);
        edit.putBoolean("thur_selected", activity.selectedDays[4]);
        edit.putBoolean("fri_selected", activity.selectedDays[5]);
        edit.putBoolean("sat_selected", activity.selectedDays[6]);
        edit.putBoolean("sun_selected", activity.selectedDays[0]);

        // commit writes the whole batch synchronously before handleMessage returns.
        edit.commit();
      }
    }
    else if(errorCode == 3004)
    {
      ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt),
          activity.getString(R.string.exit_login_timeout), true, LoginActivity.class);
    }
    else
    {
      ErrorCodeUtil.showError(activity, errorCode);
    }
  }
}
