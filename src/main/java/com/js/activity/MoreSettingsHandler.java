/*
 * Receives the delayed message posted after a system reset; for code 1 only it tells the activity
 * that the reset is finished, and it ignores other codes.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

final class MoreSettingsHandler extends Handler
{
    final MoreSettingsActivity activity;

    MoreSettingsHandler(MoreSettingsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch(msg.what)
        {
        default:
            break;

        case 1:
            activity.onSystemInitDone();
            break;
        }
    }
}
