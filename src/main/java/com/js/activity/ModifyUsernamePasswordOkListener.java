/*
 * Positive dialog button handler: it dismisses the dialog first and then starts LoginActivity
 * through startActivityClearTop, so the activities above it are cleared.
 */
package com.js.activity;

import android.content.DialogInterface;

final class ModifyUsernamePasswordOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ModifyUsernamePasswordActivity activity;

    ModifyUsernamePasswordOkListener(ModifyUsernamePasswordActivity activity)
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
