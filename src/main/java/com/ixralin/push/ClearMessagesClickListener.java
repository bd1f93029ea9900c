/*
 * Clears the stored messages that match the activity's filter mode when the dialog button is
 * pressed, then brings the in-memory lists and the list view in line.
 */
package com.ixralin.push;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

final class ClearMessagesClickListener implements DialogInterface.OnClickListener {
	final PushListMainActivity activity;
	
	ClearMessagesClickListener(PushListMainActivity context) {
		activity = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int clickedButton) {
		switch (activity.filterMode) {
		case 0:
		{
			SQLiteDatabase database = null;
			try {
			    database = PushDatabase.openDatabase(activity);
			    if (database != null)
			    	database.delete("message", null, null);
		    }
		    catch (Exception exception) {
		    	exception.printStackTrace();
		    }
		    finally {
		    	if (database != null)
		    		database.close();
		    }
			activity.allMessages.clear();
		}
			break;
		case 1:
			// Filters 1 and 2 delete rows whose Status is 0 or 1, and only the currently visible
			// messages are removed from the full list.
			PushDatabase.deleteByStatus(activity, 0);
			activity.allMessages.removeAll(activity.visibleMessages);
			break;
		case 2:
			PushDatabase.deleteByStatus(activity, 1);
			activity.allMessages.removeAll(activity.visibleMessages);
			break;
		default:
			break;
		}

		// Runs for every filter value, including unknown values that delete nothing.
		activity.visibleMessages.clear();
		activity.tabBar.setEditMode(false, "");
		activity.adapter.notifyDataSetChanged();
	}
}
