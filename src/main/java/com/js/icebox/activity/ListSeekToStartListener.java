/*
 * Completion listener for the list screen's media player that rewinds to position zero once
 * playback ends. The activity reference is only stored.
 */
package com.js.icebox.activity;

import android.media.MediaPlayer;

final class ListSeekToStartListener implements MediaPlayer.OnCompletionListener {
    final ICEMainListActivty activity;

    ListSeekToStartListener(ICEMainListActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Rewinds to the start when playback finishes, so the sound can be played again.
        mp.seekTo(0);
    }
}
