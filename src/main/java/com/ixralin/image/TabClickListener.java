/*
 * Routes a tab click to BottomBarView: parses the view's tag as an index, ignores missing,
 * non-numeric or negative tags, and selects the tab unless the TabSelectListener returns false.
 */
package com.ixralin.image;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final BottomBarView bar;

	TabClickListener(BottomBarView bar)
	{
		this.bar = bar;
	}

	@Override
	public final void onClick(View view) {
		Object tagObj = view.getTag();
		if (tagObj != null)
		{
			int index = BottomBarView.parseIndex(tagObj.toString());
			if (index >= 0)
			{
				if ((bar.selectionListener == null) || (bar.selectionListener.onTabClick(index)))
					bar.select(index);
			}
		}
	}
}
