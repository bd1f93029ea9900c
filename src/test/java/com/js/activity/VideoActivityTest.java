/*
 * Starts a camera server on a free port, points the app at its snapshot URL through a system
 * property, opens the video screen from More settings and waits until it has fetched three frames.
 * VideoActivity.videoUrl is static, so it is checked against the server's URL; the finally block
 * stops the server even when an assertion fails.
 */
package com.js.activity;

import static org.junit.Assert.assertEquals;

import com.js.testsupport.AppTestSupport;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.camera.CameraServer;

/** Video surveillance from More settings: the screen keeps fetching snapshots from the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Test
	public void videoItemShowsCameraSnapshots() throws IOException {
		// Port 0 lets the system choose any free port.
		CameraServer camera = CameraServer.start(0);
		System.setProperty("vandelo.camera.url", camera.snapshotUrl());
		try {
			MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
			more.videoItem.performClick();
			ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class,
					AppTestSupport.nextStartedIntent(VideoActivity.class)).setup();
			assertEquals(camera.snapshotUrl(), VideoActivity.videoUrl);
			AppTestSupport.waitUntil("three snapshots", () -> camera.framesServed() >= 3);
			video.destroy();
		} finally {
			camera.stop();
		}
	}
}
