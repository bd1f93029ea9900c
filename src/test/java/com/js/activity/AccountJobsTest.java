/*
 * Runs registration, the account screens and feedback against a local CloudServer whose URL goes
 * into a system property, then reads the server's stored users and feedback to see what reached
 * it. Registration scans a real QR code: qrImage writes it as a PGM picture, a system property
 * points the capture screen's camera at that file, and the form's controller is paused and
 * restarted around the capture screen as the system would do. The other tests log in through
 * LoginJobsTest helpers and follow the clicks a user makes. They wait with waitUntil wherever the
 * answer comes from a background request.
 */
package com.js.activity;

import static com.js.testsupport.AppTestSupport.clickDialogButton;
import static com.js.testsupport.AppTestSupport.latestDialog;
import static com.js.testsupport.AppTestSupport.latestToast;
import static com.js.testsupport.AppTestSupport.nextStartedIntent;
import static com.js.testsupport.AppTestSupport.openStarted;
import static com.js.testsupport.AppTestSupport.useTestApplication;
import static com.js.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.js.vandelo_domestic.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;

/** Register, the account screen (user name, password, logout) and feedback against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * A new server is started for every test, so users created or changed in one test never reach
	 * another.
	 */
	private CloudServer cloud;

	@Before
	public void startCloud() throws Exception {
		useTestApplication();
		cloud = new CloudServer().start();
		// Set once the server has started and has a URL, and before any screen sends a request.
		System.setProperty("vandelo.cloud.url", cloud.url());
	}

	@After
	public void stopCloud() {
		cloud.stop();
	}

	// a QR code of text as the gray picture the capture stand-in's camera shows
	static File qrImage(String text) throws Exception {
		// QRCodeWriter pads the code to the requested 200 by 200 modules, so the picture is 40000
		// pixels.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		File file = File.createTempFile("barcode", ".pgm");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PGM header: P5 for binary gray, width and height, then 255 as the largest gray
			// value. For this matrix it reads P5, 200 200, 255, and one byte per pixel follows.
			out.write(("P5\n" + matrix.getWidth() + " " + matrix.getHeight() + "\n255\n").getBytes("US-ASCII"));
			for (int y = 0; y < matrix.getHeight(); y++) {
				for (int x = 0; x < matrix.getWidth(); x++) {
					// Rows are written top to bottom and pixels left to right, as PGM expects. A
					// set module becomes 0 (black) and an empty one 255 (white); write(int) writes
					// only the low byte, so each pixel takes exactly one byte.
					out.write(matrix.get(x, y) ? 0 : 255);
				}
			}
		}
		return file;
	}

	@Test
	public void registerWithAScannedBarcode() throws Exception {
		// Registration opens only after the licence screen's accept button, which is why the
		// form's intent is taken from what that screen started.
		LoginActivity login = LoginJobsTest.openLogin();
		login.registerButton.performClick();
		LicenseAgreementActivity license = openStarted(LicenseAgreementActivity.class);
		license.findViewById(R.id.btnAccept).performClick();
		// Built with a controller rather than openStarted so the form can be stopped and restarted
		// around the capture screen.
		ActivityController<UserRegisterActivity> form = Robolectric.buildActivity(UserRegisterActivity.class,
				nextStartedIntent(UserRegisterActivity.class)).setup();
		UserRegisterActivity register = form.get();

		// the camera sees the serial of the free terminal TERM0002
		System.setProperty("zxing.camera.image", qrImage("TERM0002").getPath());
		((AudioManager) register.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		register.scanButton.performClick();
		// The capture screen covers the form, so the form goes through pause and stop as it would
		// on a device.
		form.pause().stop();
		CaptureActivity capture = openStarted(CaptureActivity.class);
		// Robolectric creates no preview surface, so the test calls surfaceCreated with the
		// preview's holder to start reading the picture.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		// The capture screen finishes once it has decoded the code.
		waitUntil("the barcode to be read", capture::isFinishing);
		// Coming back through restart and resume is when the form shows the scanned serial.
		form.restart().resume();
		assertEquals("TERM0002", register.barcodeEdit.getText().toString());

		register.userNameEdit.setText("carol");
		register.passwordEdit.setText("carol123");
		register.confirmPasswordEdit.setText("carol123");
		register.rightButton.performClick();
		waitUntil("the registration", register::isFinishing);
		assertEquals("carol123", cloud.user("carol").password);
		assertEquals("TERM0002", cloud.user("carol").barcode);
		// After registering, the app starts the main screen with the login text as its left button
		// title.
		Intent main = nextStartedIntent(MainActivity.class);
		assertEquals(register.getString(R.string.login), main.getStringExtra("LeftButtonTitle"));
	}

	@Test
	public void registerRefusesBadInputAndAnUnknownBarcode() {
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		// Each row holds user name, password, confirmation, barcode and the expected message id,
		// and breaks exactly one rule that the rows above it keep. Only the last row passes the
		// local checks; the server refuses its unknown barcode.
		Object[][] cases = {
				{ "", "carol123", "carol123", "TERM0002", R.string.the_user_name_cannot_be_empty },
				{ "c", "carol123", "carol123", "TERM0002", R.string.prompt_name_length_info },
				{ "carol", "", "", "TERM0002", R.string.password_can_not_be_empty },
				{ "carol", "abc", "abc", "TERM0002", R.string.prompt_password_length_info },
				{ "carol", "carol123", "", "TERM0002", R.string.confirm_password_can_not_be_empty },
				{ "carol", "carol123", "carol321", "TERM0002", R.string.the_two_codes_are_not_consistent },
				{ "carol", "carol123", "carol123", "", R.string.serial_number_can_not_be_empty },
				{ "carol", "carol123", "carol123", "NOSUCH01", R.string.barcode_error } };
		for (Object[] input : cases) {
			register.userNameEdit.setText((String) input[0]);
			register.passwordEdit.setText((String) input[1]);
			register.confirmPasswordEdit.setText((String) input[2]);
			register.barcodeEdit.setText((String) input[3]);
			register.rightButton.performClick();
			String expected = register.getString((Integer) input[4]);
			// Waits rather than asserting at once because the barcode row's refusal arrives from a
			// background request; the local checks show their toast immediately.
			waitUntil(expected, () -> expected.equals(latestToast()));
		}
		// No case may create the account on the server.
		assertNull(cloud.user("carol"));
	}

	// logs alice in from the start screen and opens the account screen the way the settings screen does
	private ModifyUsernamePasswordActivity openAccount() {
		// Logging in starts the device list; consuming that start keeps openStarted below from
		// picking it up instead of the account screen.
		LoginJobsTest.logIn(LoginJobsTest.openLogin(), "alice", "alice123", false);
		nextStartedIntent(DeviceListActivity.class);
		MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
		more.accountItem.performClick();
		return openStarted(ModifyUsernamePasswordActivity.class);
	}

	@Test
	public void changePasswordThenLogInWithIt() {
		ModifyUsernamePasswordActivity account = openAccount();
		account.modifyPasswordItem.performClick();
		ModifyPasswordActivity change = openStarted(ModifyPasswordActivity.class);
		change.oldPasswordEdit.setText("alice123");
		change.newPasswordEdit.setText("alice456");
		change.confirmPasswordEdit.setText("alice456");
		change.findViewById(R.id.RightButton).performClick();
		// The success toast comes only after the server answers, hence the wait.
		String done = change.getString(R.string.modify_password_success);
		waitUntil(done, () -> done.equals(latestToast()));
		assertEquals("alice456", cloud.user("alice").password);

		// After a password change the app opens the login screen with the user name filled in, and
		// only the new password is tried there.
		LoginActivity login = openStarted(LoginActivity.class);
		assertEquals("alice", login.usernameEdit.getText().toString());
		LoginJobsTest.logIn(login, "alice", "alice456", false);
		nextStartedIntent(DeviceListActivity.class);
	}

	@Test
	public void changeUserName() {
		ModifyUsernamePasswordActivity account = openAccount();
		account.modifyUsernameItem.performClick();
		ModifyUsernameActivity change = openStarted(ModifyUsernameActivity.class);
		assertEquals("alice", change.oldUsernameEdit.getText().toString());
		change.passwordEdit.setText("alice123");
		change.newUsernameEdit.setText("alicia");
		change.findViewById(R.id.RightButton).performClick();
		String done = change.getString(R.string.modify_username_success);
		waitUntil(done, () -> done.equals(latestToast()));
		// Renaming moves the account: the old name is gone and the new one keeps the password.
		assertNull(cloud.user("alice"));
		assertEquals("alice123", cloud.user("alicia").password);
		assertEquals("alicia", openStarted(LoginActivity.class).usernameEdit.getText().toString());
	}

	@Test
	public void accountChangesRefuseBadInputAndAWrongPassword() {
		ModifyUsernamePasswordActivity account = openAccount();
		account.modifyPasswordItem.performClick();
		ModifyPasswordActivity password = openStarted(ModifyPasswordActivity.class);
		// Each row holds old password, new password, confirmation and expected message id. All are
		// refused locally before any request, so each toast is asserted without waiting.
		Object[][] cases = {
				{ "", "alice456", "alice456", R.string.password_can_not_be_empty },
				{ "alice123", "", "", R.string.new_password_can_not_be_empty },
				{ "alice123", "a4", "a4", R.string.prompt_password_length_info },
				{ "alice123", "alice456", "", R.string.confirm_password_can_not_be_empty },
				{ "alice123", "alice456", "alice654", R.string.the_two_codes_are_not_consistent } };
		for (Object[] input : cases) {
			password.oldPasswordEdit.setText((String) input[0]);
			password.newPasswordEdit.setText((String) input[1]);
			password.confirmPasswordEdit.setText((String) input[2]);
			password.findViewById(R.id.RightButton).performClick();
			assertEquals(password.getString((Integer) input[3]), latestToast());
		}
		// These fields pass the local checks, so the request reaches the server; its refusal comes
		// back as a dialog message, not a toast.
		password.oldPasswordEdit.setText("not-alice");
		password.newPasswordEdit.setText("alice456");
		password.confirmPasswordEdit.setText("alice456");
		password.findViewById(R.id.RightButton).performClick();
		waitUntil("the refusal", () -> "用户标识无效".equals(String.valueOf(shadowOf(latestDialog()).getMessage())));
		// The refused change leaves the stored password as it was.
		assertEquals("alice123", cloud.user("alice").password);

		account.modifyUsernameItem.performClick();
		ModifyUsernameActivity name = openStarted(ModifyUsernameActivity.class);
		name.passwordEdit.setText("alice123");
		// A one-character name fails the length check, and an empty one gets its own message.
		name.newUsernameEdit.setText("a");
		name.findViewById(R.id.RightButton).performClick();
		assertEquals(name.getString(R.string.prompt_name_length_info), latestToast());
		name.newUsernameEdit.setText("");
		name.findViewById(R.id.RightButton).performClick();
		assertEquals(name.getString(R.string.the_user_name_cannot_be_empty), latestToast());
	}

	@Test
	public void logoutReturnsToLogin() {
		ModifyUsernamePasswordActivity account = openAccount();
		account.logoutButton.performClick();
		// Logout asks first; confirming starts the login screen with FLAG_ACTIVITY_CLEAR_TOP,
		// which removes the screens above login from the task.
		assertEquals(account.getString(R.string.confirm_logout), shadowOf(latestDialog()).getMessage());
		clickDialogButton(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent login = nextStartedIntent(LoginActivity.class);
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void feedbackReachesTheCloud() {
		LoginActivity login = LoginJobsTest.openLogin();
		// The help screen is reached from the login screen's menu button, so feedback needs no
		// login.
		login.menuButton.performClick();
		SystemHelpActivity help = openStarted(SystemHelpActivity.class);
		help.findViewById(R.id.rlOpinionAdvise).performClick();
		AboutOpinionActivity opinion = openStarted(AboutOpinionActivity.class);
		// An empty opinion is refused locally and nothing is sent.
		opinion.findViewById(R.id.RightButton).performClick();
		assertEquals("请填写您的意见或建议.", latestToast());
		assertTrue(cloud.feedback().isEmpty());

		// The ampersand and percent sign have meanings in form and URL encoding, so the exact
		// matches below check that the request carries them unchanged.
		opinion.opinionEdit.setText("希望增加定时功能 & 100%");
		opinion.contactEdit.setText("carol@example.com");
		opinion.findViewById(R.id.RightButton).performClick();
		waitUntil("the opinion to be sent", opinion::isFinishing);
		assertEquals(opinion.getString(R.string.thank_you_advise), latestToast());
		assertEquals("希望增加定时功能 & 100%", cloud.feedback().get(0).content);
		assertEquals("carol@example.com", cloud.feedback().get(0).contact);
	}
}
