package com.js.activity;

import android.media.MediaPlayer;

/**
 * Completion listener that repositions a media player back to the beginning when complete.
 */
final class CaptureBeepCompletionListener implements MediaPlayer.OnCompletionListener
{
  // field(s)
  final CaptureActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity from which to report completion.
   */
  CaptureBeepCompletionListener(final CaptureActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onCompletion(final MediaPlayer mp)
  {
    mp.seekTo(0);
  }
}
