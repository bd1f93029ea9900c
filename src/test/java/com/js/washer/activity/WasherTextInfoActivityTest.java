/*
 * Opens WasherTextInfoActivity with different title extras and reads, through Robolectric's
 * WebView shadow, which asset page each title loads; the left button closes the screen.
 */
package com.js.washer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The washer's help pages: the instructions and error-info titles load their pages from the assets. */
@RunWith(RobolectricTestRunner.class)
public class WasherTextInfoActivityTest {

	@Test
	public void instructionsAndErrorInfoLoadTheirPages() {
		WasherTextInfoActivity instructions = open(R.string.str_instructions);
		assertEquals("使用说明", ((TextView) instructions.findViewById(R.id.Title)).getText().toString());
		assertEquals("file:///android_asset/XYJSMS.htm", loadedUrl(instructions));

		WasherTextInfoActivity errors = open(R.string.str_error_info);
		assertEquals("file:///android_asset/XYJGZZY.htm", loadedUrl(errors));

		errors.findViewById(R.id.LeftButton).performClick();
		// The left button ends the screen, so isFinishing turns true.
		assertTrue(errors.isFinishing());
	}

	private static WasherTextInfoActivity open(int title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WasherTextInfoActivity.class);
		// The extras carry string resource ids, not text; the two cases differ only in the title
		// id, and that alone picks the page.
		intent.putExtra("titleText", title);
		intent.putExtra("leftText", R.string.system_help);
		// setup() takes the activity through create, start and resume, so the page is already
		// requested before the checks.
		return Robolectric.buildActivity(WasherTextInfoActivity.class, intent).setup().get();
	}

	private static String loadedUrl(WasherTextInfoActivity page) {
		// The shadow records the last URL passed to loadUrl, so this reads what was requested
		// without rendering anything.
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}
}
