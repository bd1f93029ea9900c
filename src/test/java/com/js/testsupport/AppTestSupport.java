/*
 * Collects steps the Robolectric tests share. The app's answers come back through the main looper,
 * which Robolectric only runs when asked. So waitUntil idles the looper in a loop with short
 * sleeps until a condition holds or TIMEOUT_MS passes, and awaitReply and logInToDeviceList are
 * built on it. Started screens are followed through the application's queue of started intents:
 * nextStartedIntent takes the next one and openStarted builds and sets it up.
 */
package com.js.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixralin.view.SlipButton;
import com.js.activity.ApplicationEx;
import com.js.activity.DeviceListActivity;
import com.js.activity.LoginActivity;
import com.js.vandelo_domestic.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the Robolectric tests: waiting for the app's background threads, following started screens. */
public final class AppTestSupport {

	/**
	 * A test that never sees its condition fails after 20 seconds.
	 */
	private static final long TIMEOUT_MS = 20000;

	private AppTestSupport() {
	}

	/**
	 * ApplicationEx.getInstance() keeps the first Application it saw (one per process on a device), while Robolectric
	 * makes a new one for every test: points it at this test's application. Call it before a test drives the app.
	 */
	public static void useTestApplication() {
		try {
			// Reads the private static field by name; if it is renamed, the test stops with an
			// AssertionError.
			java.lang.reflect.Field instance = ApplicationEx.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, RuntimeEnvironment.getApplication());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// MainActivity polls the indoor air sensor every minute until it is destroyed, also when a test leaves it
		// open: unless a test points the setting at its own stand-in, the poll goes to a closed local port.
		System.setProperty("vandelo.airnut.url", "http://127.0.0.1:9/");
	}

	/** Clicks a dialog button and runs the message the dialog posts for it. */
	public static void clickDialogButton(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The click only posts the button's message; idle runs it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screens play R.raw sounds; Robolectric's MediaPlayer needs to be told what a data source holds. */
	public static void allowMediaPlayback() {
		// Every data source reports a 100 ms duration with no preparation delay, so playing R.raw
		// sounds does not fail.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Runs the main looper (where the app's handlers get their results) until the condition holds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			// Idles before checking, so a result already posted counts on the first pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so the looper runs once more past the deadline before
			// failing.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for: " + what);
			}
			try {
				// The 20 ms pause gives the app's background threads time to post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag before failing.
				Thread.currentThread().interrupt();
				fail("interrupted waiting for: " + what);
			}
		}
	}

	/** Waits until the latest dialog (the progress dialog a request shows) is closed: its reply has been handled. */
	public static void awaitReply() {
		// The latest dialog must be the one the awaited request opened: an earlier closed dialog
		// ends the wait at once, and if no dialog was ever shown, the wait times out.
		waitUntil("the reply", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The intent of the next screen the app started; fails when it started another one or none. */
	public static Intent nextStartedIntent(Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent from the queue, so each started screen is
		// consumed once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started, expected " + expected.getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Follows the app to the next screen it started and brings that screen up. */
	public static <T extends Activity> T openStarted(Class<T> expected) {
		return Robolectric.buildActivity(expected, nextStartedIntent(expected)).setup().get();
	}

	/** Logs the user in from the start screen (the cloud stand-in answers) and brings up the device list it opens. */
	public static DeviceListActivity logInToDeviceList(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.etLoginUserName)).setText(name);
		((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		// peek leaves the intent queued for openStarted to consume.
		waitUntil("the device list", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		DeviceListActivity list = openStarted(DeviceListActivity.class);
		// The adapter is set once the list of online appliances has arrived.
		waitUntil("the online appliances", () -> ((ListView) list.findViewById(R.id.listquery)).getAdapter() != null);
		return list;
	}

	/** Slides a switch (com.ixralin.view.SlipButton) on or off the way a finger does; its listener sees the change. */
	public static void slide(SlipButton slip, boolean on) {
		long time = SystemClock.uptimeMillis();
		// Down at x = 1; up at the right edge minus 1 for on, or at 0 for off.
		slip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, on ? slip.getWidth() - 1 : 0, 1, 0));
	}

	/** Whether a SlipButton shows on (it has no getter). */
	public static boolean isOn(SlipButton slip) {
		try {
			// Reads the private field by name, since the switch offers no getter.
			java.lang.reflect.Field checked = SlipButton.class.getDeclaredField("checked");
			checked.setAccessible(true);
			return checked.getBoolean(slip);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}
}
