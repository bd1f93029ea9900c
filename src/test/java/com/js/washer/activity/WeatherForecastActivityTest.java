/*
 * Tests the weather screen against a WeatherServer that is started new for each test and reached
 * through a system property. The chosen city is a name stored under CityCode in the preferences
 * file named after the package, written before the screen is built. Forecasts arrive
 * asynchronously, so every check waits with AppTestSupport.waitUntil. The server's requestedCities
 * list shows whether a displayed forecast was fetched or shown without asking.
 */
package com.js.washer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.js.activity.CityListActivity;
import com.js.activity.ProvinceListActivity;
import com.js.testsupport.AppTestSupport;
import com.js.vandelo_domestic.R;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.weather.WeatherServer;

/** The washer's weather screen (pref CityCode, province and city lists) against the weather stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherForecastActivityTest {

	private WeatherServer weather;

	@Before
	public void startWeatherService() throws IOException {
		weather = WeatherServer.start(0);
		// Set before any screen is built, so every fetch goes to this test's server.
		System.setProperty("vandelo.weather.url", weather.baseUrl());
	}

	@After
	public void stopWeatherService() {
		weather.stop();
	}

	/** Change city: province list, then city list, back on the weather screen with the new city's forecast and ranges. */
	@Test
	public void provinceAndCityListsChangeTheCity() {
		prefs().edit().putString("CityCode", "北京").commit();
		WeatherForecastActivity screen = Robolectric.buildActivity(WeatherForecastActivity.class).setup().get();
		AppTestSupport.waitUntil("the forecast of 北京", () -> text(screen, R.id.tvCityName).equals("北京"));

		// The change-city view starts ProvinceListActivity; each row click starts the next screen,
		// and the city row ends by starting a WeatherForecastActivity.
		screen.changeCityView.performClick();
		clickRow(AppTestSupport.openStarted(ProvinceListActivity.class), "河北");
		clickRow(AppTestSupport.openStarted(CityListActivity.class), "保定");
		WeatherForecastActivity shown = AppTestSupport.openStarted(WeatherForecastActivity.class);

		AppTestSupport.waitUntil("the forecast of 保定", () -> text(shown, R.id.tvCityName).equals("保定"));
		// One request per city, in order, so the second screen fetched 保定 rather than showing 北京's
		// forecast again.
		assertEquals(Arrays.asList("北京", "保定"), weather.requestedCities());
		// The pattern is low, a dash, then high, and either may be negative, so both "-5--1℃" and
		// "12-20℃" match.
		assertTrue(text(shown, R.id.tvTemperature).matches("-?\\d+--?\\d+℃"));
		assertTrue(text(shown, R.id.tvAfterTomorrowTemperature).matches("-?\\d+--?\\d+℃"));
		assertTrue(text(shown, R.id.tvCurrentTemperature).matches("-?\\d+℃"));
		assertTrue(text(shown, R.id.tvWind).endsWith("级"));
		assertTrue(text(shown, R.id.tvAfterTomorrowWeather).length() > 0);
	}

	/** Today's forecast of the chosen city is shown again on resume without asking the service. */
	@Test
	public void todaysForecastIsShownWithoutAsking() {
		prefs().edit().putString("CityCode", "北京").commit();
		ActivityController<WeatherForecastActivity> controller = Robolectric.buildActivity(WeatherForecastActivity.class)
				.setup();
		WeatherForecastActivity screen = controller.get();
		AppTestSupport.waitUntil("the forecast of 北京", () -> text(screen, R.id.tvCityName).equals("北京"));

		((TextView) screen.findViewById(R.id.tvCityName)).setText("");
		controller.pause().resume();
		assertEquals("北京", text(screen, R.id.tvCityName));
		// Still only one request, so the forecast shown on resume came from what the screen kept,
		// not from the server.
		assertEquals(Arrays.asList("北京"), weather.requestedCities());
	}

	/** No city chosen, or the service unreachable: the network error is shown, nothing is stored. */
	@Test
	public void noCityOrUnreachableServiceShowsNetworkError() throws IOException {
		String networkError = RuntimeEnvironment.getApplication().getString(R.string.network_error);
		// No CityCode is stored yet, so the screen shows the network error without sending any
		// request.
		WeatherForecastActivity screen = Robolectric.buildActivity(WeatherForecastActivity.class).setup().get();
		AppTestSupport.waitUntil("the network error", () -> networkError.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(weather.requestedCities().isEmpty());

		// Starting and then stopping a server leaves a URL where nothing answers, so the next
		// fetch cannot connect.
		WeatherServer gone = WeatherServer.start(0);
		System.setProperty("vandelo.weather.url", gone.baseUrl());
		gone.stop();
		// Cleared so that the toast from the first half cannot satisfy the wait below.
		ShadowToast.reset();
		prefs().edit().putString("CityCode", "北京").commit();
		screen.findViewById(R.id.RightButton).performClick();
		AppTestSupport.waitUntil("the network error", () -> networkError.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(screen, R.id.tvCityName));
		// getInt falls back to 0, so this passes whether HttpStatus is missing or was written as
		// 0.
		assertEquals(0, prefs().getInt("HttpStatus", 0));
	}

	/** Taps the list row that shows name. */
	private static void clickRow(Activity list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.listquery);
		for (int i = 0; i < rows.getCount(); i++) {
			// Asks the adapter for each row's view rather than the list's children, so a row need
			// not be laid out or visible; the row, its position and its id are passed on as a real
			// tap would pass them.
			View row = rows.getAdapter().getView(i, null, rows);
			if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				rows.performItemClick(row, i, rows.getItemIdAtPosition(i));
				return;
			}
		}
		fail("no row shows " + name);
	}

	private static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		// This file, not the default preferences file, is the one the screen reads CityCode from
		// in these tests.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
