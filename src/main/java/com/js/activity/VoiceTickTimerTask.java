/*
 * Timer task that posts a message with what 0 to the activity's voiceTickHandler on each run, so
 * that every Timer tick becomes one onVoiceTick call through VoiceTickHandler.
 */
package com.js.activity;

import android.os.Message;

import java.util.TimerTask;

final class VoiceTickTimerTask extends TimerTask {
    final MainActivity activity;

    VoiceTickTimerTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on the Timer thread, so it posts what 0 to voiceTickHandler rather than touching views
        // here.
        final Message message = new Message();
        message.what = 0;
        this.activity.voiceTickHandler.sendMessage(message);
    }
}
