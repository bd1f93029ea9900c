/*
 * Runs when the user confirms deleting a device: it closes the question dialog, shows a progress
 * dialog and starts the network removal, whose result is posted to the activity's deleteHandler.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

final class DeleteDeviceConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteDeviceClickListener owner;

    DeleteDeviceConfirmListener(DeleteDeviceClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
        String message = ApplicationEx.getInstance().getProcessingText(R.string.delete_device);
        ProgressDialog dialog = ProgressDialog.show(owner.activity, "", message);
        // The appliance type is looked up again from the id and current name before each request
        // and stored on the activity, so the remove call uses the latest value.
        owner.activity.applianceType = ApplicationEx.getInstance().getApplianceType(owner.activity, owner.activity.applianceId, owner.activity.deviceName);
        NetTasks.startApplianceRemove(dialog, owner.activity.deleteHandler, owner.activity, owner.activity.deviceName, owner.activity.applianceId, owner.activity.applianceType);
    }
}
