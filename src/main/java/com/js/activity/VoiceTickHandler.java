/*
 * Receives the tick messages that VoiceTickTimerTask sends and calls MainActivity.onVoiceTick for
 * each one on the handler's looper thread, not on the Timer thread.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

final class VoiceTickHandler extends Handler {
    final MainActivity activity;

    VoiceTickHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        // Only what 0, the code VoiceTickTimerTask posts, triggers onVoiceTick; other messages are
        // ignored.
        if (message.what == 0)
            this.activity.onVoiceTick();
    }
}
