/*
 * Negative-button handler for the delete-device confirmation built by DeleteDeviceClickListener;
 * it only dismisses the dialog, so no device is removed.
 */
package com.js.activity;

import android.content.DialogInterface;

final class DeleteDeviceCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteDeviceClickListener owner;

    DeleteDeviceCancelListener(DeleteDeviceClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
