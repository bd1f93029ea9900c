/*
 * Each time the timer fires, sends a message with what 1 to HistogramActivity.timerHandler, which
 * moves the work onto that handler's thread.
 */
package com.js.activity;

import android.os.Message;

import java.util.TimerTask;

final class SleepCurveTimerTask
  extends TimerTask
{
  final HistogramActivity activity;

  SleepCurveTimerTask(HistogramActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    Message message = new Message();
    message.what = 1;
    this.activity.timerHandler.sendMessage(message);
  }
}
