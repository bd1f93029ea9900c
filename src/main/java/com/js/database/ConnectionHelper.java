/*
 * Creates, empties, reads and updates the appliance-list and saved-login tables of the app
 * database. Each method makes its own DatabaseHelper and closes it when it is done, so the shared
 * connection's user count returns to where it was. USER_INFO rows are found and updated by
 * USER_NAME alone.
 */
package com.js.database;

import android.content.Context;
import android.database.Cursor;

import com.js.utility.DatabaseHelper;

/**
 * APPLIANCE_LIST and USER_INFO in the app database (see DatabaseHelper).
 */
public final class ConnectionHelper {

	/**
	 * Empties APPLIANCE_LIST before DeviceUtils.saveDeviceList inserts the new list, creating the
	 * table on first use. Its values are stored URL-encoded.
	 */
	public static void clearApplianceList(Context context) {
		DatabaseHelper database = new DatabaseHelper();
		database.execSql(context,
				"CREATE TABLE IF NOT EXISTS APPLIANCE_LIST(_id INTEGER PRIMARY KEY, NAME TEXT, CODE TEXT, CHNID TEXT, TYPE TEXT)");
		// clear deletes only when the table exists, so the CREATE above is what makes this always
		// end with an empty table.
		database.clear(context, "APPLIANCE_LIST");
		database.close();
	}

	/**
	 * The saved logins shown on the login screen; USER_FLAG 1 means the password is remembered.
	 */
	public static void initUserTable(Context context) {
		DatabaseHelper database = new DatabaseHelper();
		database.execSql(context,
				"CREATE TABLE IF NOT EXISTS USER_INFO(_id INTEGER PRIMARY KEY, USER_ID TEXT, USER_NAME TEXT, USER_PASSWORD TEXT, USER_CLIENT TEXT, USER_TYPE INTEGER, USER_REG TEXT, NAME TEXT, USER_FLAG INTEGER)");
		database.close();
	}

	/**
	 * True when any USER_INFO row has exactly this USER_NAME. A missing table, an empty table or a
	 * failing read, including one caused by a null userName, gives false.
	 */
	public static boolean userExists(Context context, String userName) {
		boolean exists = false;
		DatabaseHelper database = new DatabaseHelper();
		Cursor cursor = null;
		try {
			cursor = DatabaseHelper.queryTable(context, "USER_INFO");
			if (cursor != null && cursor.getCount() > 0) {
				// A do-while is used because queryTable has already put the cursor on the first
				// row, and the getCount check keeps getString off an empty cursor.
				do {
					if (userName.equals(cursor.getString(cursor
							.getColumnIndex("USER_NAME")))) {
						exists = true;
						break;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return exists;
	}

	/**
	 * Stores the password ("" when it is not remembered) and the remember flag of a saved login.
	 */
	public static void updateUser(Context context, String userName,
			String password, int flag) {
		DatabaseHelper database = new DatabaseHelper();
		// Every row with this USER_NAME is changed. When no row matches, nothing is added, and the
		// success flag from execSql is ignored.
		database.execSql(context,
				"UPDATE USER_INFO SET USER_PASSWORD = ?, USER_FLAG = ? WHERE USER_NAME = ?",
				new Object[] { password, Integer.valueOf(flag), userName });
		database.close();
	}
}
