/*
 * All access is serialized on DatabaseHelper.class. The static methods are synchronized on the
 * class and the instance methods lock the same monitor, while openDatabase opens or reopens the
 * one shared handle on each call. Callers pair every constructor call with close(). Cursors from
 * queryTable belong to the caller and must be closed by it.
 */
package com.js.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's tables (TERMINAL_LIST, APPLIANCE_LIST, DEVICE_STATUS_LIST, USER_INFO, IRDEV_LIST_2)
 * live in the private database "vandelo.db". All helpers share one connection: each
 * new DatabaseHelper() counts as a user, close() ends that use, and the connection is closed when
 * no user is left (or by closeAll() when the application ends). Statement failures are printed and
 * swallowed.
 */
public final class DatabaseHelper {

	private static final String DATABASE_NAME = "vandelo.db";

	/**
	 * The one handle shared by all instances. It is null until the first query or statement, and
	 * again after the last close().
	 */
	private static SQLiteDatabase database = null;

	/**
	 * The number of helpers constructed and not yet closed. Reaching 0 in close() closes the
	 * handle.
	 */
	private static int users = 0;

	/**
	 * Counts the user before any use. The connection itself opens lazily on the first call that
	 * needs it.
	 */
	public DatabaseHelper() {
		synchronized (DatabaseHelper.class) {
			users++;
		}
	}

	// reopens when the connection was closed or belongs to another data directory
	private static synchronized SQLiteDatabase openDatabase(Context context) {
		if (database == null || !database.isOpen() || !database.getPath().equals(
				context.getDatabasePath(DATABASE_NAME).getPath())) {
			if (database != null && database.isOpen()) {
				database.close();
			}
			database = context.openOrCreateDatabase(DATABASE_NAME,
					Context.MODE_PRIVATE, null);
		}
		return database;
	}

	/**
	 * All rows of table, the cursor already on the first row. Returns null when the table does
	 * not exist; an empty table gives a cursor with getCount() 0.
	 */
	public static synchronized Cursor queryTable(Context context, String table) {
		if (!hasTable(context, table)) {
			return null;
		}
		// The table name is joined into the SQL because identifiers cannot be bound. The callers
		// in this code pass fixed names.
		Cursor cursor = openDatabase(context).rawQuery("SELECT * FROM " + table, null);
		// The caller owns this cursor and must close it, as ConnectionHelper.userExists does in
		// its finally block.
		cursor.moveToFirst();
		return cursor;
	}

	private static synchronized boolean hasTable(Context context, String table) {
		// The name is bound as a parameter, so it is matched literally against the schema table.
		return hasRows(context, "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", table);
	}

	/**
	 * True when the query, its one ? bound to value, finds a row; false when it failed.
	 */
	private static synchronized boolean hasRows(Context context, String sql, String value) {
		Cursor cursor = null;
		try {
			cursor = openDatabase(context).rawQuery(sql, new String[] { value });
			// Only whether the count is above zero matters, so one match or many both give true.
			return cursor.getCount() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public boolean tableExists(Context context, String table) {
		return hasTable(context, table);
	}

	/**
	 * Runs one statement; false when it failed.
	 */
	public boolean execSql(Context context, String sql) {
		// Locks the same monitor as the synchronized static methods, so a statement cannot
		// interleave with a query or with close().
		synchronized (DatabaseHelper.class) {
			try {
				openDatabase(context).execSQL(sql);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Runs one statement with its values bound to the ? placeholders; false when it failed.
	 */
	public boolean execSql(Context context, String sql, Object[] bindArgs) {
		synchronized (DatabaseHelper.class) {
			try {
				openDatabase(context).execSQL(sql, bindArgs);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public void dropTable(Context context, String table) {
		execSql(context, "DROP TABLE IF EXISTS " + table);
	}

	/**
	 * Deletes every row; a table that does not exist stays absent.
	 */
	public void clear(Context context, String table) {
		// Checking first keeps a DELETE on a missing table from failing and printing a stack
		// trace.
		if (hasTable(context, table)) {
			execSql(context, "DELETE FROM " + table);
		}
	}

	/**
	 * True when TERMINAL_LIST holds a row with this SERIAL.
	 */
	public boolean hasTerminal(Context context, String serial) {
		if (!hasTable(context, "TERMINAL_LIST")) {
			return false;
		}
		return hasRows(context, "SELECT SERIAL FROM TERMINAL_LIST WHERE SERIAL = ?", serial);
	}

	/**
	 * Ends this helper's use of the shared connection.
	 */
	public void close() {
		synchronized (DatabaseHelper.class) {
			// With two helpers alive, users is 2. The first close leaves 1 and the handle open,
			// and the second brings it to 0 and closes the handle.
			if (users > 0) {
				users--;
			}
			// Setting the field to null makes the next openDatabase open a fresh handle.
			if (users == 0 && database != null) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * Closes the shared connection whoever still uses it.
	 */
	public void closeAll() {
		synchronized (DatabaseHelper.class) {
			// Resetting the count to 0 makes later close() calls on older helpers stop at 0
			// instead of going negative.
			users = 0;
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}
}
