/*
 * Deletes the message whose local id is stored as the clicked view's tag, then redraws the list
 * and clears the row selection.
 */
package com.ixralin.push;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener
{
	final PushMessageAdapter adapter;
	
	DeleteClickListener(PushMessageAdapter messageAdapter)
	{
		this.adapter = messageAdapter;
	}
	
	@Override
	public final void onClick(View view)
	{
		String localId = view.getTag().toString();
		
		adapter.activity.removeMessage(localId);
		
		adapter.notifyDataSetChanged();
		adapter.selectedPosition = -1;
	}
}
