/*
 * One click listener is shared by the login screen's buttons. It compares the clicked view by
 * identity against the activity's fields and calls the matching action. The first match returns,
 * dropdown and mode each accept two views, and a view that matches none is ignored. The settings
 * button calls the static openWirelessSettings instead of an instance method.
 */
package com.js.activity;

import android.view.View;

final class LoginViewClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  LoginViewClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    if (view == this.activity.loginButton)
    {
      this.activity.onLoginClick();
      return;
    }
    if (view == this.activity.settingsButton)
    {
      LoginActivity.openWirelessSettings();
      return;
    }
    if (view == this.activity.scanButton)
    {
      this.activity.onScanClick();
      return;
    }
    if (view == this.activity.registerButton)
    {
      this.activity.onRegisterClick();
      return;
    }
    if ((view == this.activity.dropdownButton) || (view == this.activity.dropdownArrow))
    {
      this.activity.onDropdownClick();
      return;
    }
    if ((view == this.activity.modeButton) || (view == this.activity.modeIcon))
    {
      this.activity.onModeClick();
      return;
    }
    if (view == this.activity.deleteButton)
    {
      this.activity.onDeleteClick();
      return;
    }
    if (view == this.activity.addButton)
    {
      this.activity.onAddUserClick();
      return;
    }
    if (view == this.activity.menuButton) {
      this.activity.onMenuClick();
    }
  }
}
