package com.js.utility;

public final class Limits {

	/**
	 * Mutable static default of 8; a change applies to every caller.
	 */
	public static int defaultLimit = 8;
}
