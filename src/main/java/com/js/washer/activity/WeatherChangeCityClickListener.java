/*
 * On click, stores "GetWeather" as false in the package-named preferences, so that fetchWeather
 * then skips its request, and opens ProvinceListActivity. commit() writes synchronously, so the
 * flag is saved before the next screen starts.
 */
package com.js.washer.activity;

import android.content.Context;
import android.view.View;

import com.js.activity.ProvinceListActivity;

final class WeatherChangeCityClickListener
    implements android.view.View.OnClickListener
{

    WeatherChangeCityClickListener(WeatherForecastActivity weatherforecastactivity)
    {
        super();
        activity = weatherforecastactivity;
    }

    @Override
    public final void onClick(View view)
    {
        android.content.SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean("GetWeather", false);
        editor.commit();
        WeatherForecastActivity.launchActivity(activity, ProvinceListActivity.class);
    }

    final WeatherForecastActivity activity;
}
