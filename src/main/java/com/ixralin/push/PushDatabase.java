/*
 * Static helpers over the private PushMessage.db SQLite file and its message table. Each helper
 * that takes a Context opens its own connection, prints and swallows exceptions, and closes the
 * connection in finally. The two helpers that take a SQLiteDatabase leave closing to the caller.
 */
package com.ixralin.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class PushDatabase {
	/**
	 * Returns null when context is null, so callers must check before use.
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase database = null;
		if (context != null)
			database = context.openOrCreateDatabase("PushMessage.db", Context.MODE_PRIVATE, null);
		return database;
	}
	
	public static void deleteByStatus(Context context, int status) {
		SQLiteDatabase database = null;
		try {
			database = openDatabase(context);
			if (database == null)
				return;

			// Status is an int, so for status 1 the concatenation gives "DELETE FROM message WHERE
			// Status =1".
			database.execSQL("DELETE FROM message WHERE Status =" + String.valueOf(status));
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}
	
	public static void markAsRead(Context context, String localId) {
		SQLiteDatabase database = null;
		try {
			database = PushDatabase.openDatabase(context);
			if (database == null)
				return;

			// Sets Status to 1 on every row with the given localId; if no row matches, nothing
			// changes and no error is raised.
			database.execSQL("UPDATE message SET Status =" + String.valueOf(1) + " WHERE localId = ?", new Object[] {localId});
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}
	
	/**
	 * Returns true only when the statement ran without throwing, and false for a null database.
	 */
	public static boolean execSql(SQLiteDatabase database, String sql) {
		boolean success = false;
		if (database != null) {
			try {
				database.execSQL(sql);
				success = true;
			}
			catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		
		return success;
	}
	
	public static boolean deleteByLocalId(Context context, String localId) {
		boolean success = false;
		SQLiteDatabase database = null;

		try {
			database = PushDatabase.openDatabase(context);
			if (database == null)
				return success;

			database.execSQL("DELETE FROM message WHERE localId = ?", new Object[] {localId});
			// Success means the statement ran, not that any row matched.
			success = true;
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return success;
	}
	
	public static boolean hasMessage(SQLiteDatabase database, String msgId) {
		boolean success = false;
		Cursor cursor = null;

		try {
			// A null database throws here, and the catch turns that into a false result.
			cursor = database.query("message", null, "msgId=?", new String[] {msgId}, null ,null, null, null);

			if (cursor != null) {
				success = cursor.getCount() > 0;
				cursor.close();
				cursor = null;
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return success;
	}
}
