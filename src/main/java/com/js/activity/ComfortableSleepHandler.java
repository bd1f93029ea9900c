/*
 * Handles the reply to a request that closes a sleep curve, with the result code in msg.arg1.
 * Every reply first dismisses and clears the activity's progress dialog. On success, the curves
 * matching activity.mode are disabled, cosySleepMode is re-read from DeviceUtils and a success
 * toast is shown. On failure, the switch for that mode is turned back on, followed by either the
 * login-timeout prompt (3004) or a failure toast.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.DeviceUtils;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

/**
 * Handler that handles messages from curve requests.
 */
final class ComfortableSleepHandler extends Handler
{
  // field(s)
  final ComfortableSleepActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity to which to report messages.
   */
  ComfortableSleepHandler(final ComfortableSleepActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message msg)
  {
    super.handleMessage(msg);
    // The null check lets a reply arrive when no dialog is showing, and clearing the field keeps a
    // later reply from dismissing the same dialog again.
    if(activity.progressDialog != null)
    {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }
    
    final int code = msg.arg1;
    if(code == 0)
    {
      ApplicationEx.networkAnomalyCounter = 0;
      // mode is compared as text ("2" or "4"), so it must not be null. Any other value
      // clears both curves.
      if(activity.mode.equals(String.valueOf(2)))
      {
        activity.disableRefCurves();
      }
      else if(activity.mode.equals(String.valueOf(4)))
      {
        activity.disableHeatCurves();
      }
      else
      {
        activity.disableRefCurves();
        activity.disableHeatCurves();
      }
      
      activity.cosySleepMode = DeviceUtils.getCosySleepMode(activity);
      ToastHelper.show(activity, activity.getString(R.string.close_the_sleeping_curve_of_success));
    }
    else
    {
      // Mode values other than "2" or "4" leave both switches as they are.
      if(activity.mode.equals(String.valueOf(2)))
      {
        activity.refSwitch.setChecked(true);
      }
      else if(activity.mode.equals(String.valueOf(4)))
      {
        activity.heatSwitch.setChecked(true);
      }
      
      if(code == 3004)
      {
        ApplicationEx.getInstance().showConfirmDialog(activity, activity.getString(R.string.prompt),
            activity.getString(R.string.exit_login_timeout), true, LoginActivity.class);
      }
      else
      {
        ToastHelper.show(activity, activity.getString(R.string.set_the_sleeping_curve_failure));
      }
    }
  }
}
