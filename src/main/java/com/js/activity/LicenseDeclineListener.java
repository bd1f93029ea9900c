/*
 * Decline-button handler on the license screen: any click finishes the LicenseAgreementActivity it
 * was built with.
 */
package com.js.activity;

import android.view.View;

final class LicenseDeclineListener
  implements View.OnClickListener
{
  final LicenseAgreementActivity activity;

  LicenseDeclineListener(LicenseAgreementActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
