/*
 * Receives the weather query result for WeatherForecastActivity and either refreshes its forecast
 * display or shows the network error toast.
 */
package com.js.washer.activity;

import android.os.Handler;
import android.os.Message;

import com.js.utility.NetTasks;
import com.js.utility.ToastHelper;
import com.js.vandelo_domestic.R;
import com.js.weather.WeatherForecast;
import com.js.weather.WeatherInfoStore;

final class WeatherHandler extends Handler
{

    /**
     * The no-argument super binds the handler to the constructing thread's Looper, so
     * handleMessage runs there; it may touch the activity's views only if that thread is the main
     * one.
     */
    WeatherHandler(WeatherForecastActivity weatherforecastactivity)
    {
        super();
        activity = weatherforecastactivity;
    }

    /**
     * A forecast with its three days is stored, then read back as the WeatherInfoStore that
     * showWeather draws, since both share the preferences file. A missing or short forecast
     * leaves the screen as it was and shows the network error.
     */
    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == NetTasks.QUERY_WEATHER_SUCCESS && message.obj != null)
        {
            WeatherForecast weatherforecast = (WeatherForecast)message.obj;
            // Fewer than three days counts as failure: a two-day list is neither saved nor shown.
            if (weatherforecast.getWeatherOfDaysList() != null && weatherforecast.getWeatherOfDaysList().size() >= 3)
            {
                weatherforecast.save(activity);
                WeatherInfoStore weatherinfostore = new WeatherInfoStore();
                weatherinfostore.load(activity);
                activity.showWeather(weatherinfostore);
                // Returning here skips the error toast below.
                return;
            }
        }
        ToastHelper.show(activity, R.string.network_error);
    }

    final WeatherForecastActivity activity;
}
