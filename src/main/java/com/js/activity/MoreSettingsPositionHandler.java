/*
 * Treats any message it receives as a failed location fix, whatever its code: it releases the
 * locate button, closes the locating dialog if there is one and toasts the failure text.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class MoreSettingsPositionHandler extends Handler
{
    final MoreSettingsActivity activity;

    MoreSettingsPositionHandler(MoreSettingsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.locateButton.setPressed(false);
        // locatingDialog can be null when no dialog was shown, so it is checked before dismissing.
        if(activity.locatingDialog != null)
            activity.locatingDialog.dismiss();
        String message = activity.getString(R.string.positioning_failure);
        ToastHelper.show(activity, message);
    }
}
