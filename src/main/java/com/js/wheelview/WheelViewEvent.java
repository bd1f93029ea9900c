/*
 * Forwards onWheelChanged to onChanged; the forwarding method is final, so subclasses implement
 * only onChanged.
 */
package com.js.wheelview;

/**
 * Change listener whose callback is named onChanged.
 */
public abstract class WheelViewEvent implements OnWheelChangeListener {

	public abstract void onChanged(WheelView wheel);

	@Override
	public final void onWheelChanged(WheelView wheel) {
		onChanged(wheel);
	}
}
