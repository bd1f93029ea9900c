/*
 * Turns horizontal swipes on a view into date shifts on PowerMainActivity by comparing the x
 * position at press and at release.
 */
package com.js.power;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener implements View.OnTouchListener {
    /**
     * Travel must exceed this many pixels, so a move of exactly 100 shifts nothing.
     */
    final int SWIPE_MIN_DISTANCE = 100;

	final PowerMainActivity activity; 
	int downX = 0;
	
	SwipeTouchListener(PowerMainActivity activity){
    	this.activity=activity;
    }

	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getX();  
			Log.i("event.getX()", " downX "+downX);
		}  
		else if (event.getAction() == MotionEvent.ACTION_UP) {  
			 int upX = (int) event.getX();  
			 Log.i("event.getX()", " upX " + upX);
			 
			 //右滑  
			 if(upX - downX > SWIPE_MIN_DISTANCE) {  
		        	// A rightward swipe, e.g. down at 50 and up at 200, shifts the date by -1.
		        	activity.shiftDate(-1);
		     } //左滑  
			 else if (downX - upX > SWIPE_MIN_DISTANCE) {  
		        	activity.shiftDate(1);
			}
		} else {
    		// Moves and other actions return false so they are not consumed, while down and up
    		// always return true.
    		return false;
    	}
		
		return true;
	}
}
