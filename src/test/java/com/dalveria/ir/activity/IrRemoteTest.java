/*
 * Robolectric tests that drive the IR remote screens through their buttons and check what reaches
 * the first emitter. They cover the remote list read from the database, adding a remote after
 * three test sends, the codes the AC controls build, and the rules that refuse function options.
 * The setup marks all emitter types present. openRemote reaches the screen through the settings
 * entry. send waits on the emitter's counter and the screen's irLock, so each step finishes before
 * the next one starts.
 */
package com.dalveria.ir.activity;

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

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveria.ir.device.IrDevice;
import com.dalveria.ir.device.PrimaryIrEmitter;
import com.dalveria.ir.device.SecondaryIrEmitter;
import com.dalveria.ir.device.TertiaryIrEmitter;
import com.js.activity.ApplicationEx;
import com.js.activity.MoreSettingsActivity;
import com.js.utility.DatabaseHelper;
import com.js.vandelo_domestic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The IR remote: its list, adding a remote after testing the codes, the AC remote screen and its function rules. */
@RunWith(RobolectricTestRunner.class)
public class IrRemoteTest {

	/**
	 * Rows are written straight to the table in this column order: name, model, three zero fields
	 * and status "1".
	 */
	private static final String INSERT =
			"INSERT INTO IRDEV_LIST_2(name,common_type,appliance_type,wind_type,key_type,status) VALUES(?,?,?,?,?,?)";

	@Before
	public void phoneWithEmitter() {
		useTestApplication();
		// With all three flags set the app picks PrimaryIrEmitter, whose sendCount, lastPattern
		// and lastFrequency the tests read.
		PrimaryIrEmitter.present = true;
		SecondaryIrEmitter.present = true;
		TertiaryIrEmitter.present = true;
	}

	@Test
	public void remoteListShowsTheSavedRemotesAndSelectsOne() {
		Application app = RuntimeEnvironment.getApplication();
		ApplicationEx.loadIrApplianceList(app);
		DatabaseHelper db = new DatabaseHelper();
		// There are two saved remotes, and the screen opens on the first because openRemote
		// selects index 0.
		db.execSql(app, INSERT, new Object[] {"客厅空调", "RN51K", 0, 0, 0, "1"});
		db.execSql(app, INSERT, new Object[] {"卧室空调", "RN02H/BG", 0, 0, 0, "1"});
		db.close();
		ActivityController<IRCtrlMainActivity> remote = openRemote();
		assertEquals("客厅空调", text(remote.get().getWindow().getDecorView(), R.id.Title));

		remote.get().findViewById(R.id.RightButton).performClick();
		EditIRDevListActivity list = openStarted(EditIRDevListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listquery);
		shadowOf(rows).populateItems();
		assertEquals(2, rows.getCount());
		// Rows are titled by position ("遥控器2" for the second), with the saved name in info2.
		assertEquals("遥控器2", text(rows.getChildAt(1), R.id.title));
		assertEquals("卧室空调", text(rows.getChildAt(1), R.id.info2));

		list.findViewById(R.id.RightButton).performClick();
		nextStartedIntent(AddIRCtrlWithTestActivity.class);

		// The remote is paused around the row tap as if returning from the list. After resume, its
		// title and the stored last_selected_index must follow row 1.
		remote.pause();
		shadowOf(rows).performItemClick(1);
		assertTrue(list.isFinishing());
		remote.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("卧室空调", text(remote.get().getWindow().getDecorView(), R.id.Title));
		assertEquals(1, ApplicationEx.getInstance().getPreferences().getInt("last_selected_index", 0));
	}

	@Test
	public void addingARemoteTestsItsCodesThenSavesItByName() {
		openRemote().get().findViewById(R.id.RightButton).performClick();
		openStarted(EditIRDevListActivity.class).findViewById(R.id.RightButton).performClick();
		AddIRCtrlWithTestActivity test = openStarted(AddIRCtrlWithTestActivity.class);
		((TextView) test.findViewById(R.id.etDeviceName)).setText("客厅空调");
		// power on, power off, then a state frame, each sent twice at 38 kHz
		String[] codes = {"B0 07 01 F8 FE AE 00", "B0 07 00 F8 FF AE 00", "A0 12 15 3F 00 06"};
		for (int i = 0; i < codes.length; i++) {
			int before = PrimaryIrEmitter.sendCount;
			test.findViewById(R.id.btnAddIRCtrlByType).performClick();
			// Each press shows a progress dialog that numbers the attempt. The wait needs two more
			// emitter sends and the dialog closed, so each test code goes out twice.
			AlertDialog progress = latestDialog();
			assertEquals("正在发送第" + (i + 1) + "次测试数据...", shadowOf(progress).getMessage().toString());
			waitUntil("the test code sent", () -> PrimaryIrEmitter.sendCount == before + 2 && !progress.isShowing());
			assertEquals(codes[i], hex(PrimaryIrEmitter.lastPattern));
			assertEquals(38000, PrimaryIrEmitter.lastFrequency);
		}
		assertEquals(1, test.testMode);

		test.findViewById(R.id.RightButton).performClick();
		AddIRCtrlActivity add = openStarted(AddIRCtrlActivity.class);
		TextView name = (TextView) add.findViewById(R.id.etDeviceName);
		assertEquals("客厅空调", name.getText().toString());
		// A name of only spaces counts as blank. The name is refused first, then the missing
		// model, and the empty list shows nothing is saved until both are given.
		name.setText(" ");
		add.findViewById(R.id.RightButton).performClick();
		assertEquals("请输入遥控器名称.", latestToast());
		name.setText("客厅空调");
		add.findViewById(R.id.RightButton).performClick();
		assertEquals("请输入遥控器型号.", latestToast());
		assertEquals(0, ApplicationEx.getIrApplianceList().size());

		((TextView) add.findViewById(R.id.etIrTypeName)).setText("RN51K");
		add.findViewById(R.id.RightButton).performClick();
		assertEquals("遥控器添加成功.", latestToast());
		ListView rows = (ListView) openStarted(EditIRDevListActivity.class).findViewById(R.id.listquery);
		shadowOf(rows).populateItems();
		assertEquals(1, rows.getCount());
		assertEquals("客厅空调", text(rows.getChildAt(0), R.id.info2));
		assertEquals("RN51K", ((IrDevice) ApplicationEx.getIrApplianceList().get(0)).type);
	}

	@Test
	public void acRemoteSendsTheCodeBuiltFromEachControl() {
		IRCtrlMainActivity remote = openRemote().get();
		View screen = remote.getWindow().getDecorView();
		assertEquals("空调遥控器", text(screen, R.id.Title));
		// The presses build on each other, and each returns the whole code the screen sent. These
		// expectations hold only in this order, starting from the default state.
		assertEquals("B0 07 01 F8 FE AE 00", press(remote, R.id.btnIrPower));
		assertEquals("A0 A0 09 3F 00 88", press(remote, R.id.btnIrMode2));
		assertEquals("A0 A0 08 3F 00 87", press(remote, R.id.btnIrTempDown));
		assertEquals("A0 A1 08 3F 00 88", press(remote, R.id.btnIrFanSpeed));
		assertEquals("A0 A1 08 82 00 CB", press(remote, R.id.btnIrTimer));
		// The labels now show power on, the mode chosen by btnIrMode2, and the default 26 ℃
		// lowered one step to 25.
		assertEquals("开机  制冷", text(screen, R.id.tvIrState));
		assertEquals("25℃", text(screen, R.id.tvIrTemperature));

		// breeze: fan speed 6 in the state frame, then the function frame; the dialog stays until 确定
		assertEquals("A0 A6 08 82 10 E0 C0 03 01 FC FE BE", send(remote, () -> option(remote, 1)));
		View options = latestDialog().getWindow().getDecorView();
		assertTrue(options.isAttachedToWindow());
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(options.isAttachedToWindow());
	}

	@Test
	public void functionOptionsFollowTheirRules() {
		IRCtrlMainActivity remote = openRemote().get();    // off, auto, 26 °C
		// Each refusal must show its message, leave irLock unlocked and send nothing. This runs
		// options 0 to 4 in the powered-off default state.
		refused(remote, 0, "净化功能只在高级型的空调上有效.");
		refused(remote, 1, "睿风功能只在开机状态，设定模式为制冷模式时有效.");
		refused(remote, 2, "关机状态下不支持电辅热功能.");
		refused(remote, 3, "干燥功能只在制冷模式和抽湿模式下有效.");
		refused(remote, 4, "关机状态下不支持省电功能.");
		// With the power still off, mode 3 turns option 2's refusal into the mode message, so that
		// rule is checked before the power rule.
		remote.acState.mode = 3;
		refused(remote, 2, "电辅热功能只在自动和制热模式下有效.");
		// switched off, drying that was on is cleared and the off code sent
		remote.acState.drying = 1;
		assertEquals("A0 30 09 3F 00 18 C0 05 00 FA FF BE", send(remote, () -> option(remote, 3)));
		assertEquals(0, remote.acState.drying);

		// Once powered on in mode 3, option 4 is refused for the mode, while drying (option 3) is
		// accepted and sends its frame after the state frame.
		remote.acState.power = 1;
		refused(remote, 4, "抽湿和送风模式不支持省电功能.");
		assertEquals("A0 B0 09 3F 40 D8 C0 05 01 FA FE BE", send(remote, () -> option(remote, 3)));
		// With mode 2 and turbo set, option 4 sends the state frame, its own frame and the state
		// frame again, all in one send.
		remote.acState.mode = 2;
		remote.acState.turbo = 1;
		assertEquals("A0 A6 09 3F C0 4E C0 06 01 F9 FE BE A0 A6 09 3F C0 4E", send(remote, () -> option(remote, 4)));
		// Option 0 was refused for remote 0; with index 2 selected it is accepted, so that rule
		// depends on which remote is selected.
		ApplicationEx.setSelectedIndex(2);
		assertEquals("A0 A6 09 3F C8 56 C0 01 01 FE FE BE", send(remote, () -> option(remote, 0)));
	}

	private static ActivityController<IRCtrlMainActivity> openRemote() {
		ApplicationEx.setSelectedIndex(0);
		// The screen is built from the intent the settings entry started, so any extras that entry
		// adds reach the activity.
		Robolectric.buildActivity(MoreSettingsActivity.class).setup().get().findViewById(R.id.more_ir_remote).performClick();
		return Robolectric.buildActivity(IRCtrlMainActivity.class, nextStartedIntent(IRCtrlMainActivity.class)).setup();
	}

	/** Taps one item of a newly opened functions dialog (its boxes show the state, so the tap turns it over). */
	private static void option(IRCtrlMainActivity remote, int which) {
		// Idling the looper shows the dialog before its list is clicked; both the position and the
		// id are the item index.
		remote.findViewById(R.id.btnIrOption).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		latestDialog().getListView().performItemClick(null, which, which);
	}

	private static void refused(IRCtrlMainActivity remote, int which, String message) {
		int before = PrimaryIrEmitter.sendCount;
		option(remote, which);
		assertEquals(message, latestToast());
		assertFalse(remote.irLock.isLocked());
		assertEquals(before, PrimaryIrEmitter.sendCount);
	}

	private static String press(IRCtrlMainActivity remote, int button) {
		return send(remote, () -> remote.findViewById(button).performClick());
	}

	/** Runs the action and waits for the emitter to take one code and the screen to get the result (101). */
	private static String send(IRCtrlMainActivity remote, Runnable action) {
		int before = PrimaryIrEmitter.sendCount;
		action.run();
		// The wait needs exactly one more send, so a code made of several frames must go out as a
		// single send.
		waitUntil("the code sent", () -> PrimaryIrEmitter.sendCount == before + 1 && !remote.irLock.isLocked());
		assertEquals(38000, PrimaryIrEmitter.lastFrequency);
		return hex(PrimaryIrEmitter.lastPattern);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			// %02X on a boxed byte prints negative bytes as unsigned, so 0xB0 gives "B0" and not
			// "FFFFFFB0".
			text.append(text.length() > 0 ? " " : "").append(String.format("%02X", b));
		}
		return text.toString();
	}
}
