package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

/**
 * Listener that handles press of various buttons.
 */
final class BaseActivityButtonListener implements View.OnClickListener
{
  // field(s)
  final BaseActivity activity;
  
  /**
   * Constructor.
   * 
   * @param activity Activity from which to report button press.
   */
  BaseActivityButtonListener(final BaseActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v)
  {
    switch(v.getId())
    {
      case R.id.LeftButton:
      {
        if(activity.onLeftButtonClick())
        {
          activity.finish();
        }
        break;
      }
        
      case R.id.RightButton:
      {
        activity.onRightButtonClick();
        break;
      }
        
      // Any other id goes to the static hook.
      default:
      {
        BaseActivity.onOtherViewClicked();
        break;
      }
    }
  }
}
