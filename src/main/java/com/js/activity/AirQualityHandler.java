/*
 * Turns one air reading into settings on MainActivity's device object, then sends them in a single
 * request when anything differs. The handler binds to the looper of the thread that creates it,
 * and the fetch runs inside handleMessage on that same thread. Device fields are edited in place
 * before the request, so the activity sees the new values whatever the send's outcome.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

import com.js.airquality.AirCutData;
import com.js.airquality.AirCutFetcher;
import com.js.utility.NetTasks;

/**
 * Reacts only to message 0. It fetches air data and adjusts the device's purify state and mode.
 * Other message codes are ignored.
 */
final class AirQualityHandler
    extends Handler
{
    /**
     * Its device, isWindMode and responseHandler are read and written directly.
     */
    final MainActivity activity;

    AirQualityHandler(MainActivity activity)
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
            // No device is loaded yet, so there is nothing to adjust.
            if (activity.device == null)
            {
                return;
            }
            // The fetch is synchronous, so this message waits for it.
            AirCutData data = AirCutFetcher.fetch("AIRCUT");
            // A failed fetch (null) or any nonzero result code aborts without changing the device.
            if (data == null || data.getCode() != 0)
            {
                return;
            }

            {
                // One flag covers both purify and mode, so a reading that changes both still sends
                // a single request.
                boolean changed = false;
                // Purify turns on above 75 and off below 60. Readings from 60 to 75 keep the
                // current state, so 70 changes nothing.
                if (data.getPm25() > 75)
                {
                    if (!"1".equals(activity.device.getPurifyState()))
                    {
                        activity.device.setPurifyState("1");
                        changed = true;
                    }
                } else
                if (data.getPm25() < 60 && !"0".equals(activity.device.getPurifyState()))
                {
                    // State is compared as strings, so any stored value other than "0" or "1"
                    // counts as different and is overwritten.
                    activity.device.setPurifyState("0");
                    changed = true;
                }
                // Temperature bands: 30 or more picks mode 2, 12 or less picks mode 4, and 20 to
                // 26 picks mode 5. Other readings keep the mode. Settings are written only when
                // the mode differs.
                if (data.getTemperature() >= 30F)
                {
                    if (!String.valueOf(2).equals(activity.device.getMode()))
                    {
                        // Mode 2 also sets fan speed 6 and temperature 26 and clears isWindMode.
                        // For example, a reading of 31 with mode "5" becomes mode "2".
                        activity.device.setMode(String.valueOf(2));
                        activity.device.setFanSpeed(String.valueOf(6));
                        activity.isWindMode = false;
                        activity.device.setTemperature(String.valueOf(26));
                        changed = true;
                    }
                } else
                if (data.getTemperature() <= 12F)
                {
                    if (!String.valueOf(4).equals(activity.device.getMode()))
                    {
                        // Mode 4 sets the same fan speed and temperature but leaves isWindMode as
                        // it is.
                        activity.device.setMode(String.valueOf(4));
                        activity.device.setFanSpeed(String.valueOf(6));
                        activity.device.setTemperature(String.valueOf(26));
                        changed = true;
                    }
                } else
                if (data.getTemperature() >= 20F && data.getTemperature() <= 26F && !String.valueOf(5).equals(activity.device.getMode()))
                {
                    // Mode 5 changes only the mode and fan speed and keeps the set temperature.
                    activity.device.setMode(String.valueOf(5));
                    activity.device.setFanSpeed(String.valueOf(6));
                    changed = true;
                }
                // A request goes out only when a value changed, so repeated identical readings
                // send nothing.
                if (changed)
                {
                    // Command 39 carries the whole device object on the appliance channel, and the
                    // reply goes to the activity's responseHandler.
                    NetTasks.startHttpRequest(activity.responseHandler, activity, ApplicationEx.getInstance().getApplianceChannelId(), 39, activity.device);
                }
            }
            return;
        }
    }
}
