package com.js.activity;

import android.view.View;

/**
 * Listener that handles clicks on the table entries in the comfortable sleep activity.
 */
final class ComfortableSleepClickListener implements View.OnClickListener
{
  // field(s)
  final ComfortableSleepActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity from which to report clicks.
   */
  ComfortableSleepClickListener(final ComfortableSleepActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    if(v == activity.backButton)
    {
      activity.finishActivity();
    }
    else if(v == activity.refSleepLayout)
    {// no action
    }
    else if(v == activity.refCur1Layout)
    {
      activity.openRefCurve1();
    }
    else if(v == activity.refCur2Layout)
    {
      activity.openRefCurve2();
    }
    else if(v == activity.refCur3Layout)
    {
      activity.openRefCurve3();
    }
    else if(v == activity.heatSleepLayout)
    {// no action
    }
    else if(v == activity.heatCur1Layout)
    {
      activity.openHeatCurve1();
    }
    else if(v == activity.heatCur2Layout)
    {
      activity.openHeatCurve2();
    }
    else if(v == activity.heatCur3Layout)
    {
      activity.openHeatCurve3();
    }
  }
}
