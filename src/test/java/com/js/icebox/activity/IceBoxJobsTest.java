/*
 * Drives the fridge screen end to end under Robolectric against a local CloudServer whose terminal
 * holds the fridge appliance. A test may preset the appliance's byte array, then opens the screen
 * through login and the device list. It acts by sliding a switch, picking from a list or pressing
 * refresh, and awaitReply lets the background request finish. Each test then compares the
 * appliance's bytes through state() with what the screen shows through shown().
 */
package com.js.icebox.activity;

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
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.Appliance;
import stubs.cloud.CloudServer;

/** The fridge screen, opened from the device list, against the cloud stand-in's fridge (channel 3). */
@RunWith(RobolectricTestRunner.class)
public class IceBoxJobsTest {

	private CloudServer cloud;
	private Appliance fridge;
	private List<String> commands;
	private ActivityController<ICEMainActivity> controller;
	private ICEMainActivity screen;

	@Before
	public void startCloud() throws Exception {
		// Must come before anything touches ApplicationEx, or the app keeps the Application of an
		// earlier test.
		useTestApplication();
		allowMediaPlayback();
		cloud = new CloudServer().start();
		// Set before any screen is built, so every request the test drives goes to this test's
		// server.
		System.setProperty("vandelo.cloud.url", cloud.url());
		fridge = cloud.terminal("TERM0001").appliance("3");
		commands = cloud.terminal("TERM0001").commands;
	}

	@After
	public void stopCloud() {
		// Each test starts its own server, so each must stop it here or the next test's start
		// could find the old one still running.
		cloud.stop();
	}

	// logs in, opens the fridge row of the device list and waits for the query the screen sends on opening
	private void openFridge() {
		((ListView) logInToDeviceList("alice", "alice123").findViewById(R.id.listquery)).performItemClick(null, 2, 2);
		// Cleared only after the list click, so from here on commands holds just what the fridge
		// screen sends, starting with the query it sends while opening.
		commands.clear();
		// nextStartedIntent takes the intent the list click queued; setup() takes the screen
		// through create, start and resume.
		controller = Robolectric.buildActivity(ICEMainActivity.class, nextStartedIntent(ICEMainActivity.class)).setup();
		screen = controller.get();
		awaitReply();
	}

	// what the screen shows: cold set | freezer set | fault | cold room, quick chill, quick freeze, smart, radar
	private String shown() {
		// Each switch adds one digit in the order of the array, so "11001" means cold room, quick
		// chill and radar on.
		String switches = "";
		for (SlipButton slip : new SlipButton[] { screen.lengCangSwitch, screen.suLengSwitch, screen.suDongSwitch,
				screen.zhiNengSwitch, screen.leiDaSwitch }) {
			switches += isOn(slip) ? 1 : 0;
		}
		return screen.coldTempText.getText() + "|" + screen.freezerTempText.getText() + "|" + screen.failedText.getText()
				+ "|" + switches;
	}

	// the stand-in fridge: flag bytes d+12, d+17, d+18 in hex, cold and freezer set points
	private String state() {
		// %02X formats a Byte unsigned, so (byte) 0x81 prints as "81" and not as a sign-extended
		// value.
		return String.format("%02X %02X %02X %d %d", fridge.fridge[0], fridge.fridge[4], fridge.fridge[5],
				fridge.fridgeColdSet(), fridge.fridgeFreezerSet());
	}

	private void slideAndWait(SlipButton slip, boolean on) {
		// slide only fires the switch listener; awaitReply then waits for the request it sends to
		// be answered.
		slide(slip, on);
		awaitReply();
	}

	private void pick(View row, int position) {
		row.performClick();
		// Clicking the row must have started the list screen, which is built here from that
		// intent.
		ICEMainListActivty list = openStarted(ICEMainListActivty.class);
		list.listView.performItemClick(null, position, position);
		awaitReply();
		// A pick closes the list itself; the test fails if the list stays open.
		assertTrue(list.isFinishing());
		// Pausing and resuming the fridge screen stands for coming back to it from the list.
		controller.pause().resume();
	}

	@Test
	public void openShowsTheTemperaturesAndQueryRefreshesThem() {
		openFridge();
		assertEquals("冰箱", screen.titleText.getText().toString());
		assertEquals("冷藏室温度： 5℃ 冷冻室温度： -18℃ ", screen.stateText.getText().toString());
		assertEquals("5℃|-18℃|正常|10000", shown());
		// Shift binds tighter than |, so this byte is 3 | 0x80 = 0x83.
		fridge.fridge[1] = (byte) (3 | 8 << 4);
		fridge.fridgeFaults[0] = 1;
		// The right button sends the query again, so the changed bytes only reach the screen
		// through it.
		screen.rightButton.performClick();
		awaitReply();
		assertEquals("冷藏室温度： 3℃ 冷冻室温度： -20℃ ", screen.stateText.getText().toString());
		assertEquals("3℃|-20℃|故障|10000", shown());
	}

	@Test
	public void closingTheColdRoomDropsQuickChillAndRadar() {
		// Preset before opening so the first query already reads quick chill and radar on.
		fridge.fridge[0] = (byte) 0x81;
		fridge.fridge[4] = 0x40;
		fridge.fridge[5] = 0x08;
		openFridge();
		assertEquals("5℃|-18℃|正常|11001", shown());
		// Sliding the cold room off turns 81 40 08 into 80 01 00: bit 0 of d+17 marks the room
		// closed, and the quick chill and radar bits are cleared in the same request.
		slideAndWait(screen.lengCangSwitch, false);
		assertEquals("80 01 00 5 -18", state());
		assertEquals("--℃|-18℃|正常|00000", shown());
		slideAndWait(screen.lengCangSwitch, true);
		assertEquals("80 00 00 5 -18", state());
		assertEquals("5℃|-18℃|正常|10000", shown());
	}

	@Test
	public void quickChillSetsTheColdRoomTo2() {
		openFridge();
		slideAndWait(screen.suLengSwitch, true);
		assertEquals("81 00 00 2 -18", state());
		assertEquals("2℃|-18℃|正常|11000", shown());
	}

	@Test
	public void quickFreezeSetsTheFreezerToMinus24() {
		openFridge();
		slideAndWait(screen.suDongSwitch, true);
		assertEquals("82 00 00 5 -24", state());
		assertEquals("5℃|-24℃|正常|10100", shown());
	}

	/**
	 * 0x83 has both quick modes on; turning smart on leaves only 0x84 and resets both set points.
	 */
	@Test
	public void smartModeTakesItsSetPointsAndEndsQuickModes() {
		fridge.fridge[0] = (byte) 0x83;
		fridge.fridge[1] = (byte) (3 | 8 << 4);
		openFridge();
		slideAndWait(screen.zhiNengSwitch, true);
		assertEquals("84 00 00 5 -18", state());
		assertEquals("5℃|-18℃|正常|10010", shown());
	}

	@Test
	public void radarOnAndOff() {
		openFridge();
		slideAndWait(screen.leiDaSwitch, true);
		assertEquals("80 40 08 5 -18", state());
		assertTrue(shown().endsWith("|10001"));
		slideAndWait(screen.leiDaSwitch, false);
		assertEquals("80 00 00 5 -18", state());
		assertTrue(shown().endsWith("|10000"));
	}

	@Test
	public void coldAndFreezerSetPointsPickedInTheList() {
		// Smart mode on before opening; the first pick clears it to 0x80.
		fridge.fridge[0] = (byte) 0x84;
		openFridge();
		// a set point of one's own ends smart mode
		pick(screen.coldTempItem, 0);
		assertEquals("80 00 00 2 -18", state());
		// Position 2 of the freezer list gives -17, while position 0 of the cold list gave 2.
		pick(screen.freezerTempItem, 2);
		assertEquals("80 00 00 2 -17", state());
		assertEquals("2℃|-17℃|正常|10000", shown());
	}

	@Test
	public void aClosedColdRoomRefusesQuickChillRadarAndItsSetPoint() {
		// Bit 0 of d+17 set: the cold room is closed when the screen opens.
		fridge.fridge[4] = 1;
		openFridge();
		for (SlipButton slip : new SlipButton[] { screen.suLengSwitch, screen.leiDaSwitch }) {
			slide(slip, true);
			assertEquals("请先开启冷藏", latestToast());
			// Reset so the next latestToast cannot pass by reading the toast of the previous
			// switch.
			ShadowToast.reset();
		}
		screen.coldTempItem.performClick();
		assertEquals("请先开启冷藏", latestToast());
		assertEquals("--℃|-18℃|正常|00000", shown());
		// Refused before any list screen starts: nothing is queued to start.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Only the opening query was sent; none of the refused actions reached the terminal.
		assertEquals(1, commands.size());
	}

	@Test
	public void aReplyTheParserRejectsShowsAnEmptyState() {
		// With this set, the screen falls back to zeros instead of the fridge's values; setting it
		// back to 0 lets the next refresh show them again.
		fridge.uartReplyBytes = 20;
		openFridge();
		assertEquals("冷藏室温度： 0℃ 冷冻室温度： 0℃ ", screen.stateText.getText().toString());
		assertEquals("0℃|0℃|正常|10000", shown());
		fridge.uartReplyBytes = 0;
		screen.rightButton.performClick();
		awaitReply();
		assertEquals("5℃|-18℃|正常|10000", shown());
	}
}
