/*
 * Opens the weather screen from More settings against a local weather server started per test on a
 * free port, and checks the city shown, the forecast fields and which cities the server was asked
 * for. saveRegion stores two names and a day; with both names empty no city is chosen yet, and a
 * day other than today makes the stored forecast stale. requestedCities records every request in
 * order, which is how caching and refresh are told apart. The failing test points the property at
 * a stopped server instead.
 */
package com.js.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.js.testsupport.AppTestSupport;
import com.js.vandelo_domestic.R;
import com.js.wheelview.WheelView;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.weather.WeatherServer;

/**
 * The weather screen of More settings (com.js.activity.WeatherForecastActivity) against the weather stand-in.
 * ApplicationEx keeps its first instance (a static) across tests, so each test sets the stored region through it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherForecastActivityTest {

	private WeatherServer weather;

	@Before
	public void startWeatherService() throws IOException {
		weather = WeatherServer.start(0);
		// Set per test, since the port differs on each run.
		System.setProperty("vandelo.weather.url", weather.baseUrl());
	}

	@After
	public void stopWeatherService() {
		weather.stop();
	}

	/** First use: no city yet; the city picker's choice is fetched and shown, refresh asks for it again. */
	@Test
	public void chosenCityForecastShowsAndRefreshes() {
		ApplicationEx.getInstance().saveRegion("", "", "");
		WeatherForecastActivity screen = openFromMoreSettings();
		assertEquals("", text(screen, R.id.tvCityName));

		screen.changeCityButton.performClick();
		// The picker is built from the intent the screen started, and its result intent is later
		// handed back through receiveResult.
		Intent pick = AppTestSupport.nextStartedIntent(WeatherForecastChageCityActivity.class);
		WeatherForecastChageCityActivity picker = Robolectric.buildActivity(WeatherForecastChageCityActivity.class, pick)
				.setup().get();
		((WheelView) picker.findViewById(R.id.provinceWheelview)).setCurrentItem(
				Arrays.asList(picker.provinceNames).indexOf("河北"));
		((WheelView) picker.findViewById(R.id.citysWheelview)).setCurrentItem(Arrays.asList(picker.cityNames).indexOf("保定"));
		// Each wheel was set by the index of the wanted name in provinceNames and cityNames;
		// rightbutton confirms and sets the result.
		picker.findViewById(R.id.rightbutton).performClick();
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		AppTestSupport.waitUntil("the forecast of 保定", () -> text(screen, R.id.tvCityName).equals("保定"));
		// Only the formats are checked, since the server's numbers vary: a low~high range, the
		// current temperature, and a wind ending in 级.
		assertTrue(text(screen, R.id.tvTemperature).matches("-?\\d+~-?\\d+℃"));
		assertTrue(text(screen, R.id.tvCurrentTemperature).matches("-?\\d+℃"));
		assertTrue(text(screen, R.id.tvTomorrowWind).endsWith("级"));

		screen.findViewById(R.id.RightButton).performClick();
		// Refresh sends a second request for the same city.
		AppTestSupport.waitUntil("the refresh", () -> weather.requestedCities().size() == 2);
		assertEquals(Arrays.asList("保定", "保定"), weather.requestedCities());
	}

	/** A forecast fetched today is shown again without asking; one of another day is fetched anew. */
	@Test
	public void forecastIsCachedForTheDay() {
		// A stored day that is not today forces a fetch on the first open.
		ApplicationEx.getInstance().saveRegion("北京", "北京", "2000-01-01");
		WeatherForecastActivity first = openFromMoreSettings();
		AppTestSupport.waitUntil("the forecast of 北京", () -> text(first, R.id.tvCityName).equals("北京"));
		String temperature = text(first, R.id.tvTemperature);
		first.findViewById(R.id.LeftButton).performClick();
		assertTrue(first.isFinishing());

		// the stored forecast is shown at once, while the screen is created
		WeatherForecastActivity again = openFromMoreSettings();
		assertEquals("北京", text(again, R.id.tvCityName));
		assertEquals(temperature, text(again, R.id.tvTemperature));
		// Idle runs any pending work, after which the server still has only the first request.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("北京"), weather.requestedCities());
	}

	/** A stored city with an unreachable service: the progress closes and the screen stays empty. */
	@Test
	public void unreachableServiceLeavesTheScreenEmpty() throws IOException {
		// Starting and then stopping a server yields a URL on which nothing listens.
		WeatherServer gone = WeatherServer.start(0);
		System.setProperty("vandelo.weather.url", gone.baseUrl());
		gone.stop();
		ApplicationEx.getInstance().saveRegion("北京", "北京", "");

		WeatherForecastActivity screen = openFromMoreSettings();
		AppTestSupport.waitUntil("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		assertEquals("", text(screen, R.id.tvCityName));
		// A failed fetch writes no Temperature preference.
		assertNull(prefs().getString("Temperature", null));
	}

	private static WeatherForecastActivity openFromMoreSettings() {
		MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
		more.weatherItem.performClick();
		return AppTestSupport.openStarted(WeatherForecastActivity.class);
	}

	private static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		// The shared preferences file named after the package, the one the Temperature check above
		// reads.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
