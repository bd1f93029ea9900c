/*
 * Click listener that leaves the rename screen by finishing ModifyDeviceNameActivity, without
 * sending any rename request.
 */
package com.js.activity;

import android.view.View;

final class ModifyDeviceNameCancelListener
    implements android.view.View.OnClickListener
{

    final ModifyDeviceNameActivity activity;

    ModifyDeviceNameCancelListener(ModifyDeviceNameActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
