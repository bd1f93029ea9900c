/*
 * Removes every carriage return and line feed from a string, leaving other whitespace intact, and
 * turns null into an empty string.
 */
package com.js.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NewlineStripper {
	
	public static String stripLineBreaks(String srcStr) {
		if (srcStr != null) {
			String trimStr = srcStr;
			Pattern patruntime = Pattern.compile("\r|\n");
			Matcher matcher = patruntime.matcher(trimStr);
			srcStr = matcher.replaceAll("");
		} else {
			srcStr = "";
		}
		
		return srcStr;
	}
}
