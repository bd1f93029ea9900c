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
    InputTerminalSerialnoPasswordActivity.access$1100(this.activity);
    ApplicationEx.getInstance().saveBarcode("");
    Intent localIntent = new Intent(activity, CaptureActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putInt("code", 1);
    localIntent.putExtras(localBundle);
    this.activity.startActivityForResult(localIntent, 1);
  }
}
