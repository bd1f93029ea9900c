/*
 * Main-thread receiver for the second device-status query. Code 0 zeroes
 * ApplicationEx.networkAnomalyCounter and toasts the success text; any other code passes through
 * with no effect.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;

final class MonitorDevStatus2Handler
    extends Handler
{

    final MonitorActivity activity;

    MonitorDevStatus2Handler(MonitorActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 0:
            ApplicationEx.networkAnomalyCounter = 0;
            String prompt = activity.getString(R.string.query_devstatus_2_success);
            ToastHelper.show(activity, prompt);
            break;
        }
    }
}
