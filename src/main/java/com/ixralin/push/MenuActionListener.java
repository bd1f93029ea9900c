/*
 * Maps tab clicks to activity actions: tabs 0 to 2 apply the filter with the same index, and tab 3
 * opens settings.
 */
package com.ixralin.push;

import com.ixralin.image.TabSelectListener;

final class MenuActionListener implements TabSelectListener {
	final PushListMainActivity activity;
	
	MenuActionListener(PushListMainActivity context) {
		activity = context;
	}

	@Override
	public final boolean onTabClick(int index) {
		boolean handled = true;
		switch (index) {
		case 0:
			activity.filter(0);
			break;
		case 1:
			activity.filter(1);
			break;
		case 2:
			activity.filter(2);
			break;
		case 3:
			activity.openSettings();
			// The settings tab reports unhandled; every other index, unknown ones included,
			// returns true.
			handled = false;
			break;
		default:
			break;
		}
		return handled;
	}
}
