/*
 * Opens system help from a fresh login screen's menu button and checks three things: the intent
 * each row starts, what the pages those rows open display, and the back button's confirm dialog.
 * The click helper presses a row and returns the next activity the application started, failing
 * when none was started. Pages are built from those intents through AppTestSupport.openStarted, so
 * their extras are the ones the help screen put in.
 */
package com.js.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.js.testsupport.AppTestSupport;
import com.js.vandelo_domestic.R;
import com.js.washer.activity.WasherTextInfoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System help, reached from the login screen's menu button: its rows and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class SystemHelpActivityTest {

	/**
	 * The asset page that both the instructions page and the electronic manual row load.
	 */
	private static final String MANUAL = "file:///android_asset/XYJSMS.htm";

	/** Each row starts what the code names; back asks before closing. */
	@Test
	public void rowsOpenWhatTheCodeSays() {
		SystemHelpActivity help = openHelp();

		// The hotline row uses ACTION_CALL with a tel: URI and the website row uses ACTION_VIEW;
		// the other rows name their activity class.
		Intent call = click(help, R.id.rlServiceHotline);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100000", call.getDataString());
		Intent site = click(help, R.id.rlOfficialWebsite);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vendor.example", site.getDataString());
		assertEquals(InstructionsWebView.class.getName(), click(help, R.id.rlInstructions).getComponent().getClassName());
		assertEquals(AboutSoftwareActivity.class.getName(), click(help, R.id.rlAboutThisSoftware).getComponent().getClassName());
		assertEquals(SpeechRecognitionKeywordActivity.class.getName(),
				click(help, R.id.rlSpeechRecognitionKeyword).getComponent().getClassName());
		assertEquals(AboutOpinionActivity.class.getName(), click(help, R.id.rlOpinionAdvise).getComponent().getClassName());
		Intent manual = click(help, R.id.rlInstructions1);
		assertEquals(ElectronicInstructionActivity.class.getName(), manual.getComponent().getClassName());
		assertEquals(MANUAL, manual.getStringExtra("elec_inst_url"));
		Intent demo = click(help, R.id.rlInstallationAndUseOfDemonstration);
		assertEquals(WasherTextInfoActivity.class.getName(), demo.getComponent().getClassName());
		// titleText is a string resource id, read as an int with 0 as the default when it is
		// missing.
		assertEquals(R.string.install_and_use_of_demonstration, demo.getIntExtra("titleText", 0));

		help.findViewById(R.id.LeftButton).performClick();
		AlertDialog ask = AppTestSupport.latestDialog();
		assertEquals(help.getString(R.string.prompt11), shadowOf(ask).getMessage().toString());
		// The negative button leaves help open; idle runs anything the dialog posted before the
		// check.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(help.isFinishing());
		help.findViewById(R.id.LeftButton).performClick();
		AppTestSupport.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(help.isFinishing());
	}

	/** The pages the rows open show: about text from the asset, the manual, voice keywords, the demo title. */
	@Test
	public void pagesShowTheirContent() throws IOException {
		SystemHelpActivity help = openHelp();

		help.findViewById(R.id.rlAboutThisSoftware).performClick();
		AboutSoftwareActivity about = AppTestSupport.openStarted(AboutSoftwareActivity.class);
		// The about text must equal the asset named by ApplicationEx.aboutFileName, decoded as
		// UTF-8.
		assertEquals(asset(ApplicationEx.aboutFileName), text(about.findViewById(R.id.tvAboutSoftware)));

		help.findViewById(R.id.rlInstructions).performClick();
		InstructionsWebView instructions = AppTestSupport.openStarted(InstructionsWebView.class);
		assertEquals(MANUAL, shadowOf((WebView) instructions.findViewById(R.id.wvInstruction)).getLastLoadedUrl());

		help.findViewById(R.id.rlSpeechRecognitionKeyword).performClick();
		SpeechRecognitionKeywordActivity keywords = AppTestSupport.openStarted(SpeechRecognitionKeywordActivity.class);
		String first = help.getResources().getStringArray(R.array.speech_recognition_keyword_array)[0];
		// The keyword page lists the keyword array one entry per line, so it begins with the first
		// entry and a newline.
		assertTrue(text(keywords.findViewById(R.id.tvTextInfo)).startsWith(first + "\n"));

		// the only caller passes a title for which WasherTextInfoActivity loads no page
		help.findViewById(R.id.rlInstallationAndUseOfDemonstration).performClick();
		WasherTextInfoActivity demo = AppTestSupport.openStarted(WasherTextInfoActivity.class);
		assertEquals(help.getString(R.string.install_and_use_of_demonstration), text(demo.findViewById(R.id.Title)));
		assertNull(shadowOf((WebView) demo.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/** The electronic manual opens its URL and follows a link in place, loaded on the UI thread by WebLoadThread. */
	@Test
	public void electronicManualFollowsLinks() {
		SystemHelpActivity help = openHelp();
		help.findViewById(R.id.rlInstructions1).performClick();
		ElectronicInstructionActivity manual = AppTestSupport.openStarted(ElectronicInstructionActivity.class);
		WebView page = (WebView) manual.findViewById(R.id.wvInstruction);
		assertEquals(MANUAL, shadowOf(page).getLastLoadedUrl());

		String link = "file:///android_asset/XYJGZZY.htm";
		// True means the client handles the link itself; the load happens later, hence the wait.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		AppTestSupport.waitUntil("the link to load", () -> link.equals(shadowOf(page).getLastLoadedUrl()));
	}

	private static SystemHelpActivity openHelp() {
		// A new login screen each time, so each openHelp starts from the menu button's own intent.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.menuButton.performClick();
		return AppTestSupport.openStarted(SystemHelpActivity.class);
	}

	private static Intent click(SystemHelpActivity help, int row) {
		help.findViewById(row).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails with a message when the click started nothing, instead of a null pointer later.
		assertTrue("nothing started", intent != null);
		return intent;
	}

	private static String asset(String name) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		// try-with-resources closes the asset stream; readAllBytes needs Java 9 or later.
		try (InputStream in = context.getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
