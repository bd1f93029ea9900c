/*
 * Rewinds the confirmation tone after each play, so the next start() plays it from the beginning.
 */
package com.js.icebox.activity;

import android.media.MediaPlayer;

final class SeekToStartListener implements MediaPlayer.OnCompletionListener {
	final ICEMainActivity activity;

	SeekToStartListener(ICEMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
