package com.js.activity;

import android.content.Intent;
import android.view.View;

/**
 * Dispatches by view identity. The first matching branch wins and unmatched views are ignored.
 */
final class MoreSettingsClickListener
    implements android.view.View.OnClickListener
{

    final MoreSettingsActivity activity;

    MoreSettingsClickListener(MoreSettingsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent;
        if (v == activity.backButton)
            activity.goBack();
        else
        if (v == activity.accountItem)
            activity.openAccountSettings();
        else
        if (v == activity.deviceItem)
            activity.openDeviceSettings();
        else
        if (v == activity.aboutItem)
            activity.openAbout();
        else
        if (v == activity.weatherItem)
        {
            // Clicking this item has no effect.
        } else
        if (v == activity.locateButton)
            activity.startLocating();
        else
        if (v == activity.systemInitItem)
            activity.confirmSystemInit();
        else
        if (v == activity.helpItem)
            activity.openHelp();
        else
        if (v == activity.videoItem) {
            // The video item opens VideoActivity directly instead of through an activity method.
            intent = new Intent();
            intent.setClass(activity, VideoActivity.class);
            activity.startActivity(intent);
        }
    }
}
