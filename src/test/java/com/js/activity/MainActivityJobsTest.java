/*
 * Exercises MainActivity under Robolectric against a local cloud server and air sensor server,
 * checking both the appliance record the cloud server holds and what the screen draws after each
 * action. Setup starts both servers and points the app at them through system properties. Each
 * test opens the screen from the intent the app started, and openMain then wraps its
 * responseHandler so the command code of every later result lands in codes, in arrival order. The
 * click, slide and poll helpers return only once progressDialog is null again, so assertions see
 * the finished round trip. Every opened screen is kept in screens and destroyed in teardown before
 * the servers stop.
 */
package com.js.activity;

import static com.js.testsupport.AppTestSupport.allowMediaPlayback;
import static com.js.testsupport.AppTestSupport.clickDialogButton;
import static com.js.testsupport.AppTestSupport.latestDialog;
import static com.js.testsupport.AppTestSupport.latestToast;
import static com.js.testsupport.AppTestSupport.logInToDeviceList;
import static com.js.testsupport.AppTestSupport.nextStartedIntent;
import static com.js.testsupport.AppTestSupport.openStarted;
import static com.js.testsupport.AppTestSupport.useTestApplication;
import static com.js.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.js.utility.DeviceUtils;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.airnut.AirnutServer;
import stubs.cloud.Appliance;
import stubs.cloud.CloudServer;
import stubs.cloud.Terminal;

/** The air conditioner control screen against the cloud, speech and air sensor stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

	private CloudServer cloud;
	private AirnutServer airnut;
	/**
	 * The terminal the tests log in to and its appliance on channel "1"; air.ac is the state map
	 * the screen reads on opening and the commands write, so tests set it before opening and
	 * assert on it afterwards.
	 */
	private Terminal terminal;
	private Appliance air;
	/**
	 * Every controller openMain built, in opening order, so teardown can take each one through
	 * pause, stop and destroy.
	 */
	private final List<ActivityController<MainActivity>> screens = new ArrayList<>();
	/** Command code (what) of every result the open screen's ResponseHandler got after it opened. */
	private final List<Integer> codes = new ArrayList<>();

	@Before
	public void startStandIns() throws Exception {
		useTestApplication();
		allowMediaPlayback();
		// url() is only known once a server runs, so the properties are set after start and before
		// any screen is opened.
		cloud = new CloudServer().start();
		airnut = new AirnutServer().start();
		System.setProperty("vandelo.cloud.url", cloud.url());
		System.setProperty("vandelo.airnut.url", airnut.url());
		terminal = cloud.terminal("TERM0001");
		// Channel "1" is the appliance openFromDeviceList picks at list position 0, and the one
		// DeviceUtils.getDeviceStatus is checked for.
		air = terminal.appliance("1");
	}

	@After
	public void stopStandIns() {
		// the screen polls the air sensor until it is destroyed
		for (ActivityController<MainActivity> screen : screens) {
			// Lifecycle calls go in Android's order; since @After runs even when a test fails, a
			// screen left open by a failed assertion is still taken down.
			screen.pause().stop().destroy();
		}
		cloud.stop();
		airnut.stop();
		// Only the voice test sets this property, and system properties live for the whole JVM, so
		// clearing it keeps a recognized phrase out of later tests.
		System.clearProperty("iflytek.heard");
	}

	/** Brings up the air conditioner screen the app started, waits for its state and records its command codes. */
	private MainActivity openMain() {
		// nextStartedIntent yields the intent the app started for MainActivity, so the screen
		// opens with whatever extras its caller put in.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, nextStartedIntent(MainActivity.class));
		screens.add(screen);
		MainActivity main = screen.setup().get();
		// The opening state query has finished once progressDialog is null; the wrapper below is
		// installed only after that, so codes never holds the opening query's result.
		waitUntil("the air conditioner state", () -> main.progressDialog == null);
		Handler app = main.responseHandler;
		// Each message is recorded and then handed to the original handler unchanged, so the
		// screen still reacts as it would unwrapped; being a main-looper Handler, it records on
		// the UI thread.
		main.responseHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
				app.handleMessage(msg);
			}
		};
		return main;
	}

	// logs alice in, opens the first appliance (the air conditioner) of the device list
	private MainActivity openFromDeviceList() {
		DeviceListActivity list = logInToDeviceList("alice", "alice123");
		((ListView) list.findViewById(R.id.listquery)).performItemClick(null, 0, 0);
		return openMain();
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Waits for the reply that clears the progress dialog; an action that shows no dialog
		// returns at once.
		waitUntil("the command result", () -> main.progressDialog == null);
	}

	private static int image(MainActivity main, int id) {
		// Compares by the drawable resource id the shadow recorded at creation, so assertions name
		// R.drawable entries rather than pixels.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int background(MainActivity main, int id) {
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	// presses the slider at y (0 = top of the track) and lets go
	private static void slide(MainActivity main, float y) {
		View track = main.findViewById(R.id.ll_progress_touch);
		long now = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point with no MOVE between make a tap at height y on the
		// track; x is fixed at 5.
		track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		track.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
		waitUntil("the command result", () -> main.progressDialog == null);
	}

	private static int trackHeight(MainActivity main) {
		// The height of im_temp_press, not of the touch area; adding to it puts y below the
		// track's bottom.
		return main.findViewById(R.id.im_temp_press).getHeight();
	}

	private void assertDigits(MainActivity main, int tens, int ones) {
		// Indexed by digit, so assertDigits(main, 2, 7) expects im_number2 in the tens image and
		// im_number7 in the ones image.
		int[] digits = { R.drawable.im_number0, R.drawable.im_number1, R.drawable.im_number2, R.drawable.im_number3,
				R.drawable.im_number4, R.drawable.im_number5, R.drawable.im_number6, R.drawable.im_number7,
				R.drawable.im_number8, R.drawable.im_number9 };
		assertEquals(digits[tens], image(main, R.id.im_big_value));
		assertEquals(digits[ones], image(main, R.id.im_small_value));
	}

	@Test
	public void openingShowsTheStateTheApplianceReports() {
		// Values are strings as the server keeps them; with mode "4" the heat button is focused
		// and with wind "3" the high wind icon shows, as asserted below.
		terminal.vip = "2";
		air.ac.put("switch", "1");
		air.ac.put("mode", "4");
		air.ac.put("temp_set", "22");
		air.ac.put("wind", "3");
		air.ac.put("temp_in", "18");
		air.ac.put("temp_out", "-5");
		// Logs in from the login screen rather than the device list; openMain then picks up the
		// MainActivity intent that login started.
		LoginJobsTest.logIn(LoginJobsTest.openLogin(), "alice", "alice123", false);
		MainActivity main = openMain();

		assertEquals("客厅空调", text(main, R.id.Title));
		assertEquals(main.getString(R.string.smart_appliance), text(main, R.id.LeftButton));
		// Built from switch "1", temp_in "18" and temp_out "-5"; the negative outdoor value keeps
		// its sign.
		assertEquals("状态：开机　室内：18℃　室外：-5℃", text(main, R.id.tvAirConditionState));
		assertEquals(R.drawable.button_icon_on, background(main, R.id.RightButton));
		assertEquals(R.drawable.cn_mode_heat_focused, background(main, R.id.im_menu4));
		assertEquals(R.drawable.cn_mode_cool, background(main, R.id.im_menu2));
		assertDigits(main, 2, 2);
		assertEquals(R.drawable.cn_windspeed_high, image(main, R.id.tv_wind_value));
	}

	@Test
	public void powerOnAndOff() {
		MainActivity main = openFromDeviceList();
		// A new appliance starts switched off, so the first press sends switch "1" and the second
		// switch "0"; both results carry code 2.
		assertEquals(R.drawable.button_icon_off, background(main, R.id.RightButton));
		click(main, R.id.RightButton);
		assertEquals("1", air.ac.get("switch"));
		assertEquals(R.drawable.button_icon_on, background(main, R.id.RightButton));
		assertTrue(text(main, R.id.tvAirConditionState).startsWith("状态：开机"));
		click(main, R.id.RightButton);
		assertEquals("0", air.ac.get("switch"));
		assertEquals(R.drawable.button_icon_off, background(main, R.id.RightButton));
		assertEquals(Arrays.asList(2, 2), codes);
	}

	@Test
	public void modesAreSentWhileOnAndOnlyShownWhileOff() {
		MainActivity main = openFromDeviceList();
		// Taken after opening, so only commands sent by the clicks below count.
		int sent = terminal.commands.size();
		// performClick instead of click, because while off no command is sent and there is no
		// round trip to wait for.
		main.findViewById(R.id.im_menu4).performClick();
		assertEquals(R.drawable.cn_mode_heat_focused, background(main, R.id.im_menu4));
		assertEquals("2", air.ac.get("mode"));
		assertEquals(sent, terminal.commands.size());

		// switching on sends the mode chosen while off
		click(main, R.id.RightButton);
		// The appliance's mode was "2", so "4" can only come from the earlier heat choice.
		assertEquals("4", air.ac.get("mode"));
		int[] buttons = { R.id.im_menu1, R.id.im_menu2, R.id.im_menu3, R.id.im_menu4, R.id.im_menu5 };
		int[] focused = { R.drawable.cn_mode_auto_focused, R.drawable.cn_mode_cool_focused, R.drawable.cn_mode_dry_focused,
				R.drawable.cn_mode_heat_focused, R.drawable.cn_mode_fan_focused };
		// Button i sends mode i+1, and the codes list shows each answered with code i+3: auto
		// gives 3 and fan gives 7, after the 2 of the power press.
		for (int i = 0; i < 5; i++) {
			click(main, buttons[i]);
			assertEquals(String.valueOf(i + 1), air.ac.get("mode"));
			assertEquals(focused[i], background(main, buttons[i]));
		}
		assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7), codes);
	}

	@Test
	public void temperatureByTheButtonsAndTheSlider() {
		air.ac.put("switch", "1");
		MainActivity main = openFromDeviceList();
		// The appliance starts at 26, so one plus gives 27 and two minus presses give 25; every
		// temperature result, from buttons or slider, carries code 8.
		click(main, R.id.bt_add);
		assertEquals("27", air.ac.get("temp_set"));
		assertDigits(main, 2, 7);
		click(main, R.id.bt_min);
		click(main, R.id.bt_min);
		assertEquals("25", air.ac.get("temp_set"));
		assertDigits(main, 2, 5);
		// y 0 is the top of the track, which maps to the highest setting, 30.
		slide(main, 0);
		assertEquals("30", air.ac.get("temp_set"));
		assertDigits(main, 3, 0);
		assertEquals(Arrays.asList(8, 8, 8, 8), codes);
	}

	@Test
	public void temperatureStaysWithin17And30() {
		air.ac.put("switch", "1");
		air.ac.put("temp_set", "30");
		MainActivity main = openFromDeviceList();
		// Already at 30, plus keeps 30; a tap 40 pixels below the track then gives the lowest
		// setting, 17, after which minus keeps 17.
		click(main, R.id.bt_add);
		assertEquals("30", air.ac.get("temp_set"));
		slide(main, trackHeight(main) + 40);
		assertEquals("17", air.ac.get("temp_set"));
		click(main, R.id.bt_min);
		assertEquals("17", air.ac.get("temp_set"));
		assertDigits(main, 1, 7);
	}

	@Test
	public void windSpeedByTheSliderInFanMode() {
		air.ac.put("switch", "1");
		air.ac.put("mode", "5");
		MainActivity main = openFromDeviceList();
		// Fan mode ("5") puts the slider into wind mode on opening, and the default wind value
		// shows as low.
		assertTrue(main.isWindMode);
		assertEquals(R.drawable.cn_windspeed_low, image(main, R.id.tv_wind_value));
		// The top of the track in wind mode is level "6", shown with the auto icon and answered
		// with code 36.
		slide(main, 0);
		assertEquals("6", air.ac.get("wind"));
		assertEquals(R.drawable.cn_windspeed_auto, image(main, R.id.tv_wind_value));
		assertEquals(Arrays.asList(36), codes);
	}

	@Test
	public void windButtonsStepTheLevelsAndSendTheirCodes() {
		air.ac.put("switch", "1");
		air.ac.put("mode", "5");
		air.ac.put("wind", "5");
		MainActivity main = openFromDeviceList();
		// Level "5" shows the mute icon; from there plus goes to "3", so 5 lies outside the plus
		// and minus steps.
		assertEquals(R.drawable.cn_windspeed_mute, image(main, R.id.tv_wind_value));
		// the ends stay: plus at 6 and minus at 1 keep the level
		for (String level : new String[] { "3", "6", "6" }) {
			click(main, R.id.bt_add);
			assertEquals(level, air.ac.get("wind"));
		}
		for (String level : new String[] { "3", "2", "1", "1" }) {
			click(main, R.id.bt_min);
			assertEquals(level, air.ac.get("wind"));
		}
		// Levels 1, 2, 3 and 6 answer 32, 33, 34 and 36; presses at an end still send a command,
		// which is why 36 and 32 repeat.
		assertEquals(Arrays.asList(34, 36, 36, 34, 33, 32, 32), codes);
	}

	@Test
	public void theSliderSwitchesBetweenTemperatureAndWind() {
		// The appliance stays off, so none of the clicks below sends a command, which the final
		// count checks.
		air.ac.put("mode", "2");
		MainActivity main = openFromDeviceList();
		int sent = terminal.commands.size();
		assertFalse(main.isWindMode);
		click(main, R.id.tv_set_wind);
		assertTrue(main.isWindMode);
		// In wind mode the slider's top label reads windspeed_hard; back in temperature mode it
		// reads 30℃.
		assertEquals(main.getString(R.string.windspeed_hard), text(main, R.id.tv_max_value));
		click(main, R.id.rl_temp_onclick);
		assertFalse(main.isWindMode);
		assertEquals("30℃", text(main, R.id.tv_max_value));
		// auto mode has no wind slider
		click(main, R.id.im_menu1);
		click(main, R.id.ll_wind_select_menu);
		assertFalse(main.isWindMode);
		assertEquals(sent, terminal.commands.size());
	}

	@Test
	public void aFlingSwitchesAmongTheOnlineAppliances() {
		// Adds a second air conditioner on channel "4", switched on at 20, so the fling has
		// another appliance to land on.
		Appliance bedroom = terminal.add("4", "A0002", Appliance.AIR_CONDITIONER, "卧室空调");
		bedroom.ac.put("switch", "1");
		bedroom.ac.put("temp_set", "20");
		MainActivity main = openFromDeviceList();
		// ivIcon4 being visible shows the screen gave the added appliance its own indicator.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivIcon4).getVisibility());
		long now = SystemClock.uptimeMillis();
		// a swipe to the right goes back: from the first appliance round to the last
		main.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 200, 0));
		// DOWN at x 20, MOVE at 150 and UP at 280 on the same row make a 260-pixel swipe to the
		// right within 40 ms.
		main.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 280, 200, 0));
		// Opening the other appliance runs a new state query, so the wait ends when its progress
		// dialog is gone.
		waitUntil("the state of the other air conditioner", () -> main.progressDialog == null);
		// The selected channel is kept on the application object, which now names channel "4".
		assertEquals("4", ApplicationEx.getInstance().getApplianceChannelId());
		assertEquals("卧室空调", text(main, R.id.Title));
		assertEquals(R.drawable.flipper_selected, background(main, R.id.ivIcon4));
		assertEquals(R.drawable.flipper_normal, background(main, R.id.ivIcon1));
		assertEquals(R.drawable.button_icon_on, background(main, R.id.RightButton));
		assertDigits(main, 2, 0);
	}

	@Test
	public void voiceControlAfterThePromptAndNotInFamilyMode() {
		MainActivity main = openFromDeviceList();
		Context context = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the screen reads the new FamilyMode at once.
		context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("FamilyMode", true).commit();
		main.findViewById(R.id.tvVoiceControl).performClick();
		assertEquals(main.getString(R.string.this_function_family_mode_does_not_use), shadowOf(latestDialog()).getMessage());
		context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("FamilyMode", false).commit();

		// The iflytek.heard property holds the recognition result the speech path gets back, in
		// the XML summary form.
		System.setProperty("iflytek.heard", "<summary type=\"cmd\"><order>打开空调</order></summary>");
		main.findViewById(R.id.tvVoiceControl).performClick();
		// The first voice use opens SpeechRecognitionIndicatorActivity; ticking closeCheckBox
		// finishes it, and receiveResult hands its result code back to main as if it had returned.
		SpeechRecognitionIndicatorActivity prompt = openStarted(SpeechRecognitionIndicatorActivity.class);
		prompt.closeCheckBox.setChecked(true);
		assertTrue(prompt.isFinishing());
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(prompt).getResultCode(), null);
		// The recognized order switches the appliance on, and its result is the first code
		// recorded.
		waitUntil("the spoken command", () -> codes.size() == 1);
		assertEquals("1", air.ac.get("switch"));
		assertEquals(R.drawable.button_icon_on, background(main, R.id.RightButton));

		// an order other than on and off sends nothing
		int sent = terminal.commands.size();
		System.setProperty("iflytek.heard", "<summary type=\"cmd\"><order>播放音乐</order></summary>");
		main.findViewById(R.id.tvVoiceControl).performClick();
		// The wait covers the order's processing; with nothing sent, the command count is
		// unchanged.
		waitUntil("the order", () -> main.progressDialog == null);
		assertEquals(sent, terminal.commands.size());

		// the prompt is not shown again
		System.setProperty("iflytek.heard", "<summary type=\"air_control\"><operation>open</operation>"
				+ "<wind_speed>中风</wind_speed><mode>制热</mode><temperature>24</temperature></summary>");
		main.findViewById(R.id.tvVoiceControl).performClick();
		waitUntil("the spoken command", () -> codes.size() == 2);
		// No activity was started, since the ticked checkbox keeps the prompt from showing again.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("4", air.ac.get("mode"));
		assertEquals("24", air.ac.get("temp_set"));
		// a new mode sets the wind to auto, after the wind word
		assertEquals("6", air.ac.get("wind"));
		assertEquals(R.drawable.cn_mode_heat_focused, background(main, R.id.im_menu4));
		// Both spoken commands are answered with code 39.
		assertEquals(Arrays.asList(39, 39), codes);
	}

	@Test
	public void cleanAirOnAndOff() {
		MainActivity main = openFromDeviceList();
		// bt_spare toggles wme between "1" and "0"; these results also carry code 39.
		click(main, R.id.bt_spare);
		assertEquals("1", air.ac.get("wme"));
		click(main, R.id.bt_spare);
		assertEquals("0", air.ac.get("wme"));
		assertEquals(Arrays.asList(39, 39), codes);
	}

	// runs the screen's minute poll of the indoor air sensor once, on a thread of its own as its timer does
	private void poll(MainActivity main) throws Exception {
		// pollTask is private, so reflection reads it; running it on a new thread and joining
		// makes the poll finish before poll returns.
		java.lang.reflect.Field task = MainActivity.class.getDeclaredField("pollTask");
		task.setAccessible(true);
		int asked = airnut.requests;
		Thread timer = new Thread((TimerTask) task.get(main));
		timer.start();
		timer.join();
		// A higher request count shows the task reached the sensor server rather than returning
		// early.
		assertTrue(airnut.requests > asked);
	}

	// sets the sensor's readings and runs one poll
	private void poll(MainActivity main, int pm25, double t) throws Exception {
		// The readings take effect on the next request the sensor server answers.
		airnut.pm25 = pm25;
		airnut.t = t;
		poll(main);
	}

	// after each poll that must send nothing, the next change is checked in every value that poll could have changed
	private void assertAdjusted(int results, String wme, String mode) {
		// Waits for the given total of recorded results, so a poll that must send nothing is
		// proved by the next poll's count; wme and mode are then checked.
		waitUntil("the adjusted state", () -> codes.size() == results);
		assertEquals(wme, air.ac.get("wme"));
		assertEquals(mode, air.ac.get("mode"));
	}

	@Test
	public void sensorRulesForPm25AndTemperature() throws Exception {
		air.ac.put("switch", "1");
		air.ac.put("mode", "1");
		MainActivity main = openFromDeviceList();
		int sent = terminal.commands.size();
		// PM2.5 75 leaves clean air off, 27 degrees keep the mode
		poll(main, 75, 27);
		// At 12 degrees the first command sets heat ("4"), and PM2.5 76 sends the second, clean
		// air on; each change is a single command.
		poll(main, 70, 12);
		assertAdjusted(1, "0", "4");
		poll(main, 76, 19.5);
		assertAdjusted(2, "1", "4");
		// a refused reading changes nothing, PM2.5 60 keeps clean air on
		airnut.token = "OTHER";
		poll(main, 10, 22);
		// Restored before the next poll so later readings are accepted again.
		airnut.token = "AIRCUT";
		poll(main, 60, 29.5);
		// 29.5 degrees sends nothing but 26 sets fan ("5"); PM2.5 59 then turns clean air off.
		poll(main, 60, 26);
		assertAdjusted(3, "1", "5");
		poll(main, 59, 20);
		assertAdjusted(4, "0", "5");
		// the mode it already has is not sent again
		poll(main, 65, 22);
		// 30 degrees brings mode "2" together with wind "6", and the screen focuses the cool
		// button; five changes mean five commands beyond the opening count.
		poll(main, 65, 30);
		assertAdjusted(5, "0", "2");
		assertEquals("6", air.ac.get("wind"));
		assertEquals(R.drawable.cn_mode_cool_focused, background(main, R.id.im_menu2));
		assertEquals(sent + 5, terminal.commands.size());
	}

	@Test
	public void entriesOpenTheirScreens() {
		MainActivity main = openFromDeviceList();
		// Sleep is refused with prompt9 while off, then with another message in auto mode; only
		// once cool is chosen does it start ComfortableSleepActivity with MODE "2".
		main.findViewById(R.id.tvComfortableSleep).performClick();
		assertEquals(main.getString(R.string.prompt9), shadowOf(latestDialog()).getMessage());
		click(main, R.id.RightButton);
		click(main, R.id.im_menu1);
		main.findViewById(R.id.tvComfortableSleep).performClick();
		assertEquals(main.getString(R.string.only_the_cooling_and_heating_mode_supports_sleep_function),
				shadowOf(latestDialog()).getMessage());
		click(main, R.id.im_menu2);
		main.findViewById(R.id.tvComfortableSleep).performClick();
		assertEquals("2", nextStartedIntent(ComfortableSleepActivity.class).getSerializableExtra("MODE"));
		main.findViewById(R.id.tvMakeAnAppointment).performClick();
		nextStartedIntent(DailyAppointmentsActivity.class);
		main.findViewById(R.id.tvMoreSettings).performClick();
		nextStartedIntent(MoreSettingsActivity.class);
		// LeftButton finishes the screen rather than starting another one.
		main.findViewById(R.id.LeftButton).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void resultCodesOfTheStateQueryAndCommands() {
		// nothing known of an appliance that does not answer: shown off without readings
		air.online = false;
		MainActivity main = openFromDeviceList();
		// The toast shows the server's message with its result code in brackets, and the state
		// line shows no readings.
		assertEquals("家电不在线[90041]", latestToast());
		assertEquals("状态：关机　室内：--℃　室外：--℃", text(main, R.id.tvAirConditionState));
		// DeviceUtils keeps a status per channel: "0" after a failure, "1" after a successful
		// command.
		assertEquals("0", DeviceUtils.getDeviceStatus(main, "1"));
		air.online = true;
		click(main, R.id.RightButton);
		assertEquals("1", DeviceUtils.getDeviceStatus(main, "1"));
		// once its state is known, a failure keeps showing it
		air.online = false;
		click(main, R.id.RightButton);
		assertEquals("0", DeviceUtils.getDeviceStatus(main, "1"));
		// The failed command leaves the power icon on, because the state was already known.
		assertEquals(R.drawable.button_icon_on, background(main, R.id.RightButton));
		air.online = true;

		terminal.online = false;
		click(main, R.id.RightButton);
		// An offline terminal is reported by a dialog rather than a toast.
		assertEquals(main.getString(R.string.terminal_offline), shadowOf(latestDialog()).getMessage());
		terminal.online = true;
		// Posted straight to the handler with no server involved; what 2 with arg1 16 is shown as
		// the timeout toast, and idle delivers it.
		main.responseHandler.sendMessage(main.responseHandler.obtainMessage(2, 16, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.http_connection_timeout), latestToast());
		// Removed for one press only, then put back so the session test below reaches the
		// appliance.
		terminal.appliances.remove("1");
		click(main, R.id.RightButton);
		assertEquals("设备不存在[1]", latestToast());
		terminal.appliances.put("1", air);

		// After expiry the next command brings up exit_login_timeout, and its positive button
		// starts LoginActivity.
		cloud.expireSessions("alice");
		click(main, R.id.RightButton);
		AlertDialog dialog = latestDialog();
		assertEquals(main.getString(R.string.exit_login_timeout), shadowOf(dialog).getMessage());
		clickDialogButton(dialog, AlertDialog.BUTTON_POSITIVE);
		nextStartedIntent(LoginActivity.class);
	}
}
