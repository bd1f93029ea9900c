/*
 * Rewinds a finished MediaPlayer to position 0, so the list screen's sound plays from its
 * beginning when started again.
 */
package com.js.washer.activity;

final class WasherListCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    WasherListCompletionListener(WasherListActivty washerlistactivty)
    {
        super();
        activity = washerlistactivty;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mediaplayer)
    {
        mediaplayer.seekTo(0);
    }

    final WasherListActivty activity;
}
