/*
 * Asks for confirmation before a device is removed: a click builds an AlertDialog whose title,
 * message and button texts come from the activity's string resources.
 */
package com.js.activity;

import android.app.AlertDialog;
import android.view.View;

import com.js.vandelo_domestic.R;

final class DeleteDeviceClickListener
    implements android.view.View.OnClickListener
{

    final ModifyDeviceNameActivity activity;

    DeleteDeviceClickListener(ModifyDeviceNameActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // The confirm button hands off to DeleteDeviceConfirmListener, which starts the removal,
        // while cancel only dismisses. Both receive this listener so they can reach the activity
        // through its field.
        String title = activity.getString(R.string.prompt);
        String message = activity.getString(R.string.delete_this_equipment);
        String ok = activity.getString(R.string.confirm);
        String cancel = activity.getString(R.string.cancel);
        (new AlertDialog.Builder(activity)).setTitle(title).setMessage(message).setPositiveButton(ok, new DeleteDeviceConfirmListener(this)).setNegativeButton(cancel, new DeleteDeviceCancelListener(this)).show();
    }
}
