/*
 * Logout confirmation handler: it dismisses the dialog, then starts LoginActivity via
 * startActivityClearTop, so the activities above it are cleared.
 */
package com.js.activity;

import android.content.DialogInterface;

final class MonitorLogoutListener
    implements android.content.DialogInterface.OnClickListener
{

    final MonitorActivity activity;

    MonitorLogoutListener(MonitorActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        ApplicationEx.getInstance().startActivityClearTop(activity, LoginActivity.class);
    }
}
