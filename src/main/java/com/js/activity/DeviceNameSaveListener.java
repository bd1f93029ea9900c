/*
 * Validates the name typed into the edit field and, if it passes, starts the rename request with a
 * progress dialog; the result reaches the activity's modifyNameHandler.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class DeviceNameSaveListener
    implements android.view.View.OnClickListener
{

    final ModifyDeviceNameActivity activity;

    DeviceNameSaveListener(ModifyDeviceNameActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        String deviceName = activity.deviceNameEdit.getText().toString();
        if(deviceName == null)
        {
            deviceName = activity.getString(R.string.device_name_can_not_be_empty);
            // A toast appears only when the resource text is non-empty.
            if(!"".equals(deviceName))
            {
                ToastHelper.show(activity, deviceName);
            }
            return;
        }
        // Checks and the request both use the trimmed text: "  Lamp " becomes "Lamp" (4
        // characters) and passes, while an entry of only spaces becomes empty and is rejected.
        deviceName = deviceName.trim();
        if(deviceName.length() <= 0)
        {
            deviceName = activity.getString(R.string.device_name_can_not_be_empty);
            if(!"".equals(deviceName))
            {
                ToastHelper.show(activity, deviceName);
            }
            return;
        }
        // At most 8 characters are accepted after trimming; a 9-character name shows the prompt19
        // message and no request is made.
        if(deviceName.length() > 8)
        {
            deviceName = activity.getString(R.string.prompt19);
            if(!"".equals(deviceName))
            {
                ToastHelper.show(activity, deviceName);
            }
        } else
        {
            String message = ApplicationEx.getInstance().getProcessingText(R.string.modify_device_name);
            ProgressDialog progressDialog = ProgressDialog.show(activity, "", message);
            // The type is looked up with the currently stored name, not the new one, and saved on
            // the activity before the rename is sent.
            activity.applianceType = ApplicationEx.getInstance().getApplianceType(activity, activity.applianceId, activity.deviceName);
            NetTasks.startApplianceRename(progressDialog, activity.modifyNameHandler, activity, deviceName, activity.applianceId, activity.applianceType);
        }
    }
}
