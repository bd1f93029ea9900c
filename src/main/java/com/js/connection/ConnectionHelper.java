/*
 * Clears local tables through DatabaseHelper. Each call opens its own helper, creates any missing
 * table so that a first run can still be cleared, and closes the helper at the end. reset handles
 * the terminal list, and prepare handles the appliance list and the device status list.
 */
package com.js.connection;

import android.content.Context;

import com.js.utility.DatabaseHelper;

/**
 * The local tables of terminals and appliances the app connects to (see DatabaseHelper).
 */
public final class ConnectionHelper {

	private static final String CREATE_TERMINAL_LIST =
			"CREATE TABLE IF NOT EXISTS TERMINAL_LIST(_id INTEGER PRIMARY KEY, NAME TEXT, SERIAL TEXT, RemoteAddress TEXT, RemotePort TEXT, Version TEXT, IsConSvr TEXT)";

	/**
	 * Empties the list of terminals found on the LAN: at the start of a search, and when a
	 * search fails or stays unanswered.
	 */
	public static void reset(Context context) {
		DatabaseHelper database = new DatabaseHelper();
		// CREATE TABLE IF NOT EXISTS leaves an existing table and its columns as they are, so only
		// clear changes the data.
		database.execSql(context, CREATE_TERMINAL_LIST);
		database.clear(context, "TERMINAL_LIST");
		database.close();
	}

	/**
	 * Before a cloud login: empties the appliance and status tables (creating them on first use),
	 * so the new session does not show the appliances of an earlier one.
	 */
	public static void prepare(Context context) {
		DatabaseHelper database = new DatabaseHelper();
		database.execSql(context,
				"CREATE TABLE IF NOT EXISTS APPLIANCE_LIST(_id INTEGER PRIMARY KEY, NAME TEXT, CODE TEXT, CHNID TEXT, TYPE TEXT)");
		database.clear(context, "APPLIANCE_LIST");
		database.execSql(context,
				"CREATE TABLE IF NOT EXISTS DEVICE_STATUS_LIST(_id INTEGER PRIMARY KEY, id TEXT ,status TEXT)");
		database.clear(context, "DEVICE_STATUS_LIST");
		database.close();
	}
}
