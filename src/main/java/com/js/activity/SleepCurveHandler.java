/*
 * Receives the reply to setting a sleep curve for HistogramActivity and first closes its progress
 * dialog, if one exists.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class SleepCurveHandler
  extends Handler
{
  final HistogramActivity activity;

  SleepCurveHandler(HistogramActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (this.activity.progressDialog != null)
    {
      this.activity.progressDialog.dismiss();
      this.activity.onProgressDismissed();
    }
    // Switches on arg1, not what. 0 shows a success toast and finishes the activity. 3004 shows a
    // confirm dialog with the exit_login_timeout text that leads to LoginActivity. Any other value
    // shows the failure toast.
    switch (message.arg1)
    {
    case 0: 
      ApplicationEx.networkAnomalyCounter = 0;
      ToastHelper.showToast(activity, activity.getString(R.string.set_the_sleeping_curve_of_success));
      activity.finish();
      return;
    case 3004: 
      ApplicationEx.getInstance().showConfirmDialog(this.activity, this.activity.getString(R.string.prompt), this.activity.getString(R.string.exit_login_timeout), true, LoginActivity.class);
      return;
    }
    ToastHelper.showToast(activity, activity.getString(R.string.set_the_sleeping_curve_failure));
  }
}
