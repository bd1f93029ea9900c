/*
 * Drives the family-mode screens through Robolectric against a LanTerminal server bound to
 * loopback addresses of a per-process /24 network. setUp fakes the phone's Wi-Fi (its address, a
 * DHCP lease and four nearby access points) and starts one terminal at host .2. Helpers then
 * follow the app from the start screen to the terminal list, tap the found terminal and build each
 * activity from the intent the app started. Scanning and commands run on background threads, so
 * every step polls with waitUntil before asserting. Assertions read both the screens and what the
 * terminal recorded in lan.terminal.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralin.view.SlipButton;
import com.js.icebox.activity.ICEMainActivity;
import com.js.vandelo_domestic.R;
import com.js.washer.activity.WasherActivity;

import java.io.Serializable;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.terminal.LanTerminal;

/**
 * Family mode against the terminal stand-in on loopback: finding the LAN terminal, connecting to it and running
 * its appliances; setting it up (终端设置, OperateCode "1"; add device, OperateCode "2").
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyModeTest {

	/**
	 * The terminal the app talks to; a test may stop it and assign a new one, and tearDown stops
	 * whichever is current.
	 */
	private LanTerminal lan;
	/**
	 * Every terminal list a test built, so tearDown can end each list's search even when an
	 * assertion failed first.
	 */
	private final ArrayList<ActivityController<TerminalListActivity>> lists = new ArrayList<>();

	// the home LAN of this test process: 127.X.Y.0/24 (X.Y from the process id, so test runs side by side do not
	// hear each other's discovery); the phone's lease is .1, the terminals are .2 and up, the broadcast .255
	private static final long PID = ProcessHandle.current().pid();
	/**
	 * Worked example: PID 70000 gives 70000 >> 8 = 273, 273 % 254 + 1 = 20, and 70000 & 255 = 112,
	 * so LAN is "127.20.112.". The + 1 keeps the second byte between 1 and 254.
	 */
	private static final String LAN = "127." + ((PID >> 8) % 254 + 1) + "." + (PID & 255) + ".";

	private static LanTerminal startTerminal(String serial, int host) throws Exception {
		// The terminal listens at LAN + host and hears discovery on LAN.255, so the app's
		// broadcast reaches it only if the DHCP lease below yields that same address.
		return new LanTerminal(LanTerminal.withAppliances(serial), LAN + host, LAN + 255, LanTerminal.SCAN_PORT).start();
	}

	// the phone on a home Wi-Fi: its address (only compared as text) and a DHCP lease whose broadcast address
	// (ipAddress | ~netmask) is LAN.255, where the stand-ins listen: no packet leaves 127.0.0.0/8
	private static void joinHomeWifi(String phoneAddress) throws Exception {
		// Each call replaces the shadowed connection and lease, so a test can move the phone to
		// another network after setUp.
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Home");
		shadowOf(info).setInetAddress(InetAddress.getByName(phoneAddress));
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		byte[] lease = InetAddress.getByName(LAN + 1).getAddress();
		// Worked example for PID 70000: the bytes 127, 20, 112, 1 read little-endian give
		// 0x0170147F.
		dhcp.ipAddress = ByteBuffer.wrap(lease).order(ByteOrder.LITTLE_ENDIAN).getInt(); // first byte lowest, as Android has it
		// Little-endian like the address, so its bytes are FF FF FF 00. Then ipAddress | ~netmask
		// = 0x0170147F | 0xFF000000 = 0xFF70147F, which reads back as 127.20.112.255.
		dhcp.netmask = 0x00FFFFFF; // 255.255.255.0
		shadowOf(wifi).setDhcpInfo(dhcp);
	}

	@Before
	public void setUp() throws Exception {
		useTestApplication();
		// The address contains 192.168.31, which the 终端设置 path requires (see
		// setupFormsRefuseBadInput).
		joinHomeWifi("192.168.31.20");
		// Host 2, so the terminal's address is LAN + 2, which the preference and map assertions
		// expect.
		lan = startTerminal("TERM0001", 2);
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// Row order matters to the tests: row 0 is the terminal's own access point (its SSID ends
		// with the serial), row 1 is WPA, row 2 is open, row 3 is WEP. The Wi-Fi list waits for
		// exactly these four.
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Vandelo-TERM0001", "00:11:22:33:44:01", "[ESS]", -40, 2412),
				ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
				ShadowScanResult.newInstance("Guest", "00:11:22:33:44:03", "[ESS]", -60, 2462),
				ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:04", "[WEP][ESS]", -70, 2472)));
	}

	@After
	public void tearDown() {
		for (ActivityController<TerminalListActivity> list : lists) {
			// Destroyed before the terminal stops, so no search round is still sending when the
			// next test binds its addresses.
			list.pause().stop().destroy(); // stops its search thread
		}
		lan.stop();
	}

	// follows the app to the terminal list it started (scanning); destroying it after the test ends the scan
	private TerminalListActivity followToTerminalList() {
		// The list is built from the intent the app queued, so its extras (such as the
		// OperateCode) are the ones the app chose.
		ActivityController<TerminalListActivity> list = Robolectric.buildActivity(TerminalListActivity.class,
				nextStartedIntent(TerminalListActivity.class)).setup();
		lists.add(list);
		return list.get();
	}

	// from the start screen's 家庭模式 button to the terminal list
	private TerminalListActivity openTerminalList() {
		LoginJobsTest.openLogin().modeButton.performClick();
		return followToTerminalList();
	}

	private static void tapTheTerminal(TerminalListActivity list) {
		// Polls because rows appear only after a scan round answers; tapping earlier would hit an
		// empty adapter.
		waitUntil("the terminal", () -> rows(list.listView) == 1);
		list.listView.performItemClick(null, 0, 0);
	}

	private static int rows(ListView list) {
		// A null adapter counts as zero rows. This lets waits tell "not scanned yet" (no adapter)
		// apart from "scanned and empty" only when they check the adapter itself.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static String rowText(ListView list, int position, int id) {
		// With a null convertView the adapter builds a fresh row, so the text is read even for
		// rows that are not laid out on screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// finds the terminal, taps it and follows the app to the device list
	private DeviceListActivity connect() {
		tapTheTerminal(openTerminalList());
		// Connecting runs off the main thread, so the device list is only started some time after
		// the tap.
		waitUntil("the connection", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		DeviceListActivity devices = openStarted(DeviceListActivity.class);
		// Three rows, one for each appliance that LanTerminal.withAppliances gives the terminal.
		waitUntil("the online appliances", () -> rows(devices.listView) == 3);
		return devices;
	}

	@Test
	public void scanListsTheTerminalAndARescanListsWhatAnswersNow() throws Exception {
		TerminalListActivity list = openTerminalList();
		waitUntil("the terminal", () -> rows(list.listView) == 1);
		assertEquals("TERM0001", rowText(list.listView, 0, R.id.info2));
		// Checks the whole stored map, including the address at host .2 and the terminal's actual
		// port.
		assertEquals("{SERIAL=TERM0001, RemoteAddress=" + LAN + "2, IsConSvr=1, Version=1.0, RemotePort=" + lan.port()
				+ ", NAME=" + list.getString(R.string.intelligent_terminal) + "}", ApplicationEx.getTerminalList(list).get(0).toString());

		// another terminal in its place: a rescan lists what answers now
		lan.stop();
		// A different serial at host 3, so the rescan's result differs in both the row text and
		// the stored address.
		LanTerminal other = startTerminal("TERM0002", 3);
		try {
			list.rightButton.performClick();
			// Waits on the text rather than the row count, since the count is 1 both before and
			// after the rescan.
			waitUntil("the other terminal", () -> "TERM0002".equals(rowText(list.listView, 0, R.id.info2)));
			assertEquals(1, rows(list.listView));
			assertTrue(ApplicationEx.getTerminalList(list).get(0).toString().contains("RemoteAddress=" + LAN + "3,"));
		} finally {
			other.stop();
		}
	}

	@Test
	public void threeUnansweredScanRoundsEmptyTheList() {
		lan.stop();
		TerminalListActivity list = openTerminalList();
		// each round waits 15 x 300 ms for answers; the third silent one empties the list
		waitUntil("an emptied list", () -> list.listView.getAdapter() != null);
		assertEquals(0, rows(list.listView));
		// The search dialog is closed once the list is emptied.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// No answer leaves the stored terminal list null rather than an empty list.
		assertEquals(null, ApplicationEx.getTerminalList(list));
	}

	@Test
	public void connectStoresTheApplianceListAndOpensTheDeviceList() {
		DeviceListActivity devices = connect();
		// Row 1 is the second appliance (the washer, 洗衣机); rows keep the terminal's appliance
		// order.
		assertEquals("洗衣机", rowText(devices.listView, 1, R.id.info1));
		SharedPreferences prefs = devices.getSharedPreferences(devices.getPackageName(), Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("FamilyMode", false));
		assertEquals("TERM0001", prefs.getString("sn", ""));
		assertEquals(LAN + 2, prefs.getString("remoteAddress", ""));
		assertEquals(lan.port(), prefs.getInt("remotePort", 0));
		// The third appliance as the app stored it: its code, channel, type and name.
		assertEquals("{CODE=RF000001, CHANNELID=3, TYPE=4, NAME=冰箱}", ApplicationEx.getApplianceList(devices).get(2).toString());
	}

	@Test
	public void connectToATerminalWithoutCloudSetsItsClockFirst() {
		// "0" marks a terminal that is not connected to the cloud; its clock starts two hours
		// (7200 s) behind.
		lan.terminal.connSvr = "0";
		lan.terminal.clockOffsetSeconds = -7200;
		connect();
		// After connecting, the terminal's clock is within 5 s of the phone's, so the app has set
		// it.
		assertTrue(Math.abs(lan.terminal.clockOffsetSeconds) < 5);
		int set = lan.terminal.commands.indexOf("CMD_DEVTIME_SET");
		// The time is set immediately before the appliance list is asked for, not after.
		assertEquals("CMD_APPLIANCE_LIST", lan.terminal.commands.get(set + 1));
	}

	@Test
	public void airConditionerSwitchesOnOverTheLan() {
		DeviceListActivity devices = connect();
		allowMediaPlayback();
		devices.listView.performItemClick(null, 0, 0);
		MainActivity main = openStarted(MainActivity.class);
		TextView state = (TextView) main.findViewById(R.id.tvAirConditionState);
		// The screen shows the off state together with the indoor reading 28 that the terminal
		// reports.
		String off = main.getString(R.string.power_off) + main.getString(R.string.indoor) + "28";
		waitUntil("the air conditioner's state", () -> state.getText().toString().contains(off));
		main.findViewById(R.id.RightButton).performClick();
		waitUntil("switched on", () -> state.getText().toString().contains(main.getString(R.string.power_on)));
		// The terminal recorded the air conditioner's "switch" as "1".
		assertEquals("1", lan.terminal.appliance("1").ac.get("switch"));
	}

	// slides a switch of the appliance screens to on or off, as a finger does
	private static void slide(SlipButton slip, boolean on) {
		long now = SystemClock.uptimeMillis();
		// Down near the left edge; the up event at the full width means on and at 0 means off.
		// Both events share one timestamp.
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, on ? slip.getWidth() : 0, 1, 0));
	}

	@Test
	public void washerStartsOverTheLan() {
		DeviceListActivity devices = connect();
		allowMediaPlayback();
		// Position and id are both 1: the washer row.
		devices.listView.performItemClick(null, 1, 1);
		WasherActivity washer = openStarted(WasherActivity.class);
		TextView state = (TextView) washer.findViewById(R.id.Washer_tvAirConditionState);
		// Waits for the standby text (待机) before sliding, so the start acts on a loaded state.
		waitUntil("the washer's state", () -> state.getText().toString().contains("待机"));
		slide((SlipButton) washer.findViewById(R.id.Washer_item_start_star), true);
		waitUntil("the wash", () -> state.getText().toString().contains("洗涤"));
		// The terminal counts one start command.
		assertEquals(1, lan.terminal.appliance("2").washerStarted);
	}

	@Test
	public void fridgeQuickFreezesOverTheLan() {
		DeviceListActivity devices = connect();
		allowMediaPlayback();
		devices.listView.performItemClick(null, 2, 2);
		ICEMainActivity fridge = openStarted(ICEMainActivity.class);
		TextView freezer = (TextView) fridge.findViewById(R.id.ICEBox_Item_FreezerTemp_Value);
		// The state shows a freezer at -18 ℃ before quick freezing and -24 ℃ after.
		waitUntil("the fridge's state", () -> freezer.getText().toString().equals("-18℃"));
		slide((SlipButton) fridge.findViewById(R.id.ICEBox_SuDong), true);
		waitUntil("quick freezing", () -> freezer.getText().toString().equals("-24℃"));
		// The terminal holds -24 as the freezer set point.
		assertEquals(-24, lan.terminal.appliance("3").fridgeFreezerSet());
	}

	// 终端设置 on the start screen, the terminal, then a row of the set-up screen
	private void openSetup(int row) {
		// scanButton is the 终端设置 entry, which starts the terminal list with OperateCode "1".
		LoginJobsTest.openLogin().scanButton.performClick();
		tapTheTerminal(followToTerminalList());
		TerminalSetActivity setup = openStarted(TerminalSetActivity.class);
		((ListView) setup.findViewById(R.id.listquery)).performItemClick(null, row, row);
	}

	private TerminalNetworkListActivity openNetworks() {
		openSetup(0);
		TerminalNetworkListActivity networks = openStarted(TerminalNetworkListActivity.class);
		// Four networks: exactly the scan results from setUp.
		waitUntil("the phone's Wi-Fi scan", () -> networks.networks.size() == 4);
		return networks;
	}

	@Test
	public void wifiSettingSendsAnOpenNetworkAtOnceAndAsksThePasswordOfOthers() {
		TerminalNetworkListActivity networks = openNetworks();
		ListView list = (ListView) networks.findViewById(R.id.listquery);

		// Row 2 is "Guest", an open network, so no password is asked and the setting is sent at
		// once.
		list.performItemClick(null, 2, 2);
		waitUntil("the Wi-Fi setting", () -> !lan.terminal.wifi.isEmpty());
		// The SSID travels Base64-encoded, the capabilities string goes as the id, and the
		// password is empty.
		assertEquals(Base64.getEncoder().encodeToString("Guest".getBytes()), lan.terminal.wifi.get("name"));
		assertEquals("NONE", lan.terminal.wifi.get("security"));
		assertEquals("[ESS]", lan.terminal.wifi.get("id"));
		assertEquals("", lan.terminal.wifi.get("passwd"));
		// prompt17 is the dialog that confirms the setting was sent.
		waitUntil("the done dialog", () -> networks.getString(R.string.prompt17).equals(shadowOf(latestDialog()).getMessage()));

		// Row 1 is "Home" (WPA2), which asks for a password in a dialog whose view is the
		// EditText.
		list.performItemClick(null, 1, 1);
		AlertDialog ask = latestDialog();
		((EditText) shadowOf(ask).getView()).setText("home-pass-1");
		clickDialogButton(ask, AlertDialog.BUTTON_POSITIVE);
		// Waits for the name to change from "Guest" to "Home", since the map is already non-empty.
		waitUntil("the WPA network", () -> Base64.getEncoder().encodeToString("Home".getBytes()).equals(lan.terminal.wifi.get("name")));
		assertEquals("home-pass-1", lan.terminal.wifi.get("passwd"));
		assertEquals("WPA", lan.terminal.wifi.get("security"));
		assertEquals("[WPA2-PSK-CCMP][ESS]", lan.terminal.wifi.get("id"));
	}

	@Test
	public void terminalPasswordIsSet() {
		// Row 1 of the set-up screen is the terminal password.
		openSetup(1);
		TerminalPasswordSetActivity form = openStarted(TerminalPasswordSetActivity.class);
		form.newPasswordEdit.setText("box-pass-88");
		form.confirmPasswordEdit.setText("box-pass-88");
		form.findViewById(R.id.RightButton).performClick();
		waitUntil("the password", () -> "box-pass-88".equals(lan.terminal.password));
		// The progress dialog closes when the terminal replies.
		waitUntil("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(form.getString(R.string.terminal_set_password_success), latestToast());

		// the terminal's refusal is shown with its text
		form.newPasswordEdit.setText("box-pass-88-and-more");
		form.confirmPasswordEdit.setText("box-pass-88-and-more");
		form.findViewById(R.id.RightButton).performClick();
		// Counts the second CMD_SET_PASSWORD, since the first one is already in the list.
		waitUntil("the refusal", () -> Collections.frequency(lan.terminal.commands, "CMD_SET_PASSWORD") == 2
				&& !ShadowDialog.getLatestDialog().isShowing());
		// The toast is the terminal's own refusal text (a limit of 16 characters), not a local
		// check, so the terminal keeps the old password.
		assertEquals("密码不能超过16位", latestToast());
		assertEquals("box-pass-88", lan.terminal.password);
	}

	// 添加设备 reads a barcode and opens the terminal list (OperateCode "2")
	private TerminalListActivity openAddDeviceList() {
		// The screen that starts the add-device flow (OperateCode "2").
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
		add.findViewById(R.id.btnScanDevice).performClick();
		Intent scan = nextStartedIntent(CaptureActivity.class);
		// Stored before the result comes back, because the result carries no data
		// (RESULT_CANCELED, null). The add screen must read the barcode from ApplicationEx.
		ApplicationEx.getInstance().saveBarcode("AC000777"); // what the capture screen stores
		shadowOf(add).receiveResult(scan, Activity.RESULT_CANCELED, null);
		return followToTerminalList();
	}

	// the terminal, then a maintenance row
	private void openMaintenance(int row) {
		tapTheTerminal(openAddDeviceList());
		PasswordBarcodeMaintenanceActivity maintenance = openStarted(PasswordBarcodeMaintenanceActivity.class);
		((ListView) maintenance.findViewById(R.id.listquery)).performItemClick(null, row, row);
	}

	@Test
	public void aTapBeforeARescanFindsTheTerminalLeavesTheListTappable() throws Exception {
		TerminalListActivity list = openAddDeviceList();
		// Waits until the first scan has found the terminal, so its row is present before the
		// rescan.
		waitUntil("the terminal", () -> rows(list.listView) == 1);
		lan.stop();
		list.rightButton.performClick(); // the rescan forgets the terminal; its row shows until the scan ends
		// The stored terminal list becomes null while the old row is still on screen.
		waitUntil("the forgotten terminal", () -> ApplicationEx.getTerminalList(list) == null);
		// A tap on that stale row starts nothing, because no terminal is stored.
		list.listView.performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// Same serial and host, so the next scan round finds it again; lan is reassigned so
		// tearDown stops this one.
		lan = startTerminal("TERM0001", 2);
		waitUntil("the terminal again", () -> ApplicationEx.getTerminalList(list) != null);
		list.listView.performItemClick(null, 0, 0);
		// Now the tap opens the maintenance screen for the found terminal.
		nextStartedIntent(PasswordBarcodeMaintenanceActivity.class);
	}

	@Test
	public void netPasswordWithAScannedSerialReachesTheTerminal() throws Exception {
		openMaintenance(0);
		InputTerminalSerialnoPasswordActivity form = openStarted(InputTerminalSerialnoPasswordActivity.class);
		// A system property holding the path of a QR image that encodes "TERM0001".
		System.setProperty("zxing.camera.image", AccountJobsTest.qrImage("TERM0001").getPath());
		((AudioManager) form.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		form.findViewById(R.id.btnScanSerialno).performClick();
		Intent scan = nextStartedIntent(CaptureActivity.class);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Starts the preview by hand with the preview view's holder; the capture screen finishes
		// once it has read a code.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		waitUntil("the serial to be read", capture::isFinishing);
		// The result has no data, yet the serial field is filled, so the form takes the serial
		// from elsewhere than the result intent.
		shadowOf(form).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertEquals("TERM0001", ((EditText) form.findViewById(R.id.etTerminalSerialno)).getText().toString());

		((EditText) form.findViewById(R.id.etTerminalPassword)).setText("net-pass-1");
		form.findViewById(R.id.RightButton).performClick();
		waitUntil("the net password", form::isFinishing);
		// The terminal recorded the net password.
		assertEquals("net-pass-1", lan.terminal.netPassword);
		assertEquals(form.getString(R.string.terminal_set_password_success), latestToast());
	}

	@Test
	public void barcodeWriteAddsTheApplianceToTheTerminal() {
		openMaintenance(1);
		BarcodeMaintenanceEquipmentActivity equipment = openStarted(BarcodeMaintenanceEquipmentActivity.class);
		ListView list = (ListView) equipment.findViewById(R.id.listquery);
		// Waits for the terminal's three appliances before adding one.
		waitUntil("the terminal's appliances", () -> rows(list) == 3);

		equipment.findViewById(R.id.RightButton).performClick();
		Intent started = nextStartedIntent(BarcodeMaintenanceActivity.class);
		// "4" is the next channel after the three that are there.
		assertEquals("4", started.getStringExtra("DEVICEID"));
		BarcodeMaintenanceActivity write = Robolectric.buildActivity(BarcodeMaintenanceActivity.class, started).setup().get();
		// The write screen is filled in with the barcode that the add flow saved.
		assertEquals("AC000777", write.barcodeInput.getText().toString());
		write.nameInput.setText("卧室空调");
		write.findViewById(R.id.RightButton).performClick();
		// Waits until the terminal knows the barcode, then checks the name stored under channel 4.
		waitUntil("the written barcode", () -> lan.terminal.applianceByCode("AC000777") != null);
		assertEquals("卧室空调", lan.terminal.appliance("4").name);

		// Returning to the equipment screen reloads the list, which now has four rows.
		shadowOf(equipment).receiveResult(started, Activity.RESULT_CANCELED, null);
		waitUntil("the new appliance listed", () -> rows(list) == 4);
		assertEquals("卧室空调", rowText(list, 3, R.id.title));
	}

	// a set-up screen as the terminal list starts it for the found terminal (the port as a String on the 添加设备 path)
	private <T extends Activity> T open(Class<T> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("REMOTEADDRESS", LAN + 2);
		// The cast gives the conditional the type Serializable, so one putExtra overload fits both
		// branches. The stored extra is still a String for the net-password form and an Integer
		// for the others.
		intent.putExtra("REMOTEPORT", screen == InputTerminalSerialnoPasswordActivity.class
				? (Serializable) String.valueOf(lan.port()) : lan.port());
		intent.putExtra("SERIALNO", "TERM0001");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void setupFormsRefuseBadInput() throws Exception {
		// 终端设置 needs the phone on the terminal's network: an address containing 192.168.31
		joinHomeWifi("10.0.0.5");
		LoginJobsTest.openLogin().scanButton.performClick();
		TerminalListActivity list = followToTerminalList();
		assertEquals(list.getString(R.string.after_you_mobile_phone_connected_to_the_terminal_device_on_the_network_then_set),
				shadowOf(latestDialog()).getMessage());
		// The dialog is shown instead of a scan, so no search thread exists.
		assertTrue(list.searchThread == null);

		// terminal password: both fields, equal, at least 8 characters
		TerminalPasswordSetActivity password = open(TerminalPasswordSetActivity.class);
		// Each row is new password, confirmation and expected toast. They cover an empty new
		// password, an empty confirmation, a mismatch, and 7 characters (one short of 8).
		Object[][] refused = { { "", "abcdefgh", R.string.new_password_can_not_be_empty },
				{ "abcdefgh", "", R.string.confirm_password_can_not_be_empty },
				{ "abcdefgh", "abcdefgi", R.string.the_two_codes_are_not_consistent },
				{ "abcdefg", "abcdefg", R.string.password_length_must_be_greater_than_8 } };
		for (Object[] input : refused) {
			password.newPasswordEdit.setText((String) input[0]);
			password.confirmPasswordEdit.setText((String) input[1]);
			password.findViewById(R.id.RightButton).performClick();
			assertEquals(password.getString((Integer) input[2]), latestToast());
		}

		// Wi-Fi: only near the terminal's own access point (its SSID ends like the serial)
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> nearby = wifi.getScanResults();
		// Rows 1 to 3 only, so the terminal's own access point is missing and the Wi-Fi screen
		// refuses with net_close.
		shadowOf(wifi).setScanResults(nearby.subList(1, 4));
		open(TerminalNetworkListActivity.class);
		assertEquals(password.getString(R.string.net_close), latestToast());
		// Restores all four rows for the next screen.
		shadowOf(wifi).setScanResults(nearby);

		// Wi-Fi password: WEP 5, 10, 13, 16, 26 or 32 characters, WPA 8 to 63; a refusal sends nothing
		TerminalNetworkListActivity networks = open(TerminalNetworkListActivity.class);
		waitUntil("the phone's Wi-Fi scan", () -> networks.networks.size() == 4);
		((ListView) networks.findViewById(R.id.listquery)).performItemClick(null, 1, 1);
		AlertDialog ask = latestDialog();
		((EditText) shadowOf(ask).getView()).setText("short12");
		clickDialogButton(ask, AlertDialog.BUTTON_POSITIVE);
		// The refusal comes as a dialog, and no Wi-Fi setting reaches the terminal.
		assertEquals(networks.getString(R.string.wpa_encryption_mode_password_length), shadowOf(latestDialog()).getMessage());
		for (int length = 0; length <= 64; length++) {
			// A string of length 'k' characters; length 0 gives "".
			String typed = new String(new char[length]).replace('\0', 'k');
			assertEquals("WEP " + length, Arrays.asList(5, 10, 13, 16, 26, 32).contains(length),
					networks.validatePassword("WEP", typed));
			assertEquals("WPA " + length, length >= 8 && length <= 63, networks.validatePassword("WPA", typed));
			// An open network accepts any length, including 0.
			assertTrue(networks.validatePassword("NONE", typed));
		}

		// net password: both fields; the terminal refuses a serial that is not its own
		InputTerminalSerialnoPasswordActivity net = open(InputTerminalSerialnoPasswordActivity.class);
		EditText serial = (EditText) net.findViewById(R.id.etTerminalSerialno);
		EditText netPassword = (EditText) net.findViewById(R.id.etTerminalPassword);
		netPassword.setText("net-pass-1");
		net.findViewById(R.id.RightButton).performClick();
		assertEquals(net.getString(R.string.serial_number_can_not_be_empty), latestToast());
		serial.setText("TERM0001");
		netPassword.setText("");
		net.findViewById(R.id.RightButton).performClick();
		assertEquals(net.getString(R.string.password_can_not_be_empty), latestToast());
		// No command reached the terminal: both empty-field checks stop the form before sending.
		assertEquals("[]", lan.terminal.commands.toString());

		// A serial that is not the terminal's own (TERM0001), so the terminal refuses it.
		serial.setText("TERM0009");
		netPassword.setText("net-pass-1");
		net.findViewById(R.id.RightButton).performClick();
		waitUntil("the refusal", () -> lan.terminal.commands.contains("CMD_RESET_NETPASS") && !ShadowDialog.getLatestDialog().isShowing());
		// The terminal's refusal text and code are shown as the toast.
		assertEquals("条码无效[4]", latestToast());
		// After a refusal the form stays open and the terminal's net password stays empty.
		assertFalse(net.isFinishing());
		assertEquals("", lan.terminal.netPassword);
	}
}
