/*
 * Click listener that holds an InstallationAndUseOfDemonstrationActivity, but its onClick ignores
 * every click, so the views it is attached to react to nothing.
 */
package com.js.activity;

import android.view.View;

final class InstallationDemoClickListener
  implements View.OnClickListener
{
  final InstallationAndUseOfDemonstrationActivity activity;

  InstallationDemoClickListener(InstallationAndUseOfDemonstrationActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view) {}
}
