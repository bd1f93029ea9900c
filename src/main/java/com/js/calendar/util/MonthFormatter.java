/*
 * Pads month numbers below 10 with a leading zero and returns values of 10 and above as they are.
 */
package com.js.calendar.util;

/**
 * 月份显示格式
 */
public final class MonthFormatter {

	private MonthFormatter() {
	}

	/**
	 * Month 1..12 as two digits: 7 gives "07", 11 gives "11".
	 */
	public static String format(int month) {
		if (month < 10) {
			return "0" + month;
		}
		return String.valueOf(month);
	}
}
