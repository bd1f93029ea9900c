/*
 * Drives the push feature end to end under Robolectric against a local PushServer whose host and
 * port go into system properties before any push service runs. Each test either slides the
 * settings switch or enables push through PushManager, builds the service the app asked the system
 * to start, and then sends messages through the server. It checks the results in the message list,
 * its tabs, the detail screen and the app's SQLite message table. Some tests skip the server and
 * feed the list by broadcast instead. Background work is awaited with waitUntil or by idling the
 * main looper before each assertion.
 */
package com.ixralin.push;

import static com.js.testsupport.AppTestSupport.latestDialog;
import static com.js.testsupport.AppTestSupport.openStarted;
import static com.js.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalia.push.PushManager;
import com.fentalia.push.ServerPushService;
import com.js.activity.MoreSettingsActivity;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.push.PushServer;

/** The push screens: settings switch, message list with its tabs, the detail screen, logos. */
@RunWith(RobolectricTestRunner.class)
public class PushScreensTest {

	/**
	 * A new server is started for every test and stopped after it; openStreams counts the push
	 * clients connected to it at that moment.
	 */
	private PushServer push;
	/**
	 * Set only by runStartedService. Teardown destroys it when a test leaves it running, so a test
	 * that destroys it itself must set it back to null.
	 */
	private ServiceController<ServerPushService> service;
	private Application app;

	@Before
	public void startStandIn() throws Exception {
		// The port is only known once the server runs, so the properties below are set from
		// getPort after it starts and before any service is built.
		push = PushServer.start(0, 0);
		// The push client is expected to connect to this host and port; the openStreams counts
		// asserted in the tests depend on it.
		System.setProperty("vandelo.push.host", "127.0.0.1");
		System.setProperty("vandelo.push.port", String.valueOf(push.getPort()));
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopPush() {
		// Null when the test never started the service or already destroyed it.
		if (service != null) {
			service.destroy();
		}
		// Runs whether or not a service was created, so every test releases the server's port.
		push.stop();
	}

	/** Slides the switch to the right (on) or to the left (off), as a finger does. */
	private static void slide(View view, boolean on) {
		// The x coordinate alone decides the side: 70 lands on the right half for on and 10 on the
		// left for off, both at y 10. Down and up fall at the same point 50 ms apart, so the
		// switch sees a touch on one side rather than a drag.
		float x = on ? 70 : 10;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
	}

	/** What the system does with the service the app asked for. */
	private void runStartedService() {
		// Robolectric only records startService calls, so this builds the service from the exact
		// intent the app passed and runs create and then startCommand with flags 0 and start id 1,
		// as the system would. It consumes that recorded start, so a later check for a start
		// request sees only newer ones.
		service = Robolectric.buildService(ServerPushService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);
	}

	@Test
	public void settingsSwitchStartsAndStopsThePushService() {
		PushSettingActivity settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		View pushSwitch = settings.findViewById(R.id.pushFlag);
		// On a fresh install the switch shows off, so sliding it off must not request a start.
		slide(pushSwitch, false);
		assertNull("the switch shows off: sliding it off changes nothing", shadowOf(app).getNextStartedService());
		slide(pushSwitch, true);
		assertTrue(PushManager.isPushEnabled(app));
		// The enabled flag is saved before the service runs; the service still has to be built
		// here before it can connect.
		runStartedService();
		waitUntil("the push client opens its stream on the stand-in", () -> push.openStreams() == 1);

		// A second settings screen reads the saved flag and shows on, which is why sliding it on
		// again requests nothing.
		PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		pushSwitch = again.findViewById(R.id.pushFlag);
		slide(pushSwitch, true);
		assertNull("the switch shows the saved on: sliding it on changes nothing", shadowOf(app).getNextStartedService());
		slide(pushSwitch, false);
		assertFalse(PushManager.isPushEnabled(app));
		// Disabling push calls stopService, which Robolectric records but does not carry out, so
		// the test destroys the service itself and clears the field so that teardown does not
		// destroy it twice.
		assertEquals(ServerPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		service = null;
		waitUntil("the push client leaves the stand-in", () -> push.openStreams() == 0);
	}

	/** The tab whose title is text: the clickable view around its label. */
	private static View tab(PushListMainActivity list, String text) {
		// Climbs from the label to the first ancestor with a click listener. If the title is not
		// found, findText returns null and the loop ends in a NullPointerException.
		View view = findText(list.tabBar, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose text equals the
	 * given string, or null. contentEquals compares the characters, so styled text still matches.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The unread badge of tab 全部: the view beside the tab's icon and title. */
	private static boolean badgeShown(PushListMainActivity list) {
		// Relies on the tab layout: the label's parent holds the icon and title, and that holder's
		// parent keeps the badge as its second child.
		View content = (View) findText(list.tabBar, "全部").getParent();
		return ((ViewGroup) content.getParent()).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	private static String rowTitle(ListView rows, int position) {
		// Builds the list's child views so getChildAt finds them; positions are indexes among the
		// rows built, which matches adapter positions while the list is unscrolled.
		shadowOf(rows).populateItems();
		return ((TextView) rows.getChildAt(position).findViewById(R.id.title)).getText().toString();
	}

	private int storedCount(String where) {
		// Opens the app's own database for each call and closes it afterwards. The where text is
		// appended as raw SQL, so callers pass a whole condition.
		SQLiteDatabase db = PushDatabase.openDatabase(app);
		try (Cursor cursor = db.rawQuery("SELECT _id FROM message WHERE " + where, null)) {
			return cursor.getCount();
		} finally {
			db.close();
		}
	}

	@Test
	public void messageListShowsReadsDeletesAndClearsMessages() {
		// Enters the list the way a user does, from the More settings screen, so that screen's
		// click handler is exercised too.
		MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
		more.findViewById(R.id.more_push_messages).performClick();
		PushListMainActivity list = openStarted(PushListMainActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listpushview);
		// The 设置 tab opens the settings screen, and switching push on there makes the app request
		// the service start.
		tab(list, "设置").performClick();
		slide(openStarted(PushSettingActivity.class).findViewById(R.id.pushFlag), true);
		runStartedService();
		waitUntil("the push client opens its stream", () -> push.openStreams() == 1);

		// Arguments: message id, title, two texts and the page content; the last, empty argument
		// means the message has no logo.
		push.send("M1", "滤网提醒", "请清洗滤网", "滤网已使用 300 小时", "");
		waitUntil("the first message shows", () -> rows.getAdapter().getCount() == 1);
		push.send("M2", "电费账单", "本月电费 86 元", "<p>本月用电 150 度</p>", "");
		// Newest messages go first, so M2 takes row 0 once it arrives.
		waitUntil("the second message shows on top", () -> rows.getAdapter().getCount() == 2);
		assertEquals("电费账单", rowTitle(rows, 0));
		// Status 0 marks a stored message as unread; both are unread until one is opened.
		assertEquals(2, storedCount("Status = 0"));

		// Opening a row shows its title and loads the HTML content into the WebView, and it sets
		// Status to 1 for that message only.
		shadowOf(rows).performItemClick(0);
		PushMainActivity detail = openStarted(PushMainActivity.class);
		assertEquals("电费账单", ((TextView) detail.findViewById(R.id.Title)).getText().toString());
		assertEquals("<p>本月用电 150 度</p>",
				shadowOf((WebView) detail.findViewById(R.id.pushWebView)).getLastLoadDataWithBaseURL().data);
		assertEquals(1, storedCount("msgId = 'M2' AND Status = 1"));

		// The 未读 tab now holds only M1, and the badge on 全部 stays visible while any message is
		// unread.
		tab(list, "未读").performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("滤网提醒", rowTitle(rows, 0));
		assertTrue(badgeShown(list));
		shadowOf(rows).performItemClick(0);
		openStarted(PushMainActivity.class);
		// Opening M1 from the unread tab removes it from that tab at once and hides the badge,
		// with no reload needed.
		assertEquals("read, it leaves the unread tab", 0, rows.getAdapter().getCount());
		assertFalse(badgeShown(list));
		tab(list, "已读").performClick();
		// Both messages are read now, so the 已读 tab lists both.
		assertEquals(2, rows.getAdapter().getCount());

		// A long press switches the rows into delete mode; rebuilding the rows is needed before
		// the row's delete button can be found and clicked.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		shadowOf(rows).populateItems();
		rows.getChildAt(0).findViewById(R.id.tvDelete).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		// Deleting a row also removes its stored message, not just the row.
		assertEquals(0, storedCount("msgId = 'M2'"));

		tab(list, "全部").performClick();
		assertEquals(1, rows.getAdapter().getCount());
		// The right button clears the list only after the dialog is confirmed; the clearing runs
		// on the main looper, hence the idle before checking.
		list.findViewById(R.id.RightButton).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows.getAdapter().getCount());
		// The always-true condition counts every stored message.
		assertEquals(0, storedCount("1 = 1"));
	}

	@Test
	public void messageLogoLoadsFromItsUrl() {
		// Enables push and registers corp 1000, app AC directly, without the settings screen;
		// runStartedService then builds the service this requested.
		PushManager.setPushEnabled(app, true);
		PushManager.register(app, "1000", "1000", "AC", "");
		runStartedService();
		PushListMainActivity list = Robolectric.buildActivity(PushListMainActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listpushview);
		waitUntil("the push client opens its stream", () -> push.openStreams() == 1);

		// The logo URL comes from the server and serves a 64-pixel image, so a bitmap 64 wide
		// proves the row shows the downloaded picture and not a default.
		push.send("L1", "新品上市", "变频空调", "http://127.0.0.1:1/new.html", push.logoUrl("ff8800", 64));
		waitUntil("the message shows", () -> rows.getAdapter().getCount() == 1);
		shadowOf(rows).populateItems();
		ImageView logo = (ImageView) rows.getChildAt(0).findViewById(R.id.imgLogo);
		// Also waits until no layout is pending, which shows the row was laid out again once the
		// image was set.
		waitUntil("the row is laid out again with the logo", () -> logo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64 && !logo.isLayoutRequested());
	}

	/** The broadcast the push service sends for a message of corp 1000 / app AC. */
	private void broadcast(String msgId, String title) {
		// The action carries corp 1000 and app AC, localId is the message id prefixed with L, and
		// the extra holds the XML the list parses for msgId and title. Idling the main looper
		// delivers the broadcast to the list's receiver before the helper returns.
		app.sendBroadcast(new Intent("com.fentalia.push.1000.AC").putExtra("localId", "L" + msgId).putExtra("extra",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><data appId=\"AC\" msgId=\"" + msgId + "\"><title>" + title + "</title></data>"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsShowTheirOwnMessagesAndClearOnlyThose() {
		PushListMainActivity list = Robolectric.buildActivity(PushListMainActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listpushview);
		// Waiting for the initial load keeps its result from replacing the rows that the
		// broadcasts below add.
		waitUntil("the stored messages are loaded", () -> !list.loading);
		broadcast("R1", "一");
		broadcast("R2", "二");
		// R2 is newest and sits at row 0, so position 1 opens R1 and marks it read.
		shadowOf(rows).performItemClick(1);
		assertEquals(1, storedCount("msgId = 'R1' AND Status = 1"));

		tab(list, "已读").performClick();
		broadcast("R3", "三");
		// The read tab keeps showing only R1, since the new R3 arrives unread.
		assertEquals("a new message is unread: not in the read tab", 1, rows.getAdapter().getCount());
		tab(list, "未读").performClick();
		assertEquals(2, rows.getAdapter().getCount());
		// The unread tab holds R2 and R3, with the newer R3 first.
		assertEquals("三", rowTitle(rows, 0));

		list.findViewById(R.id.RightButton).performClick();
		// Dismissing the clear dialog with the negative button leaves every row.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows.getAdapter().getCount());
		list.findViewById(R.id.RightButton).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows.getAdapter().getCount());
		// Clearing while the unread tab is shown deletes only unread messages, so R1 survives and
		// shows alone under 全部.
		assertEquals("only the read message is left", 1, storedCount("1 = 1"));
		tab(list, "全部").performClick();
		assertEquals("一", rowTitle(rows, 0));
		assertEquals(1, rows.getAdapter().getCount());

		// a broadcast without localId: opened from the list, its stored row is marked read
		app.sendBroadcast(new Intent("com.fentalia.push.1000.AC").putExtra("extra",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><data msgId=\"R4\"><title>四</title></data>"));
		shadowOf(Looper.getMainLooper()).idle();
		// The new R4 is newest and sits at row 0; opening it still marks its stored row read
		// although the broadcast had no localId.
		shadowOf(rows).performItemClick(0);
		assertEquals(1, storedCount("msgId = 'R4' AND Status = 1"));
	}

	@Test
	public void pageQuestionsWaitForTheUsersAnswer() {
		// openFlag 1 with a title and content opens the detail screen directly, without a stored
		// message.
		PushMainActivity detail = Robolectric.buildActivity(PushMainActivity.class, new Intent().putExtra("openFlag", 1)
				.putExtra("msgTitle", "活动").putExtra("msgContent", "<p>报名</p>")).setup().get();
		WebView page = (WebView) detail.findViewById(R.id.pushWebView);
		WebChromeClient chrome = shadowOf(page).getWebChromeClient();
		List<JsResult> answered = new ArrayList<>();
		// The callback adds a result to the list only once the page's prompt is confirmed or
		// cancelled, so an empty list means nothing answered it yet.
		chrome.onJsPrompt(page, "about:blank", "人数", "1", new JsPromptResult(answered::add));
		assertTrue("the prompt is not answered for the user", answered.isEmpty());
		JsResult question = new JsResult(answered::add);
		chrome.onJsConfirm(page, "about:blank", "确定报名？", question);
		assertTrue("the question waits for the user", answered.isEmpty());
		// The confirm question shows as a dialog; its negative button cancels the JsResult, which
		// Robolectric's shadow records.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("Cancel cancels it", shadowOf(question).wasCancelled());
	}
}
