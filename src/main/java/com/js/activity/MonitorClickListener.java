/*
 * Routes clicks on the monitor screen. The clicked view is compared by identity with the back
 * button, the five query buttons and the logout button, and the matching activity method runs.
 */
package com.js.activity;

import android.view.View;

final class MonitorClickListener
    implements android.view.View.OnClickListener
{

    final MonitorActivity activity;

    MonitorClickListener(MonitorActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // A view matching none of these fields is ignored.
        if (v == activity.backButton)
        {
            activity.goBack();
        } else
        if (v == activity.runPowerButton)
        {
            activity.queryRunPower();
        } else
        if (v == activity.runtimeButton)
        {
            activity.queryRuntime();
        } else
        if (v == activity.devStatus1Button)
        {
            activity.queryDevStatus1();
        } else
        if (v == activity.devStatus2Button)
        {
            activity.queryDevStatus2();
        } else
        if (v == activity.devStatus3Button)
        {
            activity.queryDevStatus3();
        } else
        if (v == activity.logoutButton)
        {
            activity.confirmLogout();
        }
    }
}
