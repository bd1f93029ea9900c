/*
 * Drives the device screens under Robolectric against a stub cloud server that each test starts
 * fresh and stops afterwards. Each test logs in through the shared support helpers, clicks through
 * list rows, buttons and dialogs, and follows the activity each click starts. It then checks both
 * what the screens show and what the stub terminal recorded. Results that arrive asynchronously
 * are polled with waitUntil rather than read at once. The terminal, appliances and sessions are
 * shaped before the screen that reads them is built.
 */
package com.js.activity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.js.icebox.activity.ICEMainActivity;
import com.js.vandelo_domestic.R;
import com.js.washer.activity.WasherActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
import stubs.cloud.Terminal;

/** The device list, editing, renaming, deleting and adding appliances, the device status screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

	private CloudServer cloud;

	@Before
	public void startCloud() throws Exception {
		// The test application must be installed before any activity is built, so this comes
		// before the server starts.
		useTestApplication();
		cloud = new CloudServer().start();
		// Points the app at this run's stub server; every request the screens make below goes to
		// it.
		System.setProperty("vandelo.cloud.url", cloud.url());
	}

	@After
	public void stopCloud() {
		// Stops the server after every test, so state changed by one test, such as renamed or
		// deleted appliances, does not leak into the next.
		cloud.stop();
	}

	// the text a list row shows in the view the adapter makes for it
	private static String rowText(ListView list, int position, int id) {
		// Passing no recycled view makes the adapter inflate a fresh row, so the text read is what
		// the adapter sets for that position.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void deviceListOpensEachApplianceByItsType() {
		DeviceListActivity list = logInToDeviceList("alice", "alice123");
		// Alice's terminal holds three appliances in this order, which the other tests rely on by
		// row position and by channel id.
		assertEquals(3, list.listView.getAdapter().getCount());
		assertEquals("客厅空调", rowText(list.listView, 0, R.id.info1));
		assertEquals("洗衣机", rowText(list.listView, 1, R.id.info1));
		assertEquals("冰箱", rowText(list.listView, 2, R.id.info1));

		Class<?>[] screens = { MainActivity.class, WasherActivity.class, ICEMainActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// No row view is passed; the position and id are both the loop index.
			list.listView.performItemClick(null, i, i);
			Intent intent = nextStartedIntent((Class) screens[i]);
			assertEquals(list.getString(R.string.device_list), intent.getSerializableExtra("LeftButtonTitle"));
			// The channel id is the row position plus one, so row 0 selects "1" and row 2 selects
			// "3".
			assertEquals(String.valueOf(i + 1), ApplicationEx.getInstance().getApplianceChannelId());
		}
		// The left title button closes the device list itself rather than starting another screen.
		list.findViewById(R.id.LeftButton).performClick();
		assertTrue(list.isFinishing());
	}

	// from the device list's 编辑 button to the rename screen of the appliance in row position
	private static ModifyDeviceNameActivity openRename(DeviceListActivity list, int position) {
		list.findViewById(R.id.RightButton).performClick();
		EditDeviceActivity edit = openStarted(EditDeviceActivity.class);
		// The edit list fills its adapter only after its request returns, and clicking a row
		// before then would find nothing.
		waitUntil("the appliances to edit", () -> edit.listView.getAdapter() != null);
		edit.listView.performItemClick(null, position, position);
		return openStarted(ModifyDeviceNameActivity.class);
	}

	@Test
	public void editListRenamesAnAppliance() {
		DeviceListActivity list = logInToDeviceList("alice", "alice123");
		list.findViewById(R.id.RightButton).performClick();
		// The activity is built by hand rather than through openStarted so the test keeps its
		// controller and can pause and resume it further down.
		ActivityController<EditDeviceActivity> editing = Robolectric.buildActivity(EditDeviceActivity.class,
				nextStartedIntent(EditDeviceActivity.class)).setup();
		EditDeviceActivity edit = editing.get();
		waitUntil("the appliances to edit", () -> edit.listView.getAdapter() != null);
		assertEquals(3, edit.listView.getAdapter().getCount());
		assertEquals("洗衣机", rowText(edit.listView, 1, R.id.title));
		// Row 1 shows the appliance's name as its title and its barcode in info2.
		assertEquals("WM000001", rowText(edit.listView, 1, R.id.info2));

		edit.listView.performItemClick(null, 1, 1);
		ModifyDeviceNameActivity rename = openStarted(ModifyDeviceNameActivity.class);
		assertEquals("洗衣机", rename.deviceNameEdit.getText().toString());
		rename.deviceNameEdit.setText(" 阳台的滚筒洗衣机 "); // sent and stored trimmed
		rename.findViewById(R.id.RightButton).performClick();
		waitUntil("the rename", rename::isFinishing);
		assertEquals(rename.getString(R.string.modify_device_name_success), latestToast());
		assertEquals("阳台的滚筒洗衣机", cloud.terminal("TERM0001").appliance("2").name);

		// Pausing and resuming makes the edit list reload, and the wait below expects row 1 to
		// show the new name afterwards.
		editing.pause().resume();
		waitUntil("the renamed row", () -> "阳台的滚筒洗衣机".equals(rowText(edit.listView, 1, R.id.title)));
		// A new device list fetches again, showing the rename reached the list the login screen
		// fills.
		DeviceListActivity again = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		waitUntil("the renamed appliance", () -> again.listView.getAdapter() != null);
		assertEquals("阳台的滚筒洗衣机", rowText(again.listView, 1, R.id.info1));
	}

	@Test
	public void deleteAnApplianceAfterConfirming() {
		ModifyDeviceNameActivity rename = openRename(logInToDeviceList("alice", "alice123"), 2);
		rename.findViewById(R.id.btnDeleteDevice).performClick();
		assertEquals(rename.getString(R.string.delete_this_equipment), shadowOf(latestDialog()).getMessage());
		// Cancelling leaves appliance "3" on the terminal, so the delete runs only after the
		// positive button.
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(cloud.terminal("TERM0001").appliance("3"));

		rename.findViewById(R.id.btnDeleteDevice).performClick();
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		waitUntil("the delete", () -> rename.getString(R.string.delete_device_success).equals(latestToast()));
		assertNull(cloud.terminal("TERM0001").appliance("3"));
		Intent intent = nextStartedIntent(DeviceListActivity.class);
		// The device list is restarted with CLEAR_TOP so the edit and rename screens above it are
		// dropped.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
		waitUntil("the remaining appliances", () -> list.listView.getAdapter() != null);
		assertEquals(2, list.listView.getAdapter().getCount());
		// The app's cached appliance list shrinks too, from three to two, not only the server's
		// copy.
		assertEquals(2, ApplicationEx.getApplianceList(list).size());
	}

	@Test
	public void addAnApplianceScansItsBarcodeThenPicksTheTerminal() throws Exception {
		DeviceListActivity list = logInToDeviceList("alice", "alice123");
		list.findViewById(R.id.RightButton).performClick();
		EditDeviceActivity edit = openStarted(EditDeviceActivity.class);
		edit.findViewById(R.id.RightButton).performClick();
		AddDeviceActivity add = openStarted(AddDeviceActivity.class);

		// The capture screen reads its camera image from this property, here a QR code holding
		// "AC000777".
		System.setProperty("zxing.camera.image", AccountJobsTest.qrImage("AC000777").getPath());
		((AudioManager) add.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		add.findViewById(R.id.btnScanDevice).performClick();
		Intent scan = nextStartedIntent(CaptureActivity.class);
		// The scan is started with request code 2, and the same intent is handed back as the
		// result below.
		assertEquals(2, scan.getIntExtra("code", 0));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// The surface callback is invoked directly so the capture starts reading the image from
		// the property set above.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		waitUntil("the barcode to be read", capture::isFinishing);
		assertEquals("AC000777", ApplicationEx.getInstance().getBarcode());
		// A successful read vibrates for 200 ms.
		assertEquals(200, shadowOf((Vibrator) add.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// The result is cancelled with no data, yet the barcode still appears, so the add screen
		// takes it from ApplicationEx rather than from the result intent.
		shadowOf(add).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertEquals("AC000777", ((TextView) add.findViewById(R.id.tvDeviceBarcode)).getText().toString());
		// After the barcode is filled the add screen moves on to pick a terminal, passing operate
		// code "2".
		assertEquals("2", nextStartedIntent(TerminalListActivity.class).getSerializableExtra("OperateCode"));
	}

	// the value column of the rows a status screen lists
	private static List<String> values(ListView list) {
		// Collects info2 of every row in order, so a whole status screen can be compared in one
		// assertion.
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			values.add(rowText(list, i, R.id.info2));
		}
		return values;
	}

	@Test
	public void deviceStatusScreensShowTheTerminalsValues() {
		Appliance ac = cloud.terminal("TERM0001").appliance("1");
		ac.ac.put("switch", "1");
		ac.ac.put("overcurrent", "1");
		// Clearing the stored usage leaves only the hours set below, dated by the terminal's own
		// clock so they fall on its current day.
		ac.usage.clear();
		double[] hours = new double[24];
		// Hours left as NaN carry no reading; the power screen is expected to show 6.50, the sum
		// of the two filled hours 4 and 2.5.
		Arrays.fill(hours, Double.NaN);
		hours[0] = 4;
		hours[1] = 2.5;
		ac.usage.put(cloud.terminal("TERM0001").now().toLocalDate(), hours);

		DeviceListActivity list = logInToDeviceList("alice", "alice123");
		shadowOf(list).clickMenuItem(1);
		ListView menu = (ListView) openStarted(DeviceStatusActivity.class).findViewById(R.id.listquery);
		// The five menu rows open, in order, run time, power, and status screens 1, 2 and 3, as
		// clicked below.
		assertEquals(5, menu.getAdapter().getCount());

		menu.performItemClick(null, 0, 0);
		RuntimeActivity runtime = openStarted(RuntimeActivity.class);
		waitUntil("the running times", () -> runtime.listView.getAdapter() != null);
		assertEquals(3, runtime.listView.getAdapter().getCount());
		// Run time changes while the test runs, so only the days-hours-minutes-seconds form is
		// checked.
		assertTrue(rowText(runtime.listView, 0, R.id.info2).matches("0天0小时\\d+分钟\\d+秒"));

		menu.performItemClick(null, 1, 1);
		ElectInfoActivity power = openStarted(ElectInfoActivity.class);
		waitUntil("the power", () -> !"--".equals(power.usedPowerText.getText().toString()));
		assertEquals("6.50", power.usedPowerText.getText().toString());
		assertEquals("5.00", power.targetPowerText.getText().toString());
		// The excess is the used power minus the target, 6.50 minus 5.00.
		assertEquals("1.50", power.excessPowerText.getText().toString());

		menu.performItemClick(null, 2, 2);
		DevStatus1Activity status1 = openStarted(DevStatus1Activity.class);
		waitUntil("status 1", () -> status1.listView.getAdapter() != null);
		assertEquals(Arrays.asList("28", "14", "26", "2", "1", "1", "0", "0", "0", "0", "1"), values(status1.listView));
		ac.ac.put("temp_set", "24");
		// The right button refetches status 1, which picks up the temp_set changed on the stub
		// just before.
		status1.findViewById(R.id.RightButton).performClick();
		waitUntil("the refreshed status 1", () -> "24".equals(rowText(status1.listView, 2, R.id.info2)));
		// Row 1 also moves from 14 to 12 after the refresh, so the refetch replaces every row, not
		// only the changed one.
		assertEquals("12", rowText(status1.listView, 1, R.id.info2));

		menu.performItemClick(null, 3, 3);
		DevStatus2Activity status2 = openStarted(DevStatus2Activity.class);
		waitUntil("status 2", () -> status2.listView.getAdapter() != null);
		assertEquals(Arrays.asList("33", "45", "80", "60", "800", "0", "300", "5.5", "220", "0", "0"), values(status2.listView));

		menu.performItemClick(null, 4, 4);
		DevStatus3Activity status3 = openStarted(DevStatus3Activity.class);
		waitUntil("status 3", () -> status3.listView.getAdapter() != null);
		// Row 4 is the overcurrent row, and its value 1 comes from the overcurrent entry set on
		// the appliance at the start.
		assertEquals("过流保护", rowText(status3.listView, 4, R.id.title));
		assertEquals(Arrays.asList("0", "0", "0", "0", "1", "0", "0", "0", "0"), values(status3.listView));
	}

	@Test
	public void monitorRunsEachQueryAndLogsOut() {
		logInToDeviceList("alice", "alice123");
		MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
		more.monitorItem.performClick();
		MonitorActivity monitor = openStarted(MonitorActivity.class);
		Terminal terminal = cloud.terminal("TERM0001");
		// Each row holds a query button, the toast its success shows, and the command the terminal
		// should have received.
		Object[][] queries = {
				{ monitor.runPowerButton, R.string.query_run_power_success, "CMD_QUERY_RUNPOWER" },
				{ monitor.runtimeButton, R.string.query_runtime_success, "CMD_QUERY_RUNTIME" },
				{ monitor.devStatus1Button, R.string.query_devstatus_1_success, "CMD_QUERY_DEVSTATUS_1" },
				{ monitor.devStatus2Button, R.string.query_devstatus_2_success, "CMD_QUERY_DEVSTATUS_2" },
				{ monitor.devStatus3Button, R.string.query_devstatus_3_success, "CMD_QUERY_DEVSTATUS_3" } };
		for (Object[] query : queries) {
			((View) query[0]).performClick();
			// A local copy is needed because the lambda below can only capture an effectively
			// final variable.
			String done = monitor.getString((Integer) query[1]);
			waitUntil(done, () -> done.equals(latestToast()));
			// Only the last recorded command is compared, so each click must send its own command
			// after the previous one.
			assertEquals(query[2], terminal.commands.get(terminal.commands.size() - 1));
		}
		monitor.logoutButton.performClick();
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue((nextStartedIntent(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	// the drawable a device list row shows as its online mark
	private static int onlineMark(ListView list, int position) {
		ImageView mark = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.imgOnline);
		return shadowOf(mark.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listScreensMarkOfflineAppliancesAndHandleTheErrorCodes() {
		Terminal terminal = cloud.terminal("TERM0001");
		// Marking appliance "2" offline gives row 1 the off_line mark while row 0 keeps on_line.
		terminal.appliance("2").online = false;
		DeviceListActivity list = logInToDeviceList("alice", "alice123");
		assertEquals(3, list.listView.getAdapter().getCount());
		assertEquals(R.drawable.on_line, onlineMark(list.listView, 0));
		assertEquals(R.drawable.off_line, onlineMark(list.listView, 1));

		list.listView.performItemClick(null, 1, 1);
		// An offline appliance still opens its screen when its row is clicked.
		nextStartedIntent(WasherActivity.class);

		// terminal offline: the device list closes, the edit list returns to login
		terminal.online = false;
		DeviceListActivity offline = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		waitUntil("the offline terminal", offline::isFinishing);
		// The toast shows the server's message with its code in brackets.
		assertEquals("终端不在线[5003]", latestToast());
		Robolectric.buildActivity(EditDeviceActivity.class).setup();
		// The return to login happens once the request fails, so the test waits for any started
		// activity before checking which.
		waitUntil("the return to login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertTrue((nextStartedIntent(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// session expired: a prompt, then login
		terminal.online = true;
		cloud.expireSessions("alice");
		Robolectric.buildActivity(DeviceListActivity.class).setup();
		String timeout = list.getString(R.string.exit_login_timeout);
		// getMessage returns a CharSequence, so it is turned into a String before comparing.
		waitUntil(timeout, () -> timeout.equals(String.valueOf(shadowOf(latestDialog()).getMessage())));
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		nextStartedIntent(LoginActivity.class);
	}

	@Test
	public void renameRefusesEmptyAndLongNamesAndAnUnknownAppliance() {
		ModifyDeviceNameActivity rename = openRename(logInToDeviceList("alice", "alice123"), 1);
		// An empty or blank name gets the empty-name prompt; the nine-character name is refused,
		// while the eight-character name accepted in the rename test passes.
		Object[][] cases = {
				{ "", R.string.device_name_can_not_be_empty },
				{ "   ", R.string.device_name_can_not_be_empty },
				{ "阳台的滚筒式洗衣机", R.string.prompt19 } };
		for (Object[] input : cases) {
			rename.deviceNameEdit.setText((String) input[0]);
			rename.findViewById(R.id.RightButton).performClick();
			assertEquals(rename.getString((Integer) input[1]), latestToast());
		}
		Terminal terminal = cloud.terminal("TERM0001");
		// None of the refused names reached the terminal, so they are checked before any rename is
		// sent.
		assertFalse(terminal.commands.contains("CMD_CODE_MODI"));

		// the terminal no longer knows the channel: have 0
		terminal.appliances.remove("2");
		rename.deviceNameEdit.setText("洗衣机二");
		rename.findViewById(R.id.RightButton).performClick();
		waitUntil("the refusal", () -> "设备不存在[1]".equals(latestToast()));
		// On a refusal from the terminal the rename screen stays open.
		assertFalse(rename.isFinishing());
		// The cached list keeps the old name at index 1, so a failed rename does not change the
		// local copy.
		assertEquals("洗衣机", ((Map) ApplicationEx.getApplianceList(rename).get(1)).get("NAME"));
	}
}
