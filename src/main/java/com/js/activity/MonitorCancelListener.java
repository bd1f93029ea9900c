/*
 * Negative dialog button handler for MonitorActivity: it only dismisses the dialog and leaves the
 * screen as it is.
 */
package com.js.activity;

import android.content.DialogInterface;

final class MonitorCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final MonitorActivity activity;

    MonitorCancelListener(MonitorActivity activity)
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
