package com.js.wheelview;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {

	/**
	 * @return number of items on the wheel
	 */
	int getItemsCount();

	/**
	 * @return text of item index, or null outside 0..count-1
	 */
	String getItem(int index);
}
