/*
 * Drives LoginActivity through Robolectric against a CloudServer started for each test, whose url
 * is put in the vandelo.cloud.url system property. Tests type into the form and click. They then
 * poll until the user field is visible again before checking toasts, dialogs, started intents,
 * saved preferences and ApplicationEx state. openLogin is package-visible because FamilyModeTest
 * starts its flows from the same start screen.
 */
package com.js.activity;

import static com.js.testsupport.AppTestSupport.clickDialogButton;
import static com.js.testsupport.AppTestSupport.latestDialog;
import static com.js.testsupport.AppTestSupport.latestToast;
import static com.js.testsupport.AppTestSupport.nextStartedIntent;
import static com.js.testsupport.AppTestSupport.useTestApplication;
import static com.js.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.cloud.CloudServer;

/** Logging in from the start screen against the cloud stand-in, saved users, the network dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * A fresh server per test, so users added in one test are not seen in another.
	 */
	private CloudServer cloud;

	@Before
	public void startCloud() throws Exception {
		useTestApplication();
		cloud = new CloudServer().start();
		// Set before any activity is built, so each login in the test goes to this server.
		System.setProperty("vandelo.cloud.url", cloud.url());
	}

	@After
	public void stopCloud() {
		cloud.stop();
	}

	/**
	 * Builds and resumes a new start screen; each call reads the saved users again.
	 */
	static LoginActivity openLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types the user (the watcher may fill or clear the password), then the password, and logs in. */
	static void logIn(LoginActivity login, String name, String password, boolean remember) {
		login.usernameEdit.setText(name);
		// Set after the name, so the typed password replaces whatever the name's watcher filled
		// in.
		login.passwordEdit.setText(password);
		login.rememberCheck.setChecked(remember);
		login.loginButton.performClick();
		// Waits for the user field to be visible again, which is how a test knows the request has
		// ended; the wait ends at once if the field never hid.
		waitUntil("the login result", () -> login.usernameEdit.getVisibility() == View.VISIBLE);
	}

	@Test
	public void loginStoresTheApplianceListAndOpensTheDeviceList() {
		// A session cookie set beforehand; the final assertions check that the login reply leaves
		// it unchanged.
		ApplicationEx.getInstance().saveCookieStore("ASP.NET_SessionId=s1;");
		LoginActivity login = openLogin();
		logIn(login, "alice", "alice123", false);

		nextStartedIntent(DeviceListActivity.class);
		ArrayList list = ApplicationEx.getApplianceList(login);
		assertEquals(3, list.size());
		Map washer = (Map) list.get(1);
		assertEquals("洗衣机", washer.get("NAME"));
		assertEquals("WM000001", washer.get("CODE"));
		assertEquals("2", washer.get("CHANNELID"));
		assertEquals("3", washer.get("TYPE"));
		SharedPreferences prefs = login.getSharedPreferences(login.getPackageName(), Context.MODE_PRIVATE);
		assertEquals("TERM0001", prefs.getString("sn", ""));
		// UserId holds the session the server gave alice, and id holds her user id.
		assertEquals(cloud.sessionOf("alice"), prefs.getString("UserId", ""));
		assertEquals(cloud.user("alice").id, prefs.getString("id", ""));
		// The default here is true, so the assertion passes only if false was actually stored.
		assertFalse(prefs.getBoolean("FamilyMode", true));
		// the reply sets no cookie, so the session cookie stays; the password is not kept in plain text
		assertEquals("ASP.NET_SessionId=s1;", ApplicationEx.getInstance().getCookieStore());
		assertFalse(prefs.contains("password"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		LoginActivity login = openLogin();
		login.usernameEdit.setText("");
		login.passwordEdit.setText("alice123");
		login.loginButton.performClick();
		// The empty name is refused locally, before any request.
		assertEquals(login.getString(R.string.the_user_name_cannot_be_empty), latestToast());
		login.usernameEdit.setText("alice");
		login.passwordEdit.setText("");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.password_can_not_be_empty), latestToast());

		logIn(login, "alice", "wrong-password", false);
		// The server's refusal text is shown as is; the form stays editable and nothing is
		// started.
		assertEquals("用户标识无效[3]", latestToast());
		assertEquals(View.GONE, login.usernameHint.getVisibility());
		assertEquals(View.VISIBLE, login.passwordEdit.getVisibility());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The same screen still logs in after the refusal.
		logIn(login, "alice", "alice123", false);
		nextStartedIntent(DeviceListActivity.class);
	}

	@Test
	public void savedUsersFillPickAndDelete() {
		cloud.addUser("bob", "bob12345", "TERM0001");
		// bob is saved without his password; alice is saved last and with it.
		logIn(openLogin(), "bob", "bob12345", false);
		logIn(openLogin(), "alice", "alice123", true);

		// the last user comes back with the remembered password; a user saved without it gets none
		LoginActivity login = openLogin();
		assertEquals("alice", login.usernameEdit.getText().toString());
		assertEquals("alice123", login.passwordEdit.getText().toString());
		assertTrue(login.rememberCheck.isChecked());
		// Typing a saved name without a remembered password clears the password and the check.
		login.usernameEdit.setText("bob");
		assertEquals("", login.passwordEdit.getText().toString());
		assertFalse(login.rememberCheck.isChecked());

		login.dropdownButton.performClick();
		// Names are listed in the order they were saved, so item 1 is alice.
		assertArrayEquals(new String[] { "bob", "alice" }, login.userNames);
		shadowOf(latestDialog()).clickOnItem(1);
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("alice", login.usernameEdit.getText().toString());
		assertEquals("alice123", login.passwordEdit.getText().toString());

		login.deleteButton.performClick();
		shadowOf(latestDialog()).clickOnItem(1);
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertArrayEquals(new String[] { "bob" }, login.userNames);
		// Deleting the shown user clears the name field and forgets that user.
		assertEquals("", login.usernameEdit.getText().toString());
		assertFalse(login.hasSavedUser("alice"));
	}

	@Test
	public void wirelessSettingsAndTheNoNetworkDialogs() {
		Context context = RuntimeEnvironment.getApplication();
		LoginActivity login = openLogin();
		login.settingsButton.performClick();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network disconnected, so the login finds no network.
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		login.usernameEdit.setText("alice");
		login.passwordEdit.setText("alice123");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.did_not_detect_a_network), shadowOf(latestDialog()).getMessage());
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(login).getNextStartedActivity();
		assertEquals("android.settings.WIRELESS_SETTINGS", settings.getAction());
		// The form stays visible, since no request was sent.
		assertEquals(View.VISIBLE, login.usernameEdit.getVisibility());

		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		// Cleared so that latestDialog returns the family-mode dialog and not the earlier one.
		ShadowAlertDialog.reset();
		// With Wi-Fi off, family mode asks for the home network instead of scanning.
		login.modeButton.performClick();
		assertEquals(login.getString(R.string.please_connect_the_home_network), shadowOf(latestDialog()).getMessage());
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}
}
