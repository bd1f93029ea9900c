/*
 * Serves array entries to a wheel, cut to at most maxLength characters when that is positive. A
 * null array counts as empty.
 */
package com.js.wheelview;

/**
 * Wheel items taken from a string array.
 */
public class StringWheelAdapter implements WheelAdapter {

	private final String[] items;

	// Longest text shown for an item; 0 shows every item whole.
	private final byte maxLength;

	public StringWheelAdapter(String[] items, byte maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		String item = items[index];
		// For example, with maxLength 4, "Tuesday" shows as "Tues". Null entries pass through
		// unchanged, and maxLength is a byte, so the limit cannot exceed 127.
		if (maxLength > 0 && item != null && item.length() > maxLength) {
			item = item.substring(0, maxLength);
		}
		return item;
	}
}
