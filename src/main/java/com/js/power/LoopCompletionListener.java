package com.js.power;

import android.media.MediaPlayer;

final class LoopCompletionListener implements MediaPlayer.OnCompletionListener{
    final PowerJieDianListActivty activity;
	
	LoopCompletionListener(PowerJieDianListActivty activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		   // Rewinds to the start on completion; playback is not restarted here.
		   mp.seekTo(0);
			
	}
}
