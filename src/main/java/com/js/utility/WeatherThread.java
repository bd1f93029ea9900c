/*
 * Fetches one city's weather forecast over HTTP and posts it as what 1. The city is URL-encoded
 * onto a base URL that a system property can override, and key becomes the forecast's province
 * name.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.js.network.HttpHelper;
import com.js.weather.WeatherForecast;

final class WeatherThread extends Thread {
	
	private final ProgressDialog dialog;
	private final Handler handler;
	private final String city;
	private final String key;
	
	/**
	 * Used by <code>NetTasks.startWeatherRequest</code>.
	 * 
	 * @param city the city name
	 */
	WeatherThread(
			final ProgressDialog dialog,
			final Handler handler,
			final String city,
			final String key) {
		this.dialog = dialog;
		this.handler = handler;
		this.city = city;
		this.key = key;
	}

	@Override
	public final void run() {
		WeatherForecast forecast = null;
		try {
			final String httpUrl = System.getProperty("vandelo.weather.url", "http://weather.service.example:10090/") +
				"getweatherbycity?city=" + Uri.encode(city);
			forecast = HttpHelper.queryInfo(httpUrl);
			forecast.setProvinceName(key);
		} finally {
			dialog.dismiss();
			final Message message = handler.obtainMessage(1, forecast);
			handler.sendMessage(message);
		}
	}
	
}
