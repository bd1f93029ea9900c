/*
 * Rewinds the player to position 0 when playback completes, so a later start() replays the sound
 * from its beginning.
 */
package com.js.washer.activity;

final class WasherCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    WasherCompletionListener(WasherActivity washeractivity)
    {
        super();
        activity = washeractivity;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mediaplayer)
    {
        mediaplayer.seekTo(0);
    }

    final WasherActivity activity;
}
