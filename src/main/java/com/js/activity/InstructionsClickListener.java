/*
 * Click listener for InstructionsWebView that calls the activity's close() only when the clicked
 * view is its closeButton, compared by identity, and ignores all other views.
 */
package com.js.activity;

import android.view.View;

final class InstructionsClickListener
  implements View.OnClickListener
{
  final InstructionsWebView activity;

  InstructionsClickListener(InstructionsWebView activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    if (view == this.activity.closeButton) {
      this.activity.close();
    }
  }
}
