/*
 * Starts barcode scanning from the terminal entry screen. It hides the keyboard and clears the
 * saved barcode. It then opens CaptureActivity with extra code 1 and expects a result under
 * request code 1.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class TerminalScanClickListener
  implements View.OnClickListener
{
  final InputTerminalSerialnoPasswordActivity activity;

  TerminalScanClickListener(InputTerminalSerialnoPasswordActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    InputTerminalSerialnoPasswordActivity.hideKeyboard(this.activity);
    ApplicationEx.getInstance().saveBarcode("");
    Intent intent = new Intent(activity, CaptureActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("code", 1);
    intent.putExtras(bundle);
    this.activity.startActivityForResult(intent, 1);
  }
}
