/*
 * Holds one shared mode number for DeviceListAdapter as a plain static field.
 */
package com.js.utility;

public final class ListModes {

	/**
	 * DeviceListAdapter's mode for a list of name/value rows: 8. Mutable and static; a change applies to every caller.
	 */
	public static int nameValue = 8;
}
