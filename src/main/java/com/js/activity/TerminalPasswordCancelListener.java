/*
 * Cancel-button handler for the terminal serial number and password screen: any click finishes
 * that activity without submitting.
 */
package com.js.activity;

import android.view.View;

final class TerminalPasswordCancelListener
  implements View.OnClickListener
{
  final InputTerminalSerialnoPasswordActivity activity;

  TerminalPasswordCancelListener(InputTerminalSerialnoPasswordActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
