/*
 * Holds a list that getItems returns as the same instance, not as a copy.
 */
package com.js.weather;

import java.util.ArrayList;

public final class ScheduleHolder
{
    ArrayList items = new ArrayList();

    /**
	 * @return the items
	 */
	public ArrayList getItems() {
		return items;
	}
	
	
}
