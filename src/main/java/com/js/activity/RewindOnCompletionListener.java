/*
 * Resets a finished MediaPlayer to position 0, so a later start plays from the beginning.
 */
package com.js.activity;

import android.media.MediaPlayer;

final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    RewindOnCompletionListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        // Rewinds to the start when playback ends; nothing here starts playback again.
        mediaPlayer.seekTo(0);
    }
}
