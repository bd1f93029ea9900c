/*
 * Click listener that asks WeatherForecastActivity to fetch the forecast again; it ignores the
 * clicked view, so one instance can serve any number of views.
 */
package com.js.washer.activity;

import android.view.View;

final class WeatherRefreshClickListener
    implements android.view.View.OnClickListener
{

    WeatherRefreshClickListener(WeatherForecastActivity weatherforecastactivity)
    {
        super();
        activity = weatherforecastactivity;
    }

    /**
     * Requests the forecast again for the saved city code, under the same "GetWeather" rule as on
     * resume.
     */
    @Override
    public final void onClick(View view)
    {
        activity.fetchWeather();
    }

    final WeatherForecastActivity activity;
}
