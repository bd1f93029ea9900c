/*
 * Confirm-button handler for the terminal serial number and password screen: any click passes
 * control to the activity's submit().
 */
package com.js.activity;

import android.view.View;

final class TerminalPasswordConfirmListener
  implements View.OnClickListener
{
  final InputTerminalSerialnoPasswordActivity activity;

  TerminalPasswordConfirmListener(InputTerminalSerialnoPasswordActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.submit();
  }
}
