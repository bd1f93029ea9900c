/*
 * Negative dialog button handler for MoreSettingsActivity that only dismisses the dialog, so the
 * confirmed action is not carried out.
 */
package com.js.activity;

import android.content.DialogInterface;

final class MoreSettingsCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final MoreSettingsActivity activity;

    MoreSettingsCancelListener(MoreSettingsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
