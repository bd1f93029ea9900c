/*
 * Runs the washer screen against a CloudServer. Each test starts a new server and sets the
 * appliance's fields to what the next reply should carry. It then opens or refreshes the screen
 * and checks both the fields that requests changed and what the screen shows. Every step that
 * sends a request goes through act, which waits for the reply, so no assertion runs before the
 * display has updated. shown() packs the whole display into one string, so one assertEquals checks
 * all of it.
 */
package com.js.washer.activity;

import static com.js.testsupport.AppTestSupport.allowMediaPlayback;
import static com.js.testsupport.AppTestSupport.awaitReply;
import static com.js.testsupport.AppTestSupport.isOn;
import static com.js.testsupport.AppTestSupport.latestToast;
import static com.js.testsupport.AppTestSupport.logInToDeviceList;
import static com.js.testsupport.AppTestSupport.nextStartedIntent;
import static com.js.testsupport.AppTestSupport.openStarted;
import static com.js.testsupport.AppTestSupport.slide;
import static com.js.testsupport.AppTestSupport.useTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.ixralin.view.SlipButton;
import com.js.vandelo_domestic.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.Appliance;
import stubs.cloud.CloudServer;

/** The washer screen, opened from the device list, against the cloud stand-in's washer (channel 2). */
@RunWith(RobolectricTestRunner.class)
public class WasherJobsTest {

	private CloudServer cloud;
	private Appliance washer;
	private List<String> commands;
	private ActivityController<WasherActivity> controller;
	private WasherActivity screen;

	@Before
	public void startCloud() throws Exception {
		useTestApplication();
		allowMediaPlayback();
		cloud = new CloudServer().start();
		// Set before any screen opens, so every request made during the test goes to this server.
		System.setProperty("vandelo.cloud.url", cloud.url());
		// Appliance "2" of terminal TERM0001 is the washer; its fields are what the next reply
		// reports and what a control request overwrites.
		washer = cloud.terminal("TERM0001").appliance("2");
		commands = cloud.terminal("TERM0001").commands;
	}

	@After
	public void stopCloud() {
		// Stopped after every test; the next test starts a new server, so fields set in one test
		// never carry into another.
		cloud.stop();
	}

	// logs in, opens the washer row of the device list and waits for the query the screen sends on opening
	private void openWasher() {
		((ListView) logInToDeviceList("alice", "alice123").findViewById(R.id.listquery)).performItemClick(null, 1, 1);
		// Cleared after login, so from here the list holds only what the washer screen sends,
		// starting with its opening query.
		commands.clear();
		// The screen is built from the intent the list click started, so it gets the same extras
		// it would in the app.
		controller = Robolectric.buildActivity(WasherActivity.class, nextStartedIntent(WasherActivity.class)).setup();
		screen = controller.get();
		// Without this wait, the first shown() could run before the reply to the opening query is
		// displayed.
		awaitReply();
	}

	// what the screen shows: status | program speed temperature | fault | power start lock switches
	private String shown() {
		// Example: " 状态:待机 剩余时间:0分钟|标准洗 1000转/分 40℃|正常|100"; the last three digits are the power,
		// start and lock switches, 1 for on, so 100 means powered on, stopped and unlocked.
		return screen.statusText.getText() + "|" + screen.programSelectText.getText() + " " + screen.spendSelectText.getText()
				+ " " + screen.tempSelectText.getText() + "|" + screen.faultText.getText() + "|" + on(screen.closeSwitch)
				+ on(screen.startSwitch) + on(screen.lockSwitch);
	}

	private static int on(SlipButton slip) {
		return isOn(slip) ? 1 : 0;
	}

	private void act(Runnable action) {
		action.run();
		awaitReply();
	}

	private void slideAndWait(SlipButton slip, boolean on) {
		act(() -> slide(slip, on));
	}

	// picks a row of the list a program/speed/temperature row opened; the list closes on the reply
	private void pick(View row, int position) {
		row.performClick();
		WasherListActivty list = openStarted(WasherListActivty.class);
		// The item click sends the choice, and act waits for its reply, which is what closes the
		// list.
		act(() -> list.listView.performItemClick(null, position, position));
		assertTrue(list.isFinishing());
		// Pausing and resuming runs the screen's resume path, as on returning from the list, and
		// that is where the new values are expected to appear.
		controller.pause().resume();
	}

	@Test
	public void openShowsTheStateAndQueryRefreshesIt() {
		// Fields set before opening are what the opening query's reply carries: error 3 shows as
		// "E 03" and reserved1 4 as 智能称重.
		washer.washerError = 3;
		washer.reserved1 = 4;
		openWasher();
		assertEquals("洗衣机", screen.titleText.getText().toString());
		assertEquals(" 状态:待机 剩余时间:0分钟 智能称重|标准洗 1000转/分 40℃|E 03|100", shown());
		washer.washerError = 0;
		washer.program = 3;
		washer.reserved1 = 5;
		// The right button sends a new query; with error 0, program 3 and reserved1 5, the screen
		// now shows 正常, 棉织物 and 智能投放.
		act(screen.rightButton::performClick);
		assertEquals(" 状态:待机 剩余时间:0分钟 智能投放|棉织物 1000转/分 40℃|正常|100", shown());
	}

	@Test
	public void powerOffAndOn() {
		openWasher();
		slideAndWait(screen.closeSwitch, false);
		assertEquals(0, washer.washerOn);
		assertEquals(" 状态:关机|标准洗 1000转/分 40℃|正常|000", shown());
		slideAndWait(screen.closeSwitch, true);
		assertEquals(1, washer.washerOn);
		assertEquals(" 状态:待机 剩余时间:0分钟|标准洗 1000转/分 40℃|正常|100", shown());
	}

	@Test
	public void startThenPauseAWash() {
		openWasher();
		slideAndWait(screen.startSwitch, true);
		assertEquals(1, washer.washerStarted);
		// Starting shows 35 minutes left with the start switch on (110); pausing turns off only
		// that switch and leaves the status text unchanged.
		assertEquals(" 状态:洗涤 剩余时间:35分钟|标准洗 1000转/分 40℃|正常|110", shown());
		slideAndWait(screen.startSwitch, false);
		assertEquals(0, washer.washerStarted);
		assertEquals(" 状态:洗涤 剩余时间:35分钟|标准洗 1000转/分 40℃|正常|100", shown());
	}

	@Test
	public void childLockOnAndOff() {
		openWasher();
		slideAndWait(screen.lockSwitch, true);
		assertEquals(1, washer.childLock);
		assertTrue(shown().endsWith("|101"));
		slideAndWait(screen.lockSwitch, false);
		assertEquals(0, washer.childLock);
		assertTrue(shown().endsWith("|100"));
	}

	@Test
	public void programSpeedAndTemperaturePickedInTheList() {
		openWasher();
		// a program brings its own temperature and speed
		pick(screen.programLayout, 1);
		// Row 1 of the program list sends program 2, which also brings speed 4 and temperature 1,
		// shown as 快洗 800转/分 冷水.
		assertEquals("2 4 1", washer.program + " " + washer.speed + " " + washer.temperature);
		assertTrue(shown().contains("|快洗 800转/分 冷水|"));
		pick(screen.speedLayout, 2);
		pick(screen.tempLayout, 2);
		// Row 2 of the speed list gave speed 3 (600转/分) and row 2 of the temperature list gave
		// temperature 3 (30℃); the program stays at 2.
		assertEquals("2 3 3", washer.program + " " + washer.speed + " " + washer.temperature);
		assertTrue(shown().contains("|快洗 600转/分 30℃|"));
	}

	@Test
	public void listsOfferOnlyWhatTheProgramTakes() {
		washer.program = 2;
		openWasher();
		screen.tempLayout.performClick();
		assertEquals(4, openStarted(WasherListActivty.class).listView.getCount());
		screen.speedLayout.performClick();
		assertEquals(4, openStarted(WasherListActivty.class).listView.getCount());
		// 筒自洁 washes at 90℃ only: one row, and 90℃ is what is sent
		washer.program = 10;
		act(screen.rightButton::performClick);
		screen.tempLayout.performClick();
		WasherListActivty list = openStarted(WasherListActivty.class);
		assertEquals(1, list.listView.getCount());
		act(() -> list.listView.performItemClick(null, 0, 0));
		// A row's position is not the code that is sent: row 0 here sends temperature 6.
		assertEquals(6, washer.temperature);
	}

	@Test
	public void startLockAndListsAreRefusedWhileOffLockedOrRunning() {
		washer.washerOn = 0;
		openWasher();
		String off = screen.getString(R.string.str_washer_popwer_open);
		String locked = screen.getString(R.string.str_washer_lock_close);
		// A refused slide sends no request, so slide is called directly rather than through
		// slideAndWait, and the switch stays off.
		for (SlipButton slip : new SlipButton[] { screen.startSwitch, screen.lockSwitch }) {
			slide(slip, true);
			assertEquals(off, latestToast());
			assertEquals(0, on(slip));
		}
		screen.programLayout.performClick();
		assertEquals(off, latestToast());

		washer.washerOn = 1;
		washer.childLock = 1;
		act(screen.rightButton::performClick);
		slide(screen.startSwitch, true);
		assertEquals(locked, latestToast());
		assertEquals(0, on(screen.startSwitch));
		screen.speedLayout.performClick();
		assertEquals(locked, latestToast());

		washer.childLock = 0;
		washer.washerStarted = 1;
		act(screen.rightButton::performClick);
		screen.tempLayout.performClick();
		assertEquals(screen.getString(R.string.str_washer_program_run), latestToast());
		// Three requests: the opening query and the two refreshes, so none of the refused actions
		// sent anything.
		assertEquals(3, commands.size());
		// No list screen was started either; the washer screen's own start intent was already
		// taken in openWasher.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aReplyTheDecoderRejectsShowsAnEmptyState() {
		// With uartReplyBytes at 20 the reply is rejected and the screen shows 关机, 免脱水 and 冷水 with
		// every switch off; setting it back to 0 gives a normal reply on the next query.
		washer.uartReplyBytes = 20;
		openWasher();
		assertEquals(" 状态:关机|标准洗 免脱水 冷水|正常|000", shown());
		washer.uartReplyBytes = 0;
		act(screen.rightButton::performClick);
		assertEquals(" 状态:待机 剩余时间:0分钟|标准洗 1000转/分 40℃|正常|100", shown());
	}
}
