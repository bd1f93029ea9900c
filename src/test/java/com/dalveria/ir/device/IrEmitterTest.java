/*
 * Tests the emitter choice made by ApplicationEx.initIrDevice and the frames sent through the
 * consumer IR stub. Static flags on the three emitter classes stand for the back-ends the phone
 * has, and the first present one wins. With none, the consumer IR service decides between
 * SamsungIrEmitter and no device at all. The After hook restores every flag because the flags are
 * shared by other tests.
 */
package com.dalveria.ir.device;

import static com.js.testsupport.AppTestSupport.latestToast;
import static com.js.testsupport.AppTestSupport.useTestApplication;
import static com.js.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dalveria.ir.activity.IRCtrlMainActivity;
import com.js.activity.ApplicationEx;
import com.js.vandelo_domestic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.consumerir.ConsumerIrService;

/** Which emitter the app sends through, and the frames of each kind as the consumer IR emitter transmits them. */
@RunWith(RobolectricTestRunner.class)
public class IrEmitterTest {

	private static void phoneHas(boolean primary, boolean secondary, boolean tertiary) {
		PrimaryIrEmitter.present = primary;
		SecondaryIrEmitter.present = secondary;
		TertiaryIrEmitter.present = tertiary;
	}

	@Before
	public void testApplication() {
		useTestApplication();
	}

	@After
	public void phoneWithAllBackEnds() {
		phoneHas(true, true, true);
	}

	@Test
	public void emittersAreTriedInOrderAndWithoutAnyThePhoneIsNotSupported() {
		Application app = RuntimeEnvironment.getApplication();
		phoneHas(true, true, true);
		ApplicationEx.initIrDevice(app);
		assertSame(PrimaryIrEmitter.class, ApplicationEx.irDevice.emitter.getClass());
		phoneHas(false, true, true);
		ApplicationEx.initIrDevice(app);
		assertSame(SecondaryIrEmitter.class, ApplicationEx.irDevice.emitter.getClass());
		phoneHas(false, false, true);
		ApplicationEx.initIrDevice(app);
		assertSame(TertiaryIrEmitter.class, ApplicationEx.irDevice.emitter.getClass());

		// no back-end and no consumer IR service: the remote screen says the phone can't do it
		phoneHas(false, false, false);
		// irDevice stays null, so the power press must end in the toast with sendCount unchanged.
		ConsumerIrService.uninstall();
		IRCtrlMainActivity screen = Robolectric.buildActivity(IRCtrlMainActivity.class).setup().get();
		assertNull(ApplicationEx.irDevice);
		int sent = PrimaryIrEmitter.sendCount;
		screen.findViewById(R.id.btnIrPower).performClick();
		waitUntil("the not-supported message", () -> "您的手机不支持红外遥控功能.".equals(latestToast()));
		assertEquals(sent, PrimaryIrEmitter.sendCount);

		// with the phone's consumer IR service the last emitter type takes over
		ConsumerIrService.install();
		// Building the screen again runs the setup again, so the service installed afterwards is
		// picked up.
		Robolectric.buildActivity(IRCtrlMainActivity.class).setup();
		assertSame(SamsungIrEmitter.class, ApplicationEx.irDevice.emitter.getClass());
	}

	@Test
	public void framesOfEachKindAreTransmittedAsBuilt() {
		ConsumerIrService service = ConsumerIrService.install();
		// Only the service is present, so every send lands in its pattern, where transmitted can
		// read it back.
		phoneHas(false, false, false);
		ApplicationEx.initIrDevice(RuntimeEnvironment.getApplication());

		IrDevice ac = new IrDevice("ac", "", 0, 0, 0);
		ac.power = 1;
		ac.mode = 2;
		ac.temperature = 24;
		ac.fanSpeed = 3;
		String state = "A0 A3 07 3F 00 89";
		assertEquals(state, hex(ac.buildStateData()));
		// A state code goes out twice and a function code as the state twice followed by its own
		// frame. Power saving goes out as the state, its frame, then the state again.
		assertEquals(Arrays.asList(state, state), transmitted(service, ac.buildStateData()));
		// buildKeyData makes seven bytes, but only the first six are transmitted, as a single
		// frame.
		assertEquals("B0 07 01 F8 FE AE 00", hex(ac.buildKeyData(7, 1)));
		assertEquals(Arrays.asList("B0 07 01 F8 FE AE"), transmitted(service, ac.buildKeyData(7, 1)));
		assertEquals(Arrays.asList(state, state, "C0 03 01 FC FE BE"), transmitted(service, ac.buildFunctionCode(3, 1)));
		ac.powerSaving = 1;
		String saving = "A0 A3 07 3F 80 09";
		assertEquals(Arrays.asList(saving, "C0 06 01 F9 FE BE", saving), transmitted(service, ac.buildPowerSavingCode()));
		assertEquals(38000, service.lastFrequency());
	}

	/** Sends the code through the app's emitter and reads the frames back from the pulse pattern. */
	private static List<String> transmitted(ConsumerIrService service, byte[] code) {
		// send returns 1 here. The pattern is then parsed rather than compared, so the timing
		// values are checked as the frames are read.
		assertEquals(1, ApplicationEx.irDevice.send(38000, code));
		int[] p = service.lastPattern();
		List<String> frames = new ArrayList<>();
		int i = 0;
		do {
			assertArrayEquals("header", new int[] {167, 167}, Arrays.copyOfRange(p, i, i + 2));
			i += 2;
			byte[] frame = new byte[6];
			// The 48 bits fill six bytes, most significant bit first. Each bit is a 21 mark
			// followed by a space: 63 gives a one and any other value a zero. For example, a first
			// space of 63 sets bit 7 of frame[0].
			for (int bit = 0; bit < 48; bit++, i += 2) {
				assertEquals(21, p[i]);
				frame[bit / 8] |= (p[i + 1] == 63 ? 1 : 0) << (7 - bit % 8);
			}
			frames.add(hex(frame));
			// After the bits comes one stop mark. Another frame follows only when the next value
			// is the 198 gap, which ++i > 0 steps past inside the loop condition.
			assertEquals("stop", 21, p[i++]);
		} while (i < p.length && p[i] == 198 && ++i > 0);
		return frames;
	}

	static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			text.append(text.length() > 0 ? " " : "").append(String.format("%02X", b));
		}
		return text.toString();
	}
}
