/*
 * Click listener that closes the AddDeviceActivity it was built with by calling finish() on each
 * click.
 */
package com.js.activity;

import android.view.View;

final class AddDeviceCancelListener
    implements android.view.View.OnClickListener
{

    final AddDeviceActivity activity;

    AddDeviceCancelListener(AddDeviceActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
