package com.js.activity;

import android.view.View;

final class InstructionsClickListener
  implements View.OnClickListener
{
  final InstructionsWebView view;

  InstructionsClickListener(InstructionsWebView view)
  {
    this.view = view;
  }
  
  public final void onClick(View view)
  {
    if (view == this.view.closeButton) {
      this.view.close();
    }
  }
}
