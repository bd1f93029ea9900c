/*
 * Robolectric tests for receiving push messages. One test runs the real push service against a
 * local PushServer stub and follows a message from the socket to a notification, a stored row and
 * the detail screen. The other feeds raw reads straight to NioPushThread.handleIncoming and checks
 * the broadcasts, notifications and rows. stored() reads the message table as the record of what
 * was kept, and receive() returns the newest broadcast or null. The server is found through system
 * properties, which must be set before the service starts.
 */
package com.fentalia.push;

import static com.js.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixralin.push.PushDatabase;
import com.ixralin.push.PushMainActivity;
import com.js.vandelo_domestic.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.push.PushServer;

/** Receiving push messages: the service's stream client, the stanza rules, the notification and the store. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Stored rows as "msgId|Title|Abstract|Content|Type|Logo|Status", oldest first. */
	private String stored() {
		SQLiteDatabase db = PushDatabase.openDatabase(app);
		StringBuilder rows = new StringBuilder();
		// Ordering by _id lists rows in insertion order, so endsWith checks look at the latest
		// message.
		try (Cursor c = db.rawQuery("SELECT msgId, Title, Abstract, Content, Type, Logo, Status FROM message ORDER BY _id", null)) {
			while (c.moveToNext()) {
				rows.append(c.getString(0)).append('|').append(c.getString(1)).append('|').append(c.getString(2)).append('|')
						.append(c.getString(3)).append('|').append(c.getString(4)).append('|').append(c.getString(5)).append('|')
						.append(c.getInt(6)).append('\n');
			}
		} catch (RuntimeException noTableYet) {
			// the table is made with the first stored message
		} finally {
			db.close();
		}
		return rows.toString();
	}

	@Test
	public void stanzaFromTheServerIsNotifiedStoredOnceAndOpened() throws Exception {
		PushServer push = PushServer.start(0, 0);
		System.setProperty("vandelo.push.host", "127.0.0.1");
		System.setProperty("vandelo.push.port", String.valueOf(push.getPort()));
		// Push is enabled and the app is registered first. The service is then built from the
		// start request that registration made.
		PushManager.setPushEnabled(app, true);
		PushManager.register(app, "1000", "1000", "AC", "");
		ServiceController<ServerPushService> service = Robolectric.buildService(ServerPushService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		try {
			waitUntil("the push client opens its stream", () -> push.openStreams() == 1);
			assertEquals(1, push.send("S1", "滤网提醒", "请清洗滤网", "<p>滤网已使用 300 小时</p>", ""));
			waitUntil("the message is stored", () -> stored().length() > 0);
			// Missing fields come back as empty strings rather than null: Logo is empty, Type
			// reads text and Status starts at 0.
			assertEquals("S1|滤网提醒|请清洗滤网|<p>滤网已使用 300 小时</p>|text||0\n", stored());
			Notification notification = notifications().get(0);
			assertEquals("滤网提醒", shadowOf(notification).getContentTitle());
			assertEquals("请清洗滤网", shadowOf(notification).getContentText());

			// The same msgId sent again is notified again, but the row count checked later shows
			// it is not stored twice.
			push.send("S1", "滤网提醒", "请清洗滤网", "<p>滤网已使用 300 小时</p>", "");
			waitUntil("the repeated message is notified", () -> notifications().size() == 2);

			// Firing the PendingIntent and idling the looper starts the detail activity, which
			// shows the title and the HTML content.
			notification.contentIntent.send();
			shadowOf(Looper.getMainLooper()).idle();
			Intent tap = shadowOf(app).getNextStartedActivity();
			assertEquals(PushMainActivity.class.getName(),
					app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
			PushMainActivity detail = Robolectric.buildActivity(PushMainActivity.class, tap).setup().get();
			assertEquals("滤网提醒", ((TextView) detail.findViewById(R.id.Title)).getText().toString());
			assertEquals("<p>滤网已使用 300 小时</p>",
					shadowOf((WebView) detail.findViewById(R.id.pushWebView)).getLastLoadDataWithBaseURL().data);
			assertTrue("opened from the notification it is read", stored().endsWith("|1\n"));

			// a stanza in the same read as a stream header is not lost
			push.sendStanza("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" id=\"2\">"
					+ "<message><data msgId=\"S2\"><title>停电通知</title><abstract>明天停电</abstract></data></message>");
			waitUntil("the message after the header is stored", () -> stored().endsWith("S2|停电通知|明天停电||||0\n"));
			// Two rows in all: S1 once despite its repeat, plus S2.
			assertEquals("the repeated msgId is not stored again", 2, stored().split("\n").length);
		} finally {
			// Cleanup runs even when a wait times out, so later tests find no leftover server or
			// service.
			service.destroy();
			push.stop();
		}
	}

	/** Hands one read of the stream to the client's stanza handler, as the service's read loop does. */
	private Intent receive(NioPushThread client, String read) {
		byte[] bytes = read.getBytes(StandardCharsets.UTF_8);
		// Counting broadcasts before the read lets the helper return only one that this read sent.
		int before = shadowOf(app).getBroadcastIntents().size();
		client.handleIncoming(bytes, bytes.length);
		// Idling the main looper runs anything the handler posted before the helper looks at the
		// broadcasts.
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.size() > before ? sent.get(sent.size() - 1) : null;
	}

	@Test
	public void stanzaVariantsTheClientAccepts() {
		ServerPushService service = Robolectric.buildService(ServerPushService.class).create().get();
		NioPushThread client = new NioPushThread(service, service, "");

		// short names and defaults: corp 1000, app AC, the detail screen, the mail icon; stored under its msgId
		Intent brief = receive(client, "<message><data msgId=\"A1\"><t>停电通知</t><a>明天停电</a><c type=\"html\" logo=\"http://x/l.png\">"
				+ "8:00-12:00</c></data></message>");
		assertEquals("com.fentalia.push.1000.AC", brief.getAction());
		// The extra carries the data element alone, written out again after an XML declaration,
		// with its attributes and child text kept.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><data msgId=\"A1\"><t>停电通知</t><a>明天停电</a>"
				+ "<c type=\"html\" logo=\"http://x/l.png\">8:00-12:00</c></data>", brief.getStringExtra("extra"));
		// Only the length of localId is checked, not its content.
		assertEquals(32, brief.getStringExtra("localId").length());
		Notification mail = notifications().get(0);
		assertEquals("停电通知", shadowOf(mail).getContentTitle());
		assertEquals(android.R.drawable.sym_action_email, mail.icon);
		assertEquals("com.ixralin.push.PushMainActivity", shadowOf(mail.contentIntent).getSavedIntent().getAction());
		// The short tags t, a and c fill the title, abstract and content columns, and c's type and
		// logo attributes fill Type and Logo.
		assertEquals("A1|停电通知|明天停电|8:00-12:00|html|http://x/l.png|0\n", stored());

		// a message without msgId is stored each time
		String noId = "<message corpId=\"1000\"><data appId=\"AC\"><title>T</title></data></message>";
		receive(client, noId);
		receive(client, noId);
		// A1 plus the two copies makes three notifications, and both copies are stored with the
		// title alone.
		assertEquals(3, notifications().size());
		assertTrue(stored().endsWith("A1|停电通知|明天停电|8:00-12:00|html|http://x/l.png|0\n|T|||||0\n|T|||||0\n"));

		// corp, app, screen and icon named by the stanza: another broadcast, not stored by the app's receiver
		Intent other = receive(client, "<message corpId=\"2000\" notifyView=\"x.y.Z\" notifyLogo=\"com.js.vandelo_domestic:drawable/push_msg_logo\">"
				+ "<data appId=\"XY\" msgId=\"B1\"><title>T</title></data></message>");
		assertEquals("com.fentalia.push.2000.XY", other.getAction());
		Notification named = null;
		for (Notification posted : notifications()) {
			// Keeps the last notification whose icon is not the mail default, which is the one
			// from this stanza.
			named = posted.icon != android.R.drawable.sym_action_email ? posted : named;
		}
		// notifyLogo names a drawable as package:type/name, which resolves to the app's own
		// resource id.
		assertEquals(R.drawable.push_msg_logo, named.icon);
		assertEquals("x.y.Z", shadowOf(named.contentIntent).getSavedIntent().getAction());
		assertEquals(3, stored().split("\n").length);

		// reads that are not exactly one <message>: iq, presence, a cut stanza, text after it, two in one read
		String stanza = "<message><data msgId=\"C1\"><title>T</title></data></message>";
		// Each read must be ignored whole, with no broadcast and, as the count after the loop
		// shows, no notification, even when the read begins with a complete message.
		for (String read : new String[] {"<iq type=\"result\" id=\"heart\"/>", "<presence/>", stanza.substring(0, 30),
				stanza + "<iq/>", stanza + stanza}) {
			assertNull(read, receive(client, read));
		}
		assertEquals(4, notifications().size());
	}
}
