/*
 * Background thread that reads every row of the message table into the activity's full message
 * list, largest row id first. It then signals the activity's handler with what code 1 and clears
 * the loading flag. The do-while(false) block lets a failed open or query break out early, while
 * the finally block still closes the cursor and the database.
 */
package com.ixralin.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class LoadMessagesThread extends Thread {
	final PushListMainActivity activity;

	LoadMessagesThread(PushListMainActivity context) {
		super();
		activity = context;
	}
	
	@Override
	public final void run() {
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			int columnIndex;
			// Rows are appended to the shared list directly from this thread, not through the
			// handler.
			List messagesList = activity.allMessages;

			do {
				try {
					database = PushDatabase.openDatabase(activity);
					if (database == null)
						break;

					// Sorting by _id descending puts the largest row id first.
					cursor = database.query("message", new String[] {"*", "_id" }, null ,null,null,null, "_id desc");
					if (cursor == null)
						break;

					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						columnIndex = cursor.getColumnIndex("_id");
						// Rows without an _id column are skipped entirely. Every other column is
						// optional and keeps the PushMessage default when it is absent.
						if (columnIndex >= 0) {
							PushMessage message = new PushMessage();
							message.rowId = cursor.getInt(columnIndex);

							columnIndex = cursor.getColumnIndex("Title");
							if (columnIndex >= 0)
								message.title = cursor.getString(columnIndex);

							columnIndex = cursor.getColumnIndex("msgId");
							if (columnIndex >= 0)
								message.msgId = cursor.getString(columnIndex);

							columnIndex = cursor.getColumnIndex("localId");
							if (columnIndex >= 0)
								message.localId = cursor.getString(columnIndex);

							columnIndex = cursor.getColumnIndex("Abstract");
							if (columnIndex >= 0)
								message.summary = cursor.getString(columnIndex);

							columnIndex = cursor.getColumnIndex("Type");
							if (columnIndex >= 0)
								message.type = cursor.getString(columnIndex);

							columnIndex = cursor.getColumnIndex("Content");
							if (columnIndex >= 0)
								message.content = cursor.getString(columnIndex);

							columnIndex = cursor.getColumnIndex("Logo");
							if (columnIndex >= 0)
								message.logo = cursor.getString(columnIndex);

							columnIndex = cursor.getColumnIndex("Status");
							if (columnIndex >= 0)
								message.status = cursor.getInt(columnIndex);

							messagesList.add(message);
						}
						cursor.moveToNext();
					}
					cursor.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
					
					if (database != null) {
						database.close();
						database = null;
					}
				}
			}
			while (false);
		}
		catch (Exception exception) {
			// errors while closing are ignored
		}

		// Sent whether or not loading succeeded, so the handler always learns the pass has ended;
		// loading is cleared only after the message is queued.
		activity.handler.sendEmptyMessage(1);
		activity.loading = false;
	}
}
