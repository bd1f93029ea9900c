/*
 * Positive button of the voice dialog: it closes the dialog, cancels any running listen timer,
 * stops the recognizer and calls MainActivity.recordEnd. It does exactly what the negative button
 * does, so confirming ends the recording the same way that cancelling does.
 */
package com.js.activity;

import android.content.DialogInterface;

final class VoiceDialogPositiveListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    VoiceDialogPositiveListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // voiceDialog and the timer are cleared before stopping the recognizer. onEnd checks
        // voiceDialog, so it then skips dismissing the dialog again.
        dialogInterface.dismiss();
        this.activity.voiceDialog = null;
        // The timer may already be gone, hence the null check before cancelling it.
        if (this.activity.listenTimer != null) {
            this.activity.listenTimer.cancel();
            this.activity.listenTimer = null;
        }
        this.activity.recognizer.stopListening();
        MainActivity.recordEnd();
    }
}
