/*
 * Completion listener for PowerJieDianListActivty's media player: it rewinds the finished player
 * so that a later start plays from the beginning.
 */
package com.js.power;

import android.media.MediaPlayer;

final class SeekToStartListener implements MediaPlayer.OnCompletionListener{
    final PowerJieDianListActivty activity;
	
	SeekToStartListener(PowerJieDianListActivty activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		   // Rewinds to the start on completion; playback is not restarted here.
		   mp.seekTo(0);
			
	}
}
