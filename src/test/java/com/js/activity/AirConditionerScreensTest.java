/*
 * Tests the air conditioner's sub-screens against a local CloudServer. Each test logs in, opens
 * the first appliance of terminal TERM0001 from the device list and follows the main screen's
 * buttons. Tests preset the server's terminal and appliance objects before a screen reads them,
 * then read the same objects back to see which commands arrived. Commands run in the background
 * and clear a progress dialog or show a toast when done, so most steps wait on one of these. The
 * helpers supply what Robolectric does not do itself: switch slides and swipes, running a
 * flipper's slide to its end, starting tab contents, and a Geocoder shadow. The last tests call
 * the screens' rule methods directly.
 */
package com.js.activity;

import static com.js.testsupport.AppTestSupport.allowMediaPlayback;
import static com.js.testsupport.AppTestSupport.clickDialogButton;
import static com.js.testsupport.AppTestSupport.latestDialog;
import static com.js.testsupport.AppTestSupport.latestToast;
import static com.js.testsupport.AppTestSupport.nextStartedIntent;
import static com.js.testsupport.AppTestSupport.openStarted;
import static com.js.testsupport.AppTestSupport.useTestApplication;
import static com.js.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import com.dalveria.ir.activity.IRCtrlMainActivity;
import com.ixralin.push.PushListMainActivity;
import com.js.calendar.adapter.CalendarAdapter;
import com.js.power.PowerConfigActivity;
import com.js.power.PowerMainActivity;
import com.js.vandelo_domestic.R;
import com.js.wheelview.WheelView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.cloud.Appliance;
import stubs.cloud.CloudServer;
import stubs.cloud.Terminal;

/** The air conditioner's sub-screens, reached from its main screen against the cloud stand-in, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AirConditionerScreensTest {

	/**
	 * Per-test server; its terminals, appliances, users and sessions start over in each test.
	 */
	private CloudServer cloud;
	/**
	 * The server's appliance 1 on TERM0001, which is row 0 of the device list. Tests change its
	 * fields before opening screens and check them after commands.
	 */
	private Appliance air;

	@Before
	public void startCloud() throws Exception {
		useTestApplication();
		allowMediaPlayback();
		cloud = new CloudServer().start();
		System.setProperty("vandelo.cloud.url", cloud.url());
		air = cloud.terminal("TERM0001").appliance("1");
	}

	@After
	public void stopCloud() {
		cloud.stop();
	}

	// logs alice in, opens the air conditioner from the device list and waits for its state
	private static MainActivity openAirConditioner() {
		LoginJobsTest.logIn(LoginJobsTest.openLogin(), "alice", "alice123", false);
		DeviceListActivity list = openStarted(DeviceListActivity.class);
		// The adapter is set only once the online appliances have loaded, so the click below must
		// wait for it.
		waitUntil("the online appliances", () -> list.listView.getAdapter() != null);
		list.listView.performItemClick(null, 0, 0);
		MainActivity main = openStarted(MainActivity.class);
		// The main screen keeps a progress dialog while it queries the state and sets the field to
		// null when done; later steps rely on that state being loaded.
		waitUntil("the air conditioner state", () -> main.progressDialog == null);
		return main;
	}

	// follows the air conditioner screen's bottom bar to one of its sub-screens
	private static <T extends Activity> T openFromMain(int item, Class<T> screen) {
		openAirConditioner().findViewById(item).performClick();
		return openStarted(screen);
	}

	// slides a switch from one end to the other
	private static void slide(View view, boolean on) {
		// Drags from 1 pixel inside one edge to 1 pixel inside the other, using the laid-out
		// width. For a width of 100, on goes from 1 to 99 and off from 99 to 1.
		float from = on ? 1 : view.getWidth() - 1, to = on ? view.getWidth() - 1 : 1;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 1, 0));
	}

	@Test
	public void comfortableSleepEnablesTheCurvesAndClosesTheActiveOne() {
		// The air conditioner is on and curve 2 is active, so the screen opens with that curve
		// enabled and its text green.
		air.ac.put("switch", "1");
		air.cosySleepMode = 2;
		ComfortableSleepActivity sleep = openFromMain(R.id.tvComfortableSleep, ComfortableSleepActivity.class);
		assertTrue(sleep.refCur2Layout.isEnabled());
		assertEquals(0xFF00FF00, sleep.refCur2Text.getCurrentTextColor());

		slide(sleep.refSwitch, false);
		// Turning the switch off asks with prompt4; confirming closes the curve on the appliance
		// (mode 0) and disables the curve rows.
		assertEquals(sleep.getString(R.string.prompt4), shadowOf(latestDialog()).getMessage());
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		waitUntil("the curve closed", () -> sleep.progressDialog == null);
		assertEquals(0, air.cosySleepMode);
		assertEquals(sleep.getString(R.string.close_the_sleeping_curve_of_success), latestToast());
		assertFalse(sleep.refCur2Layout.isEnabled());

		slide(sleep.refSwitch, true);
		// Switching back on asks with prompt7 and enables the curves, but none is active, so curve
		// 2's text turns white.
		assertEquals(sleep.getString(R.string.prompt7), shadowOf(latestDialog()).getMessage());
		assertTrue(sleep.refCur1Layout.isEnabled());
		assertEquals(0xFFFFFFFF, sleep.refCur2Text.getCurrentTextColor());
	}

	// the chart's column of an hour: +, temperature, bar, hour, -
	private static ViewGroup hour(HistogramActivity editor, int hour) {
		// The chart's columns are in hour order, hour 1 at index 0; inside a column child 0 is the
		// plus button, child 1 the temperature and child 4 the minus button.
		return (ViewGroup) ((ViewGroup) editor.findViewById(R.id.llHistogram)).getChildAt(hour - 1);
	}

	private static String temperatures(HistogramActivity editor) {
		StringBuilder text = new StringBuilder();
		// Joins the ten hourly temperatures with single spaces and appends the sleep time text
		// after a slash, for example 25 25 26 26 27 27 27 27 26 25 / 睡眠时长 8 小时.
		for (int i = 1; i <= 10; i++) {
			text.append(((TextView) hour(editor, i).getChildAt(1)).getText()).append(i < 10 ? " " : "");
		}
		return text + " / " + ((TextView) editor.findViewById(R.id.tvSleepTime)).getText();
	}

	@Test
	public void sleepCurveEditorSavesTheCurveTheAirConditionerRuns() {
		air.ac.put("switch", "1");
		ComfortableSleepActivity sleep = openFromMain(R.id.tvComfortableSleep, ComfortableSleepActivity.class);
		slide(sleep.refSwitch, true);
		// Opens the editor for a result; its intent is kept so a second editor can be built later
		// from the same request.
		sleep.refCur2Layout.performClick();
		Intent curve = shadowOf(sleep).peekNextStartedActivityForResult().intent;
		HistogramActivity editor = openStarted(HistogramActivity.class);
		assertEquals("25 25 26 26 27 27 27 27 26 25 / 睡眠时长 8 小时", temperatures(editor));

		// Hour 1 goes up one (25 to 26), hour 10 down two (25 to 23), and the sleep time goes from
		// 8 to 9 hours.
		hour(editor, 1).getChildAt(0).performClick();
		hour(editor, 10).getChildAt(4).performClick();
		hour(editor, 10).getChildAt(4).performClick();
		editor.findViewById(R.id.btnTimePlus).performClick();
		editor.findViewById(R.id.RightButton).performClick();
		waitUntil("the curve sent", editor::isFinishing);
		assertEquals(editor.getString(R.string.set_the_sleeping_curve_of_success), latestToast());
		assertEquals(2, air.cosySleepMode);
		assertEquals("9", air.sleepTime);
		// Saving sends the whole curve: the appliance runs curve 2 with sleep time 9 and these ten
		// temperatures.
		assertEquals("[26, 25, 26, 26, 27, 27, 27, 27, 26, 23]", Arrays.toString(air.sleepCurve));

		// A new editor built from the same intent shows the saved values, not the defaults, so the
		// edits were stored on the phone.
		HistogramActivity again = Robolectric.buildActivity(HistogramActivity.class, curve).setup().get();
		assertEquals("26 25 26 26 27 27 27 27 26 23 / 睡眠时长 9 小时", temperatures(again));
	}

	@Test
	public void weeklyAppointmentsAreQueriedEditedAndSaved() {
		// Index 0 of week is Sunday, 1 Monday and 2 Tuesday. Monday is set to 07:30 to 22:00 and
		// Tuesday to 08:00 to 09:00; Sunday starts unset.
		air.week.get(1).putAll(Map.of("on_hour", "7", "on_minute", "30", "off_hour", "22", "off_minute", "0"));
		air.week.get(2).putAll(Map.of("on_hour", "8", "on_minute", "0", "off_hour", "9", "off_minute", "0"));
		DailyAppointmentsActivity week = openFromMain(R.id.tvMakeAnAppointment, DailyAppointmentsActivity.class);
		// Times show zero-padded as hours and minutes after 开 and 关; a day without times shows
		// dashes.
		waitUntil("the weekly timing", () -> week.mondayText.getText().toString().equals("开 07:30  关 22:00"));
		assertEquals("开 --:--  关 --:--", week.sundayText.getText().toString());

		// After these clicks Sunday and Monday end up selected and Tuesday does not, as the
		// reopened screen's selectedDays shows; saving then leaves Tuesday empty on the appliance.
		week.sundayButton.performClick();
		week.mondayButton.performClick();
		week.sundayText.performClick();
		// The intent is kept because receiveResult below needs the request it answers.
		Intent day = shadowOf(week).peekNextStartedActivityForResult().intent;
		AppointmentTimeActivity sunday = openStarted(AppointmentTimeActivity.class);
		((CompoundButton) sunday.findViewById(R.id.cbSetTime)).setChecked(true);
		TimePicker on = sunday.findViewById(R.id.tpOnTime), off = sunday.findViewById(R.id.tpOffTime);
		on.setCurrentHour(6);
		on.setCurrentMinute(5);
		off.setCurrentHour(23);
		off.setCurrentMinute(45);
		sunday.findViewById(R.id.RightButton).performClick();
		// Robolectric does not hand results back between activities, so the result is delivered by
		// hand.
		shadowOf(week).receiveResult(day, Activity.RESULT_OK, shadowOf(sunday).getResultIntent());
		assertEquals("开 06:05  关 23:45", week.sundayText.getText().toString());

		week.findViewById(R.id.RightButton).performClick();
		waitUntil("the weekly timing set", () -> "每周定时设置成功".equals(latestToast()));
		// The saved times arrive as two-digit strings, 6 and 5 becoming 06 and 05.
		assertEquals(Map.of("on_hour", "06", "on_minute", "05", "off_hour", "23", "off_minute", "45"), air.week.get(0));
		assertEquals("30", air.week.get(1).get("on_minute"));
		assertTrue(air.week.get(2).isEmpty());

		// A fresh screen queries the appliance again and shows what was saved.
		DailyAppointmentsActivity again = Robolectric.buildActivity(DailyAppointmentsActivity.class).setup().get();
		waitUntil("the weekly timing", () -> again.tuesdayText.getText().toString().equals("开 --:--  关 --:--"));
		assertEquals("开 06:05  关 23:45", again.sundayText.getText().toString());
		assertTrue(again.selectedDays[0] && again.selectedDays[1] && !again.selectedDays[2]);
	}

	/** The platform geocoder: answers with the address the test gives it. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Static so a test can set the answer before the screen asks; the empty list it starts
		 * with means no address is found.
		 */
		static List<Address> found = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return found;
		}
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void moreSettingsOpensEachItemAndLocatesTheCity() {
		MoreSettingsActivity more = openFromMain(R.id.tvMoreSettings, MoreSettingsActivity.class);
		// Each pair holds a settings row and the screen its click must start.
		Object[][] items = { { more.accountItem, ModifyUsernamePasswordActivity.class },
				{ more.deviceItem, EditDeviceActivity.class }, { more.deviceTimeItem, SetEquipmentTimeActivity.class },
				{ more.monitorItem, MonitorActivity.class }, { more.electRecordItem, ElectRecordActivity.class },
				{ more.powerManagerItem, PowerMainActivity.class }, { more.irRemoteItem, IRCtrlMainActivity.class },
				{ more.pushMessagesItem, PushListMainActivity.class }, { more.weatherItem, WeatherForecastActivity.class },
				{ more.videoItem, VideoActivity.class }, { more.helpItem, SystemHelpActivity.class },
				{ more.aboutItem, AboutSoftwareActivity.class } };
		for (Object[] item : items) {
			((View) item[0]).performClick();
			// Takes the started intents in order and checks each one names the expected screen.
			nextStartedIntent((Class) item[1]);
		}

		more.locateButton.performClick();
		// With no provider enabled and no last known location, locating fails with a toast.
		waitUntil("no position", () -> more.getString(R.string.positioning_failure).equals(latestToast()));
		LocationManager locations = (LocationManager) more.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// An enabled GPS provider with a last known location lets the screen ask the geocoder,
		// whose address gives the locality as the city.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("深圳市");
		CityGeocoder.found = List.of(address);
		more.locateButton.performClick();
		waitUntil("the city", () -> "定位成功：深圳市".equals(latestToast()));
		// The located city is saved in the app's preferences under CityName.
		assertEquals("深圳市", more.getSharedPreferences(more.getPackageName(), 0).getString("CityName", ""));

		more.backButton.performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void systemInitLeavesTheAppAsOnFirstRun() {
		MoreSettingsActivity more = openFromMain(R.id.tvMoreSettings, MoreSettingsActivity.class);
		more.systemInitItem.performClick();
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		// Four seconds of main-looper time run the delayed work the reset posts before it starts
		// the login screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent login = nextStartedIntent(LoginActivity.class);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(more.isFinishing());

		LoginActivity first = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		// The login screen after a reset has no stored user names, an empty name field and no
		// saved UserId.
		assertEquals(0, first.userNames.length);
		assertEquals("", first.usernameEdit.getText().toString());
		assertEquals("", first.getSharedPreferences(first.getPackageName(), 0).getString("UserId", ""));
	}

	@Test
	public void deviceTimeCalibratesTheTerminalClock() {
		Terminal terminal = cloud.terminal("TERM0001");
		// The terminal's clock is set 100000 seconds, about 27.8 hours, away from the phone's, so
		// only a real calibration brings it to the chosen time.
		terminal.clockOffsetSeconds = -100000;
		MoreSettingsActivity more = openFromMain(R.id.tvMoreSettings, MoreSettingsActivity.class);
		more.deviceTimeItem.performClick();
		SetEquipmentTimeActivity time = Robolectric.buildActivity(SetEquipmentTimeActivity.class,
				nextStartedIntent(SetEquipmentTimeActivity.class)).setup().windowFocusChanged(true).get();
		LocalDateTime phone = LocalDateTime.now();
		WheelView year = time.findViewById(R.id.clock_year);
		// The wheels start from the phone's date, not the terminal's: the year wheel's item is the
		// year minus 2010 and the day wheel's is the day minus 1.
		assertEquals(phone.getYear() - 2010, year.getCurrentItem());
		assertEquals(phone.getDayOfMonth() - 1, ((WheelView) time.findViewById(R.id.clock_day)).getCurrentItem());
		assertEquals(phone.toLocalDate().toString(), time.dateView.getText().toString());

		// Turning the year wheel back four items changes the shown date straight away.
		year.setCurrentItem(year.getCurrentItem() - 4);
		String date = phone.minusYears(4).toLocalDate().toString();
		assertEquals(date, time.dateView.getText().toString());
		// Emptied so the wait below sees only the time the screen writes after the terminal
		// answers.
		time.timeView.setText("");
		time.findViewById(R.id.RightButton).performClick();
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		waitUntil("the terminal's time shown", () -> time.timeView.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
		// The terminal's clock must now sit within 60 seconds of the phone's time four years back,
		// which proves the chosen date was sent along with the phone's time of day.
		assertTrue(Math.abs(Duration.between(phone.minusYears(4), terminal.now()).getSeconds()) < 60);
		assertEquals(date, time.dateView.getText().toString());
	}

	// the month a calendar shows: its header and the month of the grid the code built for it
	private static String shownMonth(Activity calendar, CalendarAdapter grid) {
		// Item 10 is in the grid's second week, so it falls in the shown month even when the grid
		// opens with up to six days of the month before. For example, a grid starting on the 26th
		// of October has the 5th of November as item 10.
		return ((TextView) calendar.findViewById(R.id.day_message)).getText() + String.format(" %tY-%<tm", grid.getItem(10));
	}

	private static CalendarAdapter shownGrid(TotalChargeActivity total) {
		// The total calendar keeps one grid per flipper child, so the grid shown is the adapter of
		// the current child.
		return (CalendarAdapter) ((GridView) total.viewFlipper.getCurrentView()).getAdapter();
	}

	// Robolectric's view flipper neither starts nor draws the month slide: runs it to its end as a device does
	private static void endSlide(ViewFlipper flipper) {
		// Setting the start time to now and asking for the transformation at start plus duration
		// runs the slide to its end, which is when the screen switches months.
		Animation slide = flipper.getInAnimation();
		long start = AnimationUtils.currentAnimationTimeMillis();
		slide.setStartTime(start);
		slide.getTransformation(start + slide.getDuration(), new Transformation());
	}

	private static void swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		// A down, a midway move and an up 10 ms apart at y 50; moving from 50 to 400 is a
		// rightward swipe, which pages back one month.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	// Robolectric's tab host starts no tab screens: brings up the one the tab's content intent names
	private static <T extends Activity> T openTab(ElectRecordActivity record, int tab, Class<T> screen) {
		// Only the tab's content intent is available; the test checks it names the expected screen
		// and builds that screen itself.
		record.getTabHost().setCurrentTab(tab);
		Intent content = shadowOf(shadowOf(record.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(screen.getName(), content.getComponent().getClassName());
		return Robolectric.buildActivity(screen, content).setup().get();
	}

	@Test
	public void powerRecordsShowTheUsageAndPageTheCalendars() {
		// Today's two readings add up to 3 + 4.5 = 7.5 against a target of 6, so the excess is
		// 1.5, shown with two decimals as 7.50 6.00 1.50.
		air.usage.clear();
		air.usage.put(LocalDate.now(), new double[] { 3, 4.5 });
		air.targetPower = 6;
		openFromMain(R.id.tvMoreSettings, MoreSettingsActivity.class).electRecordItem.performClick();
		ElectRecordActivity record = openStarted(ElectRecordActivity.class);
		ElectInfoActivity info = openTab(record, 0, ElectInfoActivity.class);
		waitUntil("the power figures", () -> !"--".equals(info.usedPowerText.getText().toString()));
		assertEquals("7.50 6.00 1.50", info.usedPowerText.getText() + " " + info.targetPowerText.getText() + " "
				+ info.excessPowerText.getText());

		YearMonth now = YearMonth.now();
		// Each expected string repeats the month, once for the header and once for the grid,
		// because shownMonth writes both in the same year-month form.
		String month = now + " " + now, next = now.plusMonths(1) + " " + now.plusMonths(1);
		String previous = now.minusMonths(1) + " " + now.minusMonths(1);
		TodayChargeActivity today = openTab(record, 1, TodayChargeActivity.class);
		assertEquals(month, shownMonth(today, today.currentAdapter));
		// The right arrow moves forward one month; each rightward swipe then moves back one, so
		// two swipes land on the previous month.
		today.findViewById(R.id.right_img).performClick();
		endSlide(today.viewFlipper);
		assertEquals(next, shownMonth(today, today.currentAdapter));
		swipe(today.viewFlipper.getCurrentView(), 50, 400);
		endSlide(today.viewFlipper);
		assertEquals(month, shownMonth(today, today.currentAdapter));
		swipe(today.viewFlipper.getCurrentView(), 50, 400);
		endSlide(today.viewFlipper);
		assertEquals(previous, shownMonth(today, today.currentAdapter));
		// The today button returns to the current month from any month.
		today.findViewById(R.id.today_btn).performClick();
		assertEquals(month, shownMonth(today, today.currentAdapter));
		today.findViewById(R.id.edit).performClick();
		nextStartedIntent(PowerConfigActivity.class);

		// the total calendar: header and the grid its flipper shows agree after each arrow
		TotalChargeActivity total = openTab(record, 2, TotalChargeActivity.class);
		assertEquals(month, shownMonth(total, shownGrid(total)));
		total.findViewById(R.id.right_img).performClick();
		// Two arrows forward and three back leave the total calendar on the previous month,
		// checking that header and grid move together.
		total.findViewById(R.id.right_img).performClick();
		assertEquals(now.plusMonths(2) + " " + now.plusMonths(2), shownMonth(total, shownGrid(total)));
		for (int i = 0; i < 3; i++) {
			total.findViewById(R.id.left_img).performClick();
		}
		assertEquals(previous, shownMonth(total, shownGrid(total)));
		total.findViewById(R.id.today_btn).performClick();
		assertEquals(month, shownMonth(total, shownGrid(total)));
		total.findViewById(R.id.aircontrol).performClick();
		// The aircontrol button closes the record screen.
		assertTrue(total.isFinishing());
	}

	// ---- the rules the screens rest on: sleep mode, curve saving, weekly timing, calendar months ----

	private static void send(MainActivity main, int button) {
		// Waits first so a command still running does not swallow the click, then waits again for
		// this command's answer.
		waitUntil("no command running", () -> main.progressDialog == null);
		main.findViewById(button).performClick();
		waitUntil("the command", () -> main.progressDialog == null);
	}

	@Test
	public void sleepScreenOpensOnlyWhenOnInCoolingOrHeating() {
		MainActivity main = openAirConditioner();
		main.findViewById(R.id.tvComfortableSleep).performClick();
		// The air conditioner starts off, so the sleep button only shows prompt9.
		assertEquals(main.getString(R.string.prompt9), shadowOf(latestDialog()).getMessage());
		send(main, R.id.RightButton);
		send(main, R.id.im_menu1);
		main.findViewById(R.id.tvComfortableSleep).performClick();
		// After the first two commands the mode does not allow sleep curves, so the button shows
		// this message and starts no screen.
		assertEquals(main.getString(R.string.only_the_cooling_and_heating_mode_supports_sleep_function),
				shadowOf(latestDialog()).getMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// After im_menu4 the sleep screen opens with only the heating switch enabled.
		send(main, R.id.im_menu4);
		main.findViewById(R.id.tvComfortableSleep).performClick();
		ComfortableSleepActivity sleep = openStarted(ComfortableSleepActivity.class);
		assertTrue(sleep.heatSwitch.isEnabled());
		assertFalse(sleep.refSwitch.isEnabled());
		assertFalse(sleep.heatCur1Layout.isEnabled());
	}

	@Test
	public void savingACurveClosesTheActiveOneFirstAndCommandsResendIt() {
		air.ac.put("switch", "1");
		// Curve 1 is active while curve 3 is edited, which makes saving ask to replace it.
		air.cosySleepMode = 1;
		MainActivity main = openAirConditioner();
		main.findViewById(R.id.tvComfortableSleep).performClick();
		openStarted(ComfortableSleepActivity.class).refCur3Layout.performClick();
		Intent curve = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		HistogramActivity editor = openStarted(HistogramActivity.class);
		// Hour 5 of curve 3 goes up three degrees, from 27 to 30. Ten presses of minus bring the
		// sleep time down to 1 hour, where it stays.
		for (int i = 0; i < 3; i++) {
			hour(editor, 5).getChildAt(0).performClick();
		}
		for (int i = 0; i < 10; i++) {
			editor.findViewById(R.id.btnTimeMinus).performClick();
		}
		assertEquals("27 27 28 28 30 29 29 29 28 27 / 睡眠时长 1 小时", temperatures(editor));

		List<String> commands = cloud.terminal("TERM0001").commands;
		int sent = commands.size();
		// Saving asks with prompt4 because curve 1 is active; the negative answer sends no command
		// at all.
		editor.findViewById(R.id.RightButton).performClick();
		assertEquals(editor.getString(R.string.prompt4), shadowOf(latestDialog()).getMessage());
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(sent, commands.size());
		editor.findViewById(R.id.RightButton).performClick();
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		waitUntil("the curve replaced", editor::isFinishing);
		// The confirmed save replaces curve 1 with curve 3, sends hour 5 as 30 and stores
		// silentMode as true.
		assertEquals(3, air.cosySleepMode);
		assertEquals("30", air.sleepCurve[4]);
		assertTrue(editor.getSharedPreferences(editor.getPackageName(), 0).getBoolean("silentMode", false));

		// With the appliance offline the same save ends in the failure toast.
		air.online = false;
		HistogramActivity failing = Robolectric.buildActivity(HistogramActivity.class, curve).setup().get();
		failing.findViewById(R.id.RightButton).performClick();
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		waitUntil("the failure", () -> failing.getString(R.string.set_the_sleeping_curve_failure).equals(latestToast()));

		// a command loading the active curve sends the saved one; a mode change sends none and closes it
		air.online = true;
		// Emptied so the wait below sees only a curve sent afresh.
		Arrays.fill(air.sleepCurve, null);
		MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		waitUntil("the air conditioner state", () -> again.progressDialog == null);
		// This command also loads the active curve, so the saved curve 3 with its 1-hour sleep
		// time is sent again.
		again.findViewById(R.id.bt_add).performClick();
		waitUntil("the curve sent again", () -> "30".equals(air.sleepCurve[4]));
		assertEquals("1", air.sleepTime);
		// A mode change sends no curve and closes the active one, leaving mode 0.
		send(again, R.id.im_menu4);
		assertEquals(0, air.cosySleepMode);
	}

	// opens Wednesday's appointment screen, ticks its enable box as given and brings its result back
	private static void setWednesday(DailyAppointmentsActivity week, boolean enabled) {
		week.wednesdayText.performClick();
		Intent open = shadowOf(week).peekNextStartedActivityForResult().intent;
		AppointmentTimeActivity screen = openStarted(AppointmentTimeActivity.class);
		screen.enableCheckBox.setChecked(enabled);
		screen.findViewById(R.id.RightButton).performClick();
		shadowOf(week).receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
	}

	@Test
	public void weeklyTimingFormatsDaysTakesTheDayModesAndShowsErrors() {
		openAirConditioner();
		// Taking the terminal offline makes the screen's first query fail with the server's error
		// shown in a toast.
		cloud.terminal("TERM0001").online = false;
		// The Wednesday times are preset in preferences, so the appointment screen opened below
		// starts from them.
		ApplicationEx.getInstance().getPreferences().edit().putString("wed_time_on_hour", "6").putString("wed_time_on_minute", "0")
				.putString("wed_time_off_hour", "7").putString("wed_time_off_minute", "0").commit();
		DailyAppointmentsActivity week = Robolectric.buildActivity(DailyAppointmentsActivity.class).setup().get();
		waitUntil("the query error", () -> "终端不在线[5003]".equals(latestToast()));
		Map<String, String> day = Map.of("on_hour", "7", "on_minute", "5", "off_hour", " ", "off_minute", "30");
		// Values are zero-padded, and a blank value shows as two dashes, so 7, 5, blank, 30 give
		// 07:05 and --:30. Index 3 has no entry in a one-day list, so it shows dashes only.
		assertEquals("开 07:05  关 --:30", week.formatSchedule(0, List.of(day)));
		assertEquals("开 --:--  关 --:--", week.formatSchedule(3, List.of(day)));

		// Enabling Wednesday selects it and shows the preset 06:00 to 07:00; disabling it clears
		// the selection.
		setWednesday(week, true);
		assertTrue(week.selectedDays[3]);
		assertEquals("开 06:00  关 07:00", week.wednesdayText.getText().toString());
		setWednesday(week, false);
		assertFalse(week.selectedDays[3]);

		// With the sessions expired, the save request is refused and the screen shows the login
		// timeout dialog.
		cloud.expireSessions("alice");
		week.findViewById(R.id.RightButton).performClick();
		waitUntil("the login timeout", () -> latestDialog() != null
				&& week.getString(R.string.exit_login_timeout).equals(shadowOf(latestDialog()).getMessage()));
	}

	@Test
	public void calendarsTurnMonthsAcrossTheYearAndStartWeeksOnMonday() {
		TodayChargeActivity today = Robolectric.buildActivity(TodayChargeActivity.class).setup().get();
		// The 31st of a January whose first day is a Friday: resetToMonthStart goes to the 1st and
		// then back four days to the Monday of that week, the 28th of December.
		today.calendar.set(2027, Calendar.JANUARY, 31);
		today.resetToMonthStart();
		assertEquals("2026-12-28", String.format("%tF", today.calendar));
		// prevMonth moves to the 1st of the month before and keeps month 0-based, so December
		// gives 11; two nextMonth calls then land on the 1st of February.
		today.prevMonth();
		assertEquals("2026-12-01 11 2026", String.format("%tF %d %d", today.calendar, today.month, today.year));
		today.nextMonth();
		today.nextMonth();
		assertEquals("2027-02-01", String.format("%tF", today.calendar));

		TotalChargeActivity total = Robolectric.buildActivity(TotalChargeActivity.class).setup().get();
		// Month index 11 is December; moving on wraps to the 1st of January of the next year and
		// moving back returns to the 1st of December.
		total.monthIndex = 11;
		total.yearValue = 2026;
		TotalChargeActivity.moveToNextMonth(total);
		String turned = String.format("%tF", total.today);
		TotalChargeActivity.moveToPreviousMonth(total);
		assertEquals("2027-01-01 2026-12-01", turned + String.format(" %tF", total.today));

		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.NOVEMBER, 1);
		CalendarAdapter november = new CalendarAdapter(today, day);
		// The grid always has 42 cells, six weeks from Monday. A November that begins on a Sunday
		// starts six days early on the 26th of October and ends on the 6th of December.
		assertEquals("42 2026-10-26 2026-12-06", november.getCount() + String.format(" %tF %tF", november.getItem(0), november.getItem(41)));
		day.set(2026, Calendar.JUNE, 29);
		CalendarAdapter july = new CalendarAdapter(today, day);
		// A grid built from a Monday starts on that day; the test expects that June day gray and
		// the July day two cells later black.
		assertEquals("2026-06-29", String.format("%tF", july.getItem(0)));
		assertEquals(0xFF888888, ((TextView) july.getView(0, null, null)).getCurrentTextColor());
		assertEquals(0xFF000000, ((TextView) july.getView(2, null, null)).getCurrentTextColor());
	}
}
