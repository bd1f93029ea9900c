/*
 * Redraws the histogram by calling activity.refreshChart when a message with what 1 arrives; the
 * base Handler is the only thing that sees other messages.
 */
package com.js.activity;

import android.os.Handler;
import android.os.Message;

final class HistogramHandler extends Handler{
    final HistogramActivity activity;

    HistogramHandler( HistogramActivity activity){
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (1 == msg.what) {
            activity.refreshChart();
        }
    }
}
