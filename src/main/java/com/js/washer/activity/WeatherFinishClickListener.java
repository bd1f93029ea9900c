/*
 * Closes the WeatherForecastActivity given to its constructor by calling finish() on any click,
 * which is how the left header button leaves the screen.
 */
package com.js.washer.activity;

import android.view.View;

final class WeatherFinishClickListener
    implements android.view.View.OnClickListener
{

    WeatherFinishClickListener(WeatherForecastActivity weatherforecastactivity)
    {
        super();
        activity = weatherforecastactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final WeatherForecastActivity activity;
}
