/*
 * WheelView passes itself, so a listener reads getCurrentItem to find the new item.
 */
package com.js.wheelview;

/**
 * Told whenever the current item of a wheel changes.
 */
public interface OnWheelChangeListener {

	void onWheelChanged(WheelView wheel);
}
