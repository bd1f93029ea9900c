/*
 * Single click listener shared by the account screen's views: it compares the clicked view by
 * identity with the back button, the two menu items and the logout button, then calls the matching
 * activity method.
 */
package com.js.activity;

import android.view.View;

final class ModifyUsernamePasswordClickListener
    implements android.view.View.OnClickListener
{

    final ModifyUsernamePasswordActivity activity;

    ModifyUsernamePasswordClickListener(ModifyUsernamePasswordActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // A view that matches none of these fields is ignored.
        if (v == activity.backButton)
        {
            activity.goBack();
        } else
        if (v == activity.modifyUsernameItem)
        {
            activity.openModifyUsername();
        } else
        if (v == activity.modifyPasswordItem)
        {
            activity.openModifyPassword();
        } else
        if (v == activity.logoutButton)
        {
            activity.confirmLogout();
        }
    }
}
