/*
 * Accept-button handler on the license screen: any click opens UserRegisterActivity through
 * LicenseAgreementActivity's static openActivity, with the held activity as the context.
 */
package com.js.activity;

import android.view.View;

final class LicenseAcceptListener
  implements View.OnClickListener
{
  final LicenseAgreementActivity activity;

  LicenseAcceptListener(LicenseAgreementActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    LicenseAgreementActivity.openActivity(this.activity, UserRegisterActivity.class);
  }
}
