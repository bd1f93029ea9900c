/*
 * Exercises the power meter screens end to end. Each test stores hourly usage on the CloudServer's
 * meter appliance, logs in, opens the air conditioner and goes through the settings screen to
 * PowerMainActivity, then waits for its first query. shown() joins the period and the three
 * totals. The chart is drawn on a legacy canvas whose recorded paths and texts give the plotted
 * points and labels; LEGACY graphics mode is what makes ShadowLegacyCanvas and ShadowLegacyPath
 * record them. Dates derive from today, so the week, month and year assertions hold on any day.
 */
package com.js.power;

import static com.js.testsupport.AppTestSupport.allowMediaPlayback;
import static com.js.testsupport.AppTestSupport.awaitReply;
import static com.js.testsupport.AppTestSupport.clickDialogButton;
import static com.js.testsupport.AppTestSupport.latestDialog;
import static com.js.testsupport.AppTestSupport.logInToDeviceList;
import static com.js.testsupport.AppTestSupport.nextStartedIntent;
import static com.js.testsupport.AppTestSupport.openStarted;
import static com.js.testsupport.AppTestSupport.slide;
import static com.js.testsupport.AppTestSupport.useTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.js.activity.ApplicationEx;
import com.js.activity.MainActivity;
import com.js.activity.MoreSettingsActivity;
import com.js.vandelo_domestic.R;
import com.js.washer.activity.WasherListActivty;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPath;

import stubs.cloud.Appliance;
import stubs.cloud.CloudServer;

/** The power meter screens against the cloud stand-in's usage; the chart is drawn on a recording canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PowerJobsTest {

	private CloudServer cloud;
	private Appliance meter;
	private ActivityController<PowerMainActivity> controller;
	private PowerMainActivity power;
	/**
	 * Taken once per test so every assertion in it compares against the same day.
	 */
	private final LocalDate today = LocalDate.now();

	@Before
	public void startCloud() throws Exception {
		useTestApplication();
		allowMediaPlayback();
		cloud = new CloudServer().start();
		System.setProperty("vandelo.cloud.url", cloud.url());
		meter = cloud.terminal("TERM0001").appliance("1");
		// Cleared so the meter holds only what use() stores in this test.
		meter.usage.clear();
	}

	@After
	public void stopCloud() {
		cloud.stop();
	}

	// stored usage of a day: the given kWh for the first hours, nothing for the rest
	private void use(LocalDate day, double... kwh) {
		double[] hours = new double[24];
		// NaN marks an hour without a reading; the chart draws it at the baseline.
		Arrays.fill(hours, Double.NaN);
		// use(today, 0.5, 0, 0, 0, 0, 0, 0, 0, 1.25) fills hours 0 to 8 and leaves 9 to 23 NaN;
		// more than 24 values make arraycopy throw.
		System.arraycopy(kwh, 0, hours, 0, kwh.length);
		meter.usage.put(day, hours);
	}

	// logs in, opens the air conditioner (the meter asks for the appliance last opened), 更多设置 -> 电量管理
	private void openPower() {
		((ListView) logInToDeviceList("alice", "alice123").findViewById(R.id.listquery)).performItemClick(null, 0, 0);
		// Only takes the main screen's intent off the queue, so the next one is the power
		// screen's; MainActivity itself is never built.
		nextStartedIntent(MainActivity.class);
		Robolectric.buildActivity(MoreSettingsActivity.class).setup().get().findViewById(R.id.more_power_manager).performClick();
		controller = Robolectric.buildActivity(PowerMainActivity.class, nextStartedIntent(PowerMainActivity.class)).setup();
		power = controller.get();
		awaitReply();
	}

	private void tab(int radio) {
		power.findViewById(radio).performClick();
		awaitReply();
	}

	private ShadowLegacyCanvas draw() {
		// Sized from the chart's laid-out width and height, so it must run after setup.
		Canvas canvas = new Canvas(Bitmap.createBitmap(power.chart.getWidth(), power.chart.getHeight(), Bitmap.Config.ARGB_8888));
		power.chart.draw(canvas);
		return (ShadowLegacyCanvas) Shadow.extract(canvas);
	}

	private List<ShadowPath.Point> line() {
		ShadowLegacyCanvas canvas = draw();
		// Path 0 is the usage line, one point per hour, day, month or week day.
		return ((ShadowLegacyPath) Shadow.extract(canvas.getDrawnPath(0))).getPoints();
	}

	private List<String> texts() {
		ShadowLegacyCanvas canvas = draw();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			texts.add(canvas.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	private void touch(int action, float x) {
		// Only x varies between events; y is always 50.
		power.chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
	}

	private void swipe(int fromX, int toX) {
		// A down and an up with no move in between: from 250 to 50 is a swipe to the left.
		touch(MotionEvent.ACTION_DOWN, fromX);
		touch(MotionEvent.ACTION_UP, toX);
	}

	// period | what the totals are | energy, cost, power
	private String shown() {
		return power.timeView.getText() + "|" + power.dlTitleView.getText() + "|" + power.dlValueView.getText() + " "
				+ power.dfValueView.getText() + " " + power.glValueView.getText();
	}

	private String day(LocalDate date) {
		// The same pattern the screen uses for a day, so day(today) can be compared with its text.
		return date.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
	}

	@Test
	public void moreSettingsOpensTheDayChartWithTotalsAndCost() {
		// 0.5 + 1.25 = 1.75 kWh; at a price of 0.6 that costs 1.05.
		use(today, 0.5, 0, 0, 0, 0, 0, 0, 0, 1.25);
		meter.ac.put("switch", "1");
		// Stored before the screen opens, so the first query already prices the usage.
		ApplicationEx.getInstance().getPreferences().edit().putString("power_electricityPrice", "0.6").commit();
		openPower();
		assertEquals(day(today) + "|当日电量(度)|1.75 1.05 1.20", shown());
		// one point per hour, as high as its reading (hours without one at 0)
		List<ShadowPath.Point> points = line();
		assertEquals(24, points.size());
		// Hour 1 has a reading of 0, so its y is the baseline.
		float bottom = points.get(1).getY();
		// Hour 8 stands 1.25 / 0.5 = 2.5 times as high above the baseline as hour 0.
		assertEquals(2.5f, (bottom - points.get(8).getY()) / (bottom - points.get(0).getY()), 0.001f);
		assertEquals(bottom, points.get(23).getY(), 0.001f);
		// a finger moved on the chart shows the reading of the nearest hour
		touch(MotionEvent.ACTION_MOVE, points.get(8).getX() + 2);
		assertTrue(texts().contains("1.25"));
	}

	@Test
	public void weekMonthAndYearTabsChartTheirPeriods() {
		// Two hours of 1.2 kWh each give the 2.40 every tab shows.
		use(today, 1.2, 1.2);
		openPower();
		tab(R.id.radio2);
		assertEquals(day(today) + "|本周电量(度)|2.40 -- --", shown());
		// points from Sunday, from day 1, from January; only today's has usage
		int used = today.getDayOfWeek().getValue() % 7;
		assertEquals(7, line().size());
		// A lower y is a higher point; it is compared with a day without usage, index 1 when today
		// is index 0.
		assertTrue(line().get(used).getY() < line().get(used == 0 ? 1 : 0).getY());
		tab(R.id.radio3);
		assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy年MM月")) + "|本月电量(度)|2.40 -- --", shown());
		assertEquals(today.lengthOfMonth(), line().size());
		// getDayOfMonth() % 2 is 0 or 1 and never equals today's index: day 1 gives index 1
		// against 0, day 2 gives index 0 against 1.
		assertTrue(line().get(today.getDayOfMonth() - 1).getY() < line().get(today.getDayOfMonth() % 2).getY());
		tab(R.id.radio4);
		assertEquals(today.getYear() + "年|本年电量(度)|2.40 -- --", shown());
		assertEquals(12, line().size());
		// getMonthValue() % 12 is never today's index: December gives index 0 against 11.
		assertTrue(line().get(today.getMonthValue() - 1).getY() < line().get(today.getMonthValue() % 12).getY());
	}

	@Test
	public void swipesMoveToThePreviousDayAndBackButNotIntoTheFuture() {
		use(today, 1.0);
		use(today.minusDays(1), 3.0);
		openPower();
		// The latest dialog stands for the latest query; if it is still the same after the swipe,
		// no request was sent.
		Dialog lastQuery = ShadowDialog.getLatestDialog();
		// A swipe to the left asks for the next day, which is refused while today is shown.
		swipe(250, 50);
		assertSame(lastQuery, ShadowDialog.getLatestDialog());
		assertEquals(day(today) + "|当日电量(度)|1.00 -- --", shown());
		// A swipe to the right moves to the previous day and queries it.
		swipe(50, 250);
		awaitReply();
		assertEquals(day(today.minusDays(1)) + "|当日电量(度)|3.00 -- --", shown());
		swipe(250, 50);
		awaitReply();
		assertEquals(day(today) + "|当日电量(度)|1.00 -- --", shown());
	}

	@Test
	public void priceEditIsSavedAndPricesTheUsage() {
		use(today, 2.0);
		openPower();
		power.rightButton.performClick();
		PowerConfigActivity config = openStarted(PowerConfigActivity.class);
		// what is no number changes nothing
		for (String price : new String[] { "0.8", "0,9" }) {
			config.dfdjLayout.performClick();
			((EditText) latestDialog().findViewById(R.id.power_dialog_edit)).setText(price);
			clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		}
		// Only "0.8" was kept, since "0,9" is not a number.
		assertEquals("0.8元/度", config.dfdjText.getText().toString());
		assertEquals("0.8", ApplicationEx.getInstance().getPreferences().getString("power_electricityPrice", ""));
		// back on the chart, the checked tab is queried again with the new price
		controller.pause().resume();
		awaitReply();
		// 2.0 kWh at 0.8 gives a cost of 1.60.
		assertEquals(day(today) + "|当日电量(度)|2.00 1.60 --", shown());
		assertEquals(24, line().size());
		// Clicking the checked day tab again gives the same totals.
		tab(R.id.radio1);
		assertEquals(day(today) + "|当日电量(度)|2.00 1.60 --", shown());
	}

	@Test
	public void switchesAreSavedAndTheMonitoredApplianceIsPickedInTheList() {
		openPower();
		power.rightButton.performClick();
		ActivityController<PowerConfigActivity> config = Robolectric.buildActivity(PowerConfigActivity.class,
				nextStartedIntent(PowerConfigActivity.class)).setup();
		SharedPreferences preferences = ApplicationEx.getInstance().getPreferences();
		// On, on, then off: electricityUpOnOff ends at "0" and energyRunOnOff at "1".
		slide(config.get().ydsxSwitch, true);
		slide(config.get().jdyxSwitch, true);
		slide(config.get().ydsxSwitch, false);
		assertEquals("0 1", preferences.getString("power_electricityUpOnOff", "") + " " + preferences.getString("power_energyRunOnOff", ""));

		config.get().jdyxLayout.performClick();
		WasherListActivty list = openStarted(WasherListActivty.class);
		ListView items = (ListView) list.findViewById(R.id.washer_items);
		// Five appliance types; position 2 is shown as 空调 once the list closes.
		assertEquals(5, items.getCount());
		items.performItemClick(null, 2, 2);
		assertTrue(list.isFinishing());
		// The picked type is read back when the config screen resumes.
		config.pause().resume();
		assertEquals("空调", config.get().jdyxText.getText().toString());
	}

	@Test
	public void yLabelsStepATenthOfTheLargestValue() {
		use(today, 5.0);
		openPower();
		List<String> labels = new ArrayList<String>();
		// A largest value of 5.0 gives a step of 0.5, so 13 labels run from 0.00 to 6.00.
		for (int i = 0; i <= 12; i++) {
			labels.add(String.format("%.2f", i * 0.5));
		}
		// Then the x labels, every second hour from 0 to 24.
		for (int hour = 0; hour <= 24; hour += 2) {
			labels.add(String.valueOf(hour));
		}
		labels.addAll(Arrays.asList(" ", "MA5"));
		assertEquals(labels, texts());
		// a year counts whole kWh: the step is at least 1
		tab(R.id.radio4);
		// A tenth of 5 is 0.5, raised to 1 for a year, so the y labels run 0 to 7, and the first
		// month label 1 follows.
		assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "1"), texts().subList(0, 9));
	}

	@Test
	public void theApplianceListReleasesItsSoundWhenClosed() {
		ActivityController<PowerJieDianListActivty> list = Robolectric.buildActivity(PowerJieDianListActivty.class,
				new Intent().putExtra("selectItemText", R.string.str_appliance_type)).setup();
		MediaPlayer player = list.get().player;
		list.get().backButton.performClick();
		list.pause().stop().destroy();
		// After the back button and a full teardown, the player has reached END, that is, it has
		// been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void futurePeriodsAreRefusedInEveryTab() {
		openPower();
		// For week, month and year, a swipe to the left at the current period changes neither the
		// text nor the latest dialog.
		for (int radio : new int[] { R.id.radio2, R.id.radio3, R.id.radio4 }) {
			tab(radio);
			String shown = shown();
			Dialog lastQuery = ShadowDialog.getLatestDialog();
			swipe(250, 50);
			assertEquals(shown, shown());
			assertSame(lastQuery, ShadowDialog.getLatestDialog());
		}
		// The year tab is still checked after the loop, so a swipe to the right moves to last
		// year.
		swipe(50, 250);
		awaitReply();
		assertTrue(shown().startsWith((today.getYear() - 1) + "年|"));
	}

	@Test
	public void aRefusedQueryShowsNoUsage() {
		use(today, 2.0);
		openPower();
		// With the session expired, the next query is refused: all totals show "--" and no path is
		// painted.
		cloud.expireSessions("alice");
		tab(R.id.radio1);
		assertEquals(day(today) + "|当日电量(度)|-- -- --", shown());
		assertEquals(0, draw().getPathPaintHistoryCount());
	}
}
