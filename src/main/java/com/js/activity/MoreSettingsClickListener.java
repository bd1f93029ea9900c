/*
 * Dispatches clicks on the settings screen. The clicked view is compared by identity with the
 * activity's fields in a fixed chain, the first match wins, and unmatched views are ignored. Back,
 * account, device, about, locating, system reset and help go through activity methods; the other
 * entries are opened here with a plain explicit Intent.
 */
package com.js.activity;

import android.content.Intent;
import android.view.View;

import com.dalveria.ir.activity.IRCtrlMainActivity;
import com.ixralin.push.PushListMainActivity;
import com.js.power.PowerMainActivity;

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
        // A single Intent variable serves every branch, and each branch builds a fresh Intent with
        // no extras or flags, so the started screen receives no data from here.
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
        if (v == activity.deviceTimeItem)
        {
            // Device time, monitor, electricity record, power manager, IR remote, push list,
            // weather and video all open the same way: setClass with the settings activity as
            // context, then startActivity, which places the new screen on top of settings.
            intent = new Intent();
            intent.setClass(activity, SetEquipmentTimeActivity.class);
            activity.startActivity(intent);
        } else
        if (v == activity.monitorItem)
        {
            intent = new Intent();
            intent.setClass(activity, MonitorActivity.class);
            activity.startActivity(intent);
        } else
        if (v == activity.electRecordItem)
        {
            intent = new Intent();
            intent.setClass(activity, ElectRecordActivity.class);
            activity.startActivity(intent);
        } else
        if (v == activity.powerManagerItem)
        {
            intent = new Intent();
            intent.setClass(activity, PowerMainActivity.class);
            activity.startActivity(intent);
        } else
        if (v == activity.irRemoteItem)
        {
            intent = new Intent();
            intent.setClass(activity, IRCtrlMainActivity.class);
            activity.startActivity(intent);
        } else
        if (v == activity.pushMessagesItem)
        {
            intent = new Intent();
            intent.setClass(activity, PushListMainActivity.class);
            activity.startActivity(intent);
        } else
        if (v == activity.aboutItem)
            activity.openAbout();
        else
        if (v == activity.weatherItem)
        {
            intent = new Intent();
            intent.setClass(activity, WeatherForecastActivity.class);
            activity.startActivity(intent);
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
            intent = new Intent();
            intent.setClass(activity, VideoActivity.class);
            activity.startActivity(intent);
        }
    }
}
