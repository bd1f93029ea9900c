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
    if(v == activity.curve1Button)
    {
      activity.onCurve1Click();
    }
    else if(v == activity.curve2SelectView)
    {// no action
    }
    else if(v == activity.curve2Button)
    {
      activity.onCurve2Click();
    }
    else if(v == activity.curve3Button)
    {
      activity.onCurve3Click();
    }
    else if(v == activity.curve4Button)
    {
      activity.onCurve4Click();
    }
    else if(v == activity.curve4SelectView)
    {// no action
    }
    else if(v == activity.curve5Button)
    {
      activity.onCurve5Click();
    }
    else if(v == activity.curve6Button)
    {
      activity.onCurve6Click();
    }
    else if(v == activity.curve7Button)
    {
      activity.onCurve7Click();
    }
  }
}
