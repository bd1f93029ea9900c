/*
 * Reports the barcode-write result on the maintenance screen, reading the code from msg.what. A
 * code of 0 shows a success message for write_barcode, 3004 opens the login-timeout confirmation
 * that leads to LoginActivity, and every other code is passed to ErrorCodeUtil.showError.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ErrorCodeUtil;
import com.js.vandelo_domestic.R;

/**
 * Handler that handles the result of writing a barcode.
 */
final class BarcodeMaintenanceHandler extends Handler
{
  // field(s)
  final BarcodeMaintenanceActivity activity;

  /**
   * Handler.
   * 
   * @param activity Activity to which to report response.
   */
  BarcodeMaintenanceHandler(final BarcodeMaintenanceActivity activity)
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
      ErrorCodeUtil.showSuccess(activity, R.string.write_barcode);
    }
    else if(errorCode == 3004)
    {
      final ApplicationEx applicationEx = ApplicationEx.getInstance();
      // The final true and LoginActivity.class are passed straight to showConfirmDialog, which
      // decides what confirming does.
      applicationEx.showConfirmDialog(activity, activity.getString(R.string.prompt),
          activity.getString(R.string.exit_login_timeout), true, LoginActivity.class);
    }
    else
    {
      ErrorCodeUtil.showError(activity, errorCode);
    }
  }
}
