package com.js.utility;

public final class DigitChecker {
	// true only for a non-empty string of ASCII digits
	public static boolean isDigits(String s){
		// Null, signs and spaces fail, e.g. "-5" and " 5".
		return s==null?false:s.matches("[0-9]+");
	}
}
