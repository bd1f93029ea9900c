/*
 * Turns the equipment request's result code, carried in msg.what, into a reaction on the equipment
 * activity. A code of 0 resets the network-anomaly counter and calls onRequestSucceeded, 3004
 * shows the login-timeout confirmation pointing at LoginActivity, and any other code goes to
 * ErrorCodeUtil.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;

/**
 * Handler that handles request results for the equipment activity.
 */
final class BarcodeEquipmentHandler extends Handler
{
  // field(s)
  final BarcodeMaintenanceEquipmentActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity to which to report response.
   */
  BarcodeEquipmentHandler(final BarcodeMaintenanceEquipmentActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message msg)
  {
    super.handleMessage(msg);
    final int errorCode = msg.what;
    if(errorCode == 0)
    {
      // The counter is a static field on ApplicationEx, so a success here clears it for every
      // screen that reads it.
      ApplicationEx.networkAnomalyCounter = 0;
      activity.onRequestSucceeded();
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
