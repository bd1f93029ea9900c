/*
 * Turns the server's XML replies into integer result codes and, when a reply succeeds, records
 * what it carried in local storage. Each reply handler looks at the message's execution status
 * ("NORMAL" or "ERROR") and its message type, then picks a result: 0 for success, a server error
 * code, or -1. Replies can write to three stores: the APPLIANCE_LIST table of
 * NAME/CODE/CHANNELID/TYPE maps, the DEVICE_STATUS_LIST table of ID/STATUS maps, and a
 * SharedPreferences file holding the last appliance status. A device's CHANNELID is the ID its
 * entry carries in the status list, so removing a device sets that ID's status to "-1". Both table
 * writers rewrite the whole table from the list they are given, so callers fetch a list, change
 * it, and pass all of it back.
 */
package com.js.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.js.activity.ApplicationEx;
import com.js.database.ConnectionHelper;
import com.js.network.XmlParser;
import com.js.vandelo_domestic.R;
import com.js.weather.ApplianceMessage;
import com.js.weather.ApplianceStatus;
import com.js.weather.CommandResponse;
import com.js.weather.QueryMessage;
import com.js.weather.TextContent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless holder of static helpers; every method reads and writes the shared stores through the
 * Context it is given.
 */
public class DeviceUtils {
	/**
	 * Interprets a reply to a device-code command and returns 0 when a device was added, 1 when a
	 * code check answered "0", a server code for a CMD_RETURN reply, and -1 otherwise. For
	 * example, a "NORMAL" reply of type "CMD_CODE_CHECK" with check result " 1 " is trimmed to
	 * "1", so the device is stored and 0 is returned. The deviceCode argument is used only on the
	 * code-check path.
	 */
	public static int processResponse(Context context, CommandResponse resp,
			String deviceName, String deviceCode, String type) {
		int result = -1;
		if (resp != null) {
			String msgType = resp.getMessageType();

			String execution_status = resp.getExecutionStatus();
			if (execution_status != null) {
				if ("ERROR".equalsIgnoreCase(execution_status)) {
					// An "ERROR" reply yields a server code only when it is a CMD_RETURN; any
					// other error type falls back to -1.
					if (msgType != null && "CMD_RETURN".equalsIgnoreCase(msgType)) {
						String code = resp.getCode();
						String code_info = resp.getCodeInfo();
						// Unlike the NORMAL branch below, this code is handed over untrimmed and
						// without a blank check.
						result = ErrorCodeUtil.parseIntOrMinusOne(code);

					}else{
						result = -1;
					}

				} else if ("NORMAL".equalsIgnoreCase(execution_status)
						&& msgType != null) {
					if ("CMD_RETURN".equalsIgnoreCase(msgType)) {
						String code = resp.getCode();
						String code_info = resp.getCodeInfo();
						// A CMD_RETURN with a blank code is treated as an unknown failure, not as
						// success.
						if (code != null && code.trim().length() > 0) {
							result = ErrorCodeUtil.parseIntOrMinusOne(code.trim());
						}else{
							result = -1;
						}
					} else if ("CMD_CODE_CHECK".equalsIgnoreCase(msgType)) {
						String have = resp.getCheckResult();
						if (have != null) {
							have = have.trim();

							// Only the exact trimmed strings "1" and "0" count; any other check
							// value gives -1.
							if ("1".equals(have)) {
								String dev_chn = resp.getDevChn();
								// fall back to the default channel when none was returned
								if (dev_chn == null) {
									dev_chn = "";
								}
								if (dev_chn.equals("")) {
									dev_chn = resp.getDefaultChannel();
								}
								// addDevice stores nothing if the channel is still blank after the
								// fallback, yet 0 is still returned.
								addDevice(context,deviceName, deviceCode, dev_chn,
										type);
								result = 0;
							} else if ("0".equals(have)) {
								result = 1;
							}else{
								result = -1;
							}
						}else{
							result = -1;
						}
					} else if ("CMD_CODE_REMOTE".equalsIgnoreCase(msgType)
							|| "CMD_CODE_WRITE".equalsIgnoreCase(msgType)) {
						// For remote and write replies the code stored is the one the server sent
						// back, not the caller's deviceCode, and no default-channel fallback is
						// applied.
						String code = resp.getDeviceCode();
						if (code != null && code.trim().length() > 0) {
							String dev_chn = resp.getDevChn();
							addDevice(context,deviceName,code, dev_chn, type);
							result = 0;

						}else{
							result = -1;
						}
					}else{
						result = -1;
					}
				}else{
					result = -1;
				}
			}else{
				result = -1;
			}
		}else {
			result = -1;
		}
		
		if (-1 == result) {
			String TimeOut = context.getString(R.string.http_connection_timeout);
		}
		return result;
	}

	/**
	 * Parses an appliance status reply; a "NORMAL" body saves the whole status to preferences and
	 * returns 0, while any other body type returns its code. Blank text or a missing body type
	 * returns -1.
	 */
	public static int executeCommand(Context context, String text) {
		int result = -1;
		if (text != null && text.trim().length() > 0) {
			ApplianceStatus remote = XmlParser.parseMessage(text);
			Log.d(DeviceUtils.class.getName(), "executeCommandCallback cmd="+remote.getUartCmd());

			if (remote != null) {
				String execution_status = remote.getBodyType();
				if (execution_status != null) {
					if ("NORMAL".equalsIgnoreCase(execution_status)) {
						result = 0;
						// Saving here means a later loadStatus returns this status until the next
						// successful reply.
						saveStatus(context,remote);

					} else {
						// Any body type other than "NORMAL" is read as an error reply, not just
						// "ERROR".
						String code = remote.getCode();
						remote.getCodeInfo();
						if (code != null && code.trim().length() > 0) {
							result = ErrorCodeUtil.parseIntOrMinusOne(code.trim());
						}else{
							result = -1;
						}
					}
				}else{
					result = -1;
				}
			}else{
				result = -1;
			}
		}else{
			result = -1;
		}
		if (-1 == result) {
			String TimeOut = context.getString(R.string.http_connection_timeout);
		}
		return result;
	}

	/**
	 * Reads a status reply into a result code without storing anything. A "NORMAL" body with code
	 * "0" returns 0 and other codes are returned as converted. A blank code, or a body type that
	 * is neither NORMAL nor ERROR, leaves -1.
	 */
	public static int parseCommandResult(String text) {
		int result = -1;
		if (text != null && text.trim().length() > 0) {
			text = text.trim();
			ApplianceStatus resp = XmlParser.parseMessage(text);
			String execution_status = resp.getBodyType();
			if (execution_status != null) {
				if ("NORMAL".equalsIgnoreCase(execution_status)) {
					String code = resp.getCode();
					resp.getCodeInfo();
					if (code != null && code.trim().length() > 0) {
						if ("0".equalsIgnoreCase(code.trim())) {
							result = 0;
						} else {
							// This code is passed untrimmed, whereas the ERROR branch trims it
							// first.
							result = ErrorCodeUtil.parseIntOrMinusOne(code);
						}
					}
				} else if ("ERROR".equalsIgnoreCase(execution_status)) {
					String code = resp.getCode();
					resp.getCodeInfo();
					if (code != null && code.trim().length() > 0) {
						result = ErrorCodeUtil.parseIntOrMinusOne(code.trim());
					}
				}

			}

		}
		return result;
	}

	/**
	 * Finds the position of the first map whose trimmed "NAME" equals the trimmed deviceName, or
	 * -1 when nothing matches or the name is blank. Entries are cast to Map, so the list must hold
	 * only maps.
	 */
	private static int indexOfDeviceName(String deviceName,
			ArrayList deviceList) {
		int index = -1;
		if (deviceList != null && deviceName != null
				&& deviceName.trim().length() > 0) {
			for (int i = 0; i < deviceList.size(); i++) {
				Map map = (Map) deviceList.get(i);
				String name = (String) map.get("NAME");
				if (name != null && name.trim().length() > 0) {
					if (name.trim().equals(deviceName.trim())) {
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Builds an ApplianceStatus from the preferences file named by
	 * ApplicationEx.getApplianceKey(context). Every key absent from the file comes back as ""
	 * rather than null. The keys must match those written by saveStatus, so a new field has to be
	 * added to both methods.
	 */
	public static ApplianceStatus loadStatus(Context context) {
		ApplianceStatus status = new ApplianceStatus();
		ApplicationEx.getInstance();
		SharedPreferences appliance_prefs = context.getSharedPreferences(
				ApplicationEx.getApplianceKey(context), Activity.MODE_PRIVATE);

		status.setVer(appliance_prefs.getString("ver",""));

		status.setMessageType(appliance_prefs.getString("message_type", ""));

		status.setMessageSubType(appliance_prefs.getString("message_sub_type", ""));

		status.setDev(appliance_prefs.getString("dev", ""));

		status.setSubDev(appliance_prefs.getString("sub_dev", ""));

		status.setCmd(appliance_prefs.getString("cmd", ""));

		status.setBodyType(appliance_prefs.getString("body_type", ""));
		status.setAction(appliance_prefs.getString( "action", ""));


        status.setTimer(appliance_prefs
                .getString("timer", ""));

        status.setTimerHour(appliance_prefs.getString( "timer_hour", ""));

        status.setTimerMinute(appliance_prefs.getString( "timer_minute", ""));

        status.setTimerType(appliance_prefs.getString( "timer_type", ""));

        status.setTimerSubType(appliance_prefs.getString( "timer_sub_type", ""));

        status.setTimerOn(appliance_prefs
                .getString("timer_on", ""));

        status.setTimerOnHour(appliance_prefs.getString( "timer_on_hour", ""));

        status.setTimerOnMinute(appliance_prefs.getString( "timer_on_minute", ""));

        status.setTimerOnSubType(appliance_prefs.getString( "timer_on_sub_type", ""));

        status.setTimerOff(appliance_prefs
                .getString("timer_off", ""));

        status.setTimerOffHour(appliance_prefs.getString( "timer_off_hour", ""));

        status.setTimerOffMinute(appliance_prefs.getString( "timer_off_minute", ""));

        status.setTimerOffSubType(appliance_prefs.getString("timer_off_sub_type", ""));

        status.setSwitchPower(appliance_prefs.getString( "switchPower", ""));

        status.setMode(appliance_prefs.getString( "mode", ""));

        status.setTempSet(appliance_prefs.getString( "temp_set", ""));

        status.setTempIn(appliance_prefs.getString( "temp_in", ""));

        status.setTempOut(appliance_prefs.getString( "temp_out", ""));

        status.setWind(appliance_prefs.getString( "wind", ""));

        status.setFaultCode(appliance_prefs.getString( "faultCode", ""));

        status.setCosySleepMode(appliance_prefs
                .getString("cosy_sleep_mode", ""));

        status.setSleepRunTimeHour(appliance_prefs.getString( "sleep_run_time_hour", ""));

        status.setSleepRunTimeMinute(appliance_prefs.getString( "sleep_run_time_minute", ""));

        status.setSleepRunTimeSecond(appliance_prefs.getString( "sleep_run_time_second", ""));

        status.setCode(appliance_prefs.getString( "code", ""));

        status.setCodeInfo(appliance_prefs.getString( "code_info", ""));

        status.setSleepFunc(appliance_prefs.getString("sleepFunc", ""));
        status.setTurboState(appliance_prefs.getString("turboState", ""));
        status.setTempMode(appliance_prefs.getString("tempMode", ""));
        status.setDevFailure(appliance_prefs.getString("devFailure", ""));
        status.setIsStop(appliance_prefs.getString("isStop", ""));
        status.setUartCmd(appliance_prefs.getString("uart_cmd", ""));
        status.setWme(appliance_prefs.getString("wme", ""));
		return status;
	}

	/**
	 * Writes every field of the status to the same preferences file that loadStatus reads, one
	 * string per key. A null context or status writes nothing.
	 */
	public static void saveStatus(Context context, ApplianceStatus status) {
		if (context != null && status != null) {
			ApplicationEx.getInstance();
			SharedPreferences appliance_prefs = context.getSharedPreferences(
					ApplicationEx.getApplianceKey(context), Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = appliance_prefs.edit();
            editor.putString("ver", status.getVer());
            editor.putString( "message_type", status.getMessageType());
            editor.putString( "message_sub_type", status.getMessageSubType());
            editor.putString( "dev", status.getDev());
            editor.putString( "sub_dev", status.getSubDev());
            editor.putString( "cmd", status.getCmd());
            editor.putString( "body_type", status.getBodyType());
            editor.putString( "action", status.getAction());
            editor.putString( "timer", status.getTimer());
            editor.putString( "timer_hour", status.getTimerHour());
            editor.putString( "timer_minute", status.getTimerMinute());
            editor.putString( "timer_type", status.getTimerType());
            editor.putString( "timer_sub_type", status.getTimerSubType());
            editor.putString( "timer_on", status.getTimerOn());
            editor.putString( "timer_on_hour", status.getTimerOnHour());
            editor.putString( "timer_on_minute", status.getTimerOnMinute());
            editor.putString( "timer_on_sub_type", status.getTimerOnSubType());
            editor.putString( "timer_off", status.getTimerOff());
            editor.putString( "timer_off_hour", status.getTimerOffHour());
            editor.putString( "timer_off_minute", status.getTimerOffMinute());
            editor.putString( "timer_off_sub_type", status.getTimerOffSubType());
            editor.putString( "switchPower", status.getSwitchPower());
            editor.putString( "mode", status.getMode());
            editor.putString( "temp_set", status.getTempSet());
            editor.putString( "temp_in", status.getTempIn());
            editor.putString( "temp_out", status.getTempOut());
            editor.putString( "wind", status.getWind());
            editor.putString( "faultCode", status.getFaultCode());
            editor.putString( "cosy_sleep_mode", status.getCosySleepMode());
            editor.putString( "sleep_run_time_hour", status.getSleepRunTimeHour());
            editor.putString( "sleep_run_time_minute", status.getSleepRunTimeMinute());
            editor.putString( "sleep_run_time_second", status.getSleepRunTimeSecond());
            editor.putString( "code", status.getCode());
            editor.putString( "code_info", status.getCodeInfo());
            editor.putString( "sleepFunc", status.getSleepFunc());
            editor.putString("turboState", status.getTurboState());
            editor.putString("tempMode", status.getTempMode());
            editor.putString("devFailure", status.getDevFailure());
            editor.putString("isStop", status.getIsStop());
            editor.putString("uart_cmd", status.getUartCmd());
            editor.putString("wme", status.getWme());

			// commit() writes synchronously, so a loadStatus call straight after sees these
			// values.
			editor.commit();
		}

	}

	/**
	 * Renames the first device whose trimmed name matches oldName, keeping its code, channel and
	 * type, and leaves it at the same position in the list. newName is stored as given, without
	 * trimming.
	 */
	public static void renameDevice(Context context, String oldName,
			String newName) {
		if (context != null && oldName != null && newName != null
				&& oldName.trim().length() > 0 && newName.trim().length() > 0) {
			ApplicationEx.getInstance();
			ArrayList deviceList = ApplicationEx.getApplianceList(context);
			if (deviceList != null) {
				int index = indexOfDeviceName(oldName, deviceList);
				if (index >= 0) {
					HashMap map = (HashMap) deviceList.get(index);
					// A new map replaces the old one, so keys other than the four copied here are
					// dropped from the entry.
					HashMap map2 = new HashMap();
					map2.put("NAME", newName);
					map2.put("CODE", (String) map.get("CODE"));
					map2.put("CHANNELID", (String) map.get("CHANNELID"));
					map2.put("TYPE", (String) map.get("TYPE"));
					deviceList.remove(index);
					deviceList.add(index, map2);
				}
				// The table is rewritten even when oldName is not found, which simply writes back
				// the list unchanged.
				saveDeviceList(context, deviceList);
			}
		}
	}

	/**
	 * Adds a device entry to the end of the appliance list and rewrites the table. The name, code
	 * and channel must all be non-blank, otherwise nothing happens.
	 */
	private static void addDevice(Context context, String deviceName,
			String deviceCode, String dev_chn, String type) {
		Log.d("addDeviceToList","deviceName="+deviceName+",serialNo="+deviceCode+",dev_chn="+dev_chn+",type="+type);
		if (context != null && deviceName != null && deviceCode != null
				&& dev_chn != null && deviceName.trim().length() > 0
				&& deviceCode.trim().length() > 0
				&& dev_chn.trim().length() > 0) {
			// Clearing any entry with the same code first keeps codes unique, and it also sets the
			// old channel's status to "-1". Re-adding a known code therefore moves that device to
			// the end of the list.
			removeDeviceByCode(context, deviceCode.trim());
			ApplicationEx.getInstance();
			// The list is fetched again after removeDeviceByCode has saved its change, rather than
			// reusing a list fetched earlier.
			ArrayList deviceList = ApplicationEx.getApplianceList(context);
			if (deviceList == null) {
				deviceList = new ArrayList();
			}
			HashMap map = new HashMap();
			map.put("NAME", deviceName);
			map.put("CODE", deviceCode);
			map.put("CHANNELID", dev_chn);
			// A null or empty type is stored as "0"; for example, type "" becomes "0" while "2" is
			// kept.
			map.put("TYPE", type == null || type.equals("") ? "0" : type);
			deviceList.add(map);
			saveDeviceList(context, deviceList);
		}

	}

	/**
	 * Replaces the APPLIANCE_LIST table with the given list: it clears the table, then inserts one
	 * row per entry. Entries whose name is null or blank are left out of the table. The map key
	 * CHANNELID is stored in column CHNID. A null list leaves the table untouched.
	 */
	public static void saveDeviceList(Context context, ArrayList deviceList) {
		if (deviceList != null) {
			ConnectionHelper.clearApplianceList(context);
			for (int i = 0; i < deviceList.size(); i++) {
				HashMap map = (HashMap) deviceList.get(i);
				String deviceName = (String) map.get("NAME");
				if (deviceName != null && deviceName.trim().length() > 0) {
					String deviceCode = (String) map.get("CODE");
					String channelId = (String) map.get("CHANNELID");
					String deviceType = (String) map.get("TYPE");
					// Each value is URL-encoded before it goes into the SQL literal, so whatever
					// reads the table must decode it.
					String sql = "INSERT INTO APPLIANCE_LIST(NAME,CODE,CHNID,TYPE)VALUES('"
							+ URLEncoder.encode(deviceName)
							+ "','"
							+ URLEncoder.encode(deviceCode)
							+ "','"
							+ URLEncoder.encode(channelId)
							+ "','"
							+ URLEncoder.encode(deviceType) + "')";
					System.out.println(sql);
					DatabaseHelper database = new DatabaseHelper();
					database.execSql(context, sql);

				}

			}
		}
	}

	/**
	 * Handles the outcome of a network call and reports it through ErrorCodeUtil.sendMessage with
	 * the caller's code and deviceCode. A result code of 0 resets the network anomaly counter and,
	 * when reply text is present, replaces the result with executeCommand's. A null callback or a
	 * blank result code reports -1.
	 */
	public static void dispatchResult(Handler handler, Context context,
			TextContent callback, int code, String deviceCode) {
		int result = -1;
		if (callback != null) {
			String status = callback.getResultCode();
			if (status != null) {
				status = status.trim();

				if (status.length() > 0) {
					result = ErrorCodeUtil.parseIntOrMinusOne(status);
				}
			}
		}

		// result can only be 0 when callback is non-null, since it starts at -1 and changes only
		// inside the null check above.
		if (result == 0) {
			ApplicationEx.networkAnomalyCounter = 0;
			String response = callback.getText();

			// With a success code but blank text, 0 is reported without touching the stored
			// status.
			if (response != null && response.trim().length() > 0) {
				result = executeCommand(context,response.trim());
			}

		}
		ErrorCodeUtil.sendMessage(handler, code, result, deviceCode);
	}

	/**
	 * Works out a command's result code from a command reply without changing any store. It covers
	 * more message types than processResponse: for example, a "NORMAL" reply of type
	 * "CMD_WEEKTIMING_SET" with result "1" gives 0, while any other value leaves -1. In the check,
	 * modify and remove types, "1" maps to 0 and "0" maps to 1.
	 */
	public static int parseCommandStatus(String text) {
		int result = -1;
		if (text != null && text.trim().length() > 0) {
			CommandResponse message = XmlParser.parseCommandResponse(text);
			String msgType = message.getMessageType();

			String execution_status = message.getExecutionStatus();
			if (execution_status != null) {
				if ("ERROR".equalsIgnoreCase(execution_status)) {
					if (msgType != null && "CMD_RETURN".equalsIgnoreCase(msgType)) {
						String code = message.getCode();
						String code_info = message.getCodeInfo();
						result = ErrorCodeUtil.parseIntOrMinusOne(code);

					}
				} else if ("NORMAL".equalsIgnoreCase(execution_status)
						&& msgType != null) {
					// In this method CMD_RETURN's code is converted whether the status is NORMAL
					// or ERROR, so the result is the same in both cases.
					if ("CMD_RETURN".equalsIgnoreCase(msgType)) {
						String code = message.getCode();
						String code_info = message.getCodeInfo();
						result = ErrorCodeUtil.parseIntOrMinusOne(code);

					} else if ("CMD_CODE_CHECK".equalsIgnoreCase(msgType)
							|| "CMD_CODE_MODI".equalsIgnoreCase(msgType)
							|| "CMD_CODE_REMOVE".equalsIgnoreCase(msgType)) {
						String have = message.getCheckResult();
						if (have != null) {
							have = have.trim();

							if ("1".equals(have)) {
								result = 0;
							} else if ("0".equals(have)) {
								result = 1;
							}
						}
					} else if ("CMD_CODE_REMOTE".equalsIgnoreCase(msgType)
							|| "CMD_CODE_WRITE".equalsIgnoreCase(msgType)) {
						String code = message.getDeviceCode();
						if (code != null && code.trim().length() > 0) {
							message.getCodeInfo();
							result = 0;

						}
					}else if("CMD_WEEKTIMING_SET".equalsIgnoreCase(msgType)){
						String code = message.getWeekTimingResult();
						if (code != null && code.trim().length() > 0) {
							if("1".equals(code.trim())){
								message.getCodeInfo();
								result = 0;
							}
							
						}
					}
					else if("CMD_UART_ASCII".equalsIgnoreCase(msgType) || "CMD_UART_HEX".equalsIgnoreCase(msgType)){
						String code = message.getUartResult();
						if (code != null && code.trim().length() > 0) {
							message.getCodeInfo();
							result = 0;

						}
					} else if ("CMD_SYS_COMMAND".equalsIgnoreCase(msgType)) {
						String code = message.getSysCommandResult();
						if (code != null && code.trim().length() > 0) {
							message.getCodeInfo();
							result = 0;
						}
					}
				}
			}

		}
		return result;
	}

	/**
	 * Reads one field of the stored appliance status without building the whole status; it returns
	 * "" when the field was never saved.
	 */
	public static String getCosySleepMode(Context context) {
		ApplicationEx.getInstance();
		SharedPreferences appliance_prefs = context.getSharedPreferences(
				ApplicationEx.getApplianceKey(context), Activity.MODE_PRIVATE);
		String text = appliance_prefs.getString("cosy_sleep_mode", "");
		return text;

	}

	/**
	 * Removes the first device with the given name and sets the status of its channel ID to "-1".
	 * When the name is not found, both tables are still rewritten from the lists as fetched.
	 */
	public static void removeDevice(Context context, String deviceName) {
		if (context != null && deviceName != null && deviceName.trim().length() > 0) {
			ApplicationEx.getInstance();
			ArrayList deviceList = ApplicationEx.getApplianceList(context);

			if (deviceList != null) {
				int index = indexOfDeviceName(deviceName, deviceList);
				// "-1" is the channel ID used when no device matched, and it is also the value the
				// matching status entry is set to.
				String id = "-1";
				if (index >= 0) {
					HashMap map = (HashMap) deviceList.get(index);
					id = (String) map.get("CHANNELID");
					deviceList.remove(index);
				}
				saveDeviceList(context, deviceList);

				ApplicationEx.getInstance();
				ArrayList statusList = ApplicationEx
						.getDeviceStatusList(context);

				if (statusList != null) {
					for (int i = 0; i < statusList.size(); i++) {
						HashMap map = (HashMap) statusList.get(i);
						String id_ = (String) map.get("ID");
						if (id_ != null && id_.trim().length() > 0
								&& id.equals(id_.trim())) {
							HashMap cache = new HashMap();
							cache.put("ID", (String) map.get("ID"));
							cache.put("STATUS", "-1");
							// Removing and re-inserting at i keeps the entry's position. The loop
							// breaks at once, so the shifted list is never walked further.
							statusList.remove(i);
							statusList.add(i, cache);
							break;
						}
					}
					saveStatusList(context, statusList);
				}

			}

		}
	}

	/**
	 * Sets the status of the first status entry whose trimmed ID equals id. Both arguments must be
	 * non-blank. The argument itself is not trimmed, so " 5" does not match a stored "5".
	 */
	public static void updateDeviceStatus(Context context, String id,
			String status) {
		if (context != null && id != null && status != null
				&& id.trim().length() > 0 && status.trim().length() > 0) {
			ApplicationEx.getInstance();
			ArrayList statusList = ApplicationEx.getDeviceStatusList(context);

			if (statusList != null) {
				for (int i = 0; i < statusList.size(); i++) {
					HashMap map = (HashMap) statusList.get(i);
					String id_ = (String) map.get("ID");
					if (id_ != null && id_.trim().length() > 0
							&& id.equals(id_.trim())) {
						HashMap cache = new HashMap();
						cache.put("ID", (String) map.get("ID"));
						cache.put("STATUS", status);
						statusList.remove(i);
						statusList.add(i, cache);
						break;
					}
				}
				// The table is rewritten even when no ID matched.
				saveStatusList(context, statusList);
			}

		}

	}

	/**
	 * Replaces DEVICE_STATUS_LIST with the given list. It drops the table, recreates it with
	 * columns id and status, and inserts one row per entry in list order. A null list leaves the
	 * table as it is.
	 */
	private static void saveStatusList(Context context, ArrayList statusList) {
		if (statusList != null) {
			DatabaseHelper dataBase = new DatabaseHelper();
			dataBase.dropTable(context, "DEVICE_STATUS_LIST");
			String createTableSql = "CREATE TABLE IF NOT EXISTS DEVICE_STATUS_LIST(_id INTEGER PRIMARY KEY, id TEXT ,status TEXT)";
			dataBase.execSql(context, createTableSql);

			for (int i = 0; i < statusList.size(); i++) {
				HashMap map = (HashMap) statusList.get(i);
				String id_ = (String) map.get("ID");
				String status = (String) map.get("STATUS");
				// escape single quotes so values cannot break out of the SQL literal
				String sql = "INSERT INTO DEVICE_STATUS_LIST(id,status)VALUES('"
						+ (id_ == null ? null : id_.replace("'", "''")) + "','"
						+ (status == null ? null : status.replace("'", "''")) + "')";
				System.out.println(sql);
				dataBase.execSql(context, sql);

			}
		}

	}

	/**
	 * Trims the text and parses it as a command reply; it returns null for null or blank text, so
	 * callers must check before use.
	 */
	public static CommandResponse parseResponse(String text) {
		if (text != null && text.trim().length() > 0) {
			CommandResponse message = XmlParser.parseCommandResponse(text.trim());
			return message;
		}
		return null;
	}

	/**
	 * Returns the stored status for a channel ID, or "-1" when the context or ID is missing or no
	 * entry matches. Callers cannot tell "not found" apart from a stored status of "-1". The
	 * argument is compared untrimmed against trimmed stored IDs.
	 */
	public static String getDeviceStatus(Context context, String id) {
		if (context != null && id != null) {
			if (id.trim().length() > 0) {
				ApplicationEx.getInstance();
				ArrayList statusList = ApplicationEx.getDeviceStatusList(context);
				if (statusList != null) {
					for (int i = 0; i < statusList.size(); i++) {
						HashMap map = (HashMap) statusList.get(i);
						String id_ = (String) map.get("ID");
						if (id_ != null && id_.trim().length() > 0
								&& id.equals(id_.trim())) {
							String status = (String) map.get("STATUS");
							return status;
						}
					}
				}
			}
		}
		return "-1";
	}

	/**
	 * Handles a reply carrying the user's appliance list. On a "NORMAL" list reply it replaces the
	 * stored list, sets ApplicationEx.newVersion from the reply's version, and returns 0, or -2
	 * when the vip value is "2". An "ERROR" CMD_RETURN returns its server code, and anything else
	 * returns -1.
	 */
	public static int processApplianceList(Context context, String text) {
		int result = -1;
		if (text != null && text.trim().length() > 0) {
			ApplianceMessage message = XmlParser.parseApplianceList(text);
			if (message != null) {
				String msgType = message.getMessageType();
				String execution_status = message.getExecutionStatus();
				if (execution_status != null) {
					if ("ERROR".equalsIgnoreCase(execution_status)) {
						if (msgType != null && "CMD_RETURN".equalsIgnoreCase(msgType)) {
							String code = message.getCode();
							String code_info = message.getCodeInfo();
							result = ErrorCodeUtil.parseIntOrMinusOne(code);

						}else{
							result = -1;
						}
					} else if ("NORMAL".equalsIgnoreCase(execution_status)
							&& msgType != null) {
						if ("APPLIANCE_LIST".equalsIgnoreCase(msgType) || "CMD_APPLIANCE_LIST".equalsIgnoreCase(msgType)) {
							// The list is saved before vip is checked, so a -2 result still leaves
							// the new list stored.
							saveDeviceList(context, message.getApplianceList());
							String ver = message.getVer();
							// Only version "1.0" clears newVersion. "1.1", any other string and a
							// missing version all set it to true.
							if ("1.0".equals(ver)) {
								ApplicationEx.getInstance();
								ApplicationEx.newVersion = false;
							} else if ("1.1".equals(ver)) {
								ApplicationEx.getInstance();
								ApplicationEx.newVersion = true;
							} else {
								ApplicationEx.getInstance();
								ApplicationEx.newVersion = true;
							}
							String vip = message.getVip();

							if (vip != null && vip.length() > 0) {
								if ("2".equals(vip)) {
									result = -2;
								}else{
									result = 0;
								}
							}else{
								result = 0;
							}
						}else{
							result = -1;
						}
					}else{
						result = -1;
					}
				}else{
					result = -1;
				}
			}else{
				result = -1;
			}
		}else{
			result = -1;
		}
		
		if (-1 == result) {
			String TimeOut = context.getString(R.string.http_connection_timeout);
		}
		return result;
	

	}
	/**
	 * Handles an online-status query reply. A "NORMAL" reply of type CMD_QUERY_ONLINE replaces the
	 * whole status table with the reply's list and returns 0. A "NORMAL" reply of any other type
	 * returns -1, and an "ERROR" CMD_RETURN returns its trimmed code, or -1 if that code is blank.
	 */
	public static int processQueryOnline(Context context, String text) {
		int result = -1;
		if (text != null && text.trim().length() > 0) {
			text = text.trim();
			QueryMessage msg = XmlParser.parseOnlineStatus(text);
			if (msg != null) {
				msg.getLength();
				String msgType = msg.getMessageType();
				String execution_status = msg.getExecutionStatus();
				msg.getNumber();
				if (execution_status != null) {
					if ("ERROR".equalsIgnoreCase(execution_status)) {
						if (msgType != null && "CMD_RETURN".equalsIgnoreCase(msgType)) {
							String code = msg.getCode();
							String code_info = msg.getCodeInfo();
							if (code != null && code.trim().length() > 0) {
								result = ErrorCodeUtil.parseIntOrMinusOne(code.trim());
							}else{
								result = -1;
							}
						}else{
							result = -1;
						}
					} else if ("NORMAL".equalsIgnoreCase(execution_status)
							&& "CMD_QUERY_ONLINE".equalsIgnoreCase(msgType)) {
						result = 0;

						// Channels missing from the reply lose their stored status, because the
						// whole table is replaced rather than merged.
						saveStatusList(context, msg.getStatusList());

					}else{
						result = -1;
					}
				}else{
					result = -1;
				}
			}else{
				result = -1;
			}
		}else{
			result = -1;
		}
		
		if (-1 == result) {
			String TimeOut = context.getString(R.string.http_connection_timeout);
			
		}
		return result;
	

	}

	/**
	 * Works like removeDevice but matches on the device code instead of the name. addDevice calls
	 * it to drop any older entry before appending a new one.
	 */
	private static void removeDeviceByCode(Context context, String code) {
		if (context != null && code != null && code.trim().length() > 0) {
			ApplicationEx.getInstance();
			ArrayList deviceList = ApplicationEx.getApplianceList(context);
			if (deviceList != null) {
				int index = indexOfDeviceCode(code, deviceList);
				String id = "-1";
				if (index >= 0) {
					HashMap map = (HashMap) deviceList.get(index);
					id = (String) map.get("CHANNELID");
					deviceList.remove(index);
				}
				saveDeviceList(context, deviceList);

				ApplicationEx.getInstance();
				ArrayList statusList = ApplicationEx
						.getDeviceStatusList(context);
				if (statusList != null) {
					for (int i = 0; i < statusList.size(); i++) {
						HashMap map = (HashMap) statusList.get(i);
						String id_ = (String) map.get("ID");
						if (id_ != null && id_.trim().length() > 0
								&& id.equals(id_.trim())) {
							HashMap cache = new HashMap();
							cache.put("ID", (String) map.get("ID"));
							cache.put("STATUS", "-1");
							statusList.remove(i);
							statusList.add(i, cache);
							break;
						}
					}
					saveStatusList(context, statusList);
				}

			}

		}
	}
	/**
	 * Finds the position of the first map whose trimmed "CODE" equals the trimmed deviceCode, or
	 * -1 when nothing matches or the code is blank.
	 */
	private static int indexOfDeviceCode(String deviceCode, ArrayList deviceList) {
		int index = -1;
		if (deviceList != null && deviceCode != null
				&& deviceCode.trim().length() > 0) {
			for (int i = 0; i < deviceList.size(); i++) {
				Map map = (Map) deviceList.get(i);
				String code = (String) map.get("CODE");
				if (code != null && code.trim().length() > 0) {
					if (code.trim().equals(deviceCode.trim())) {
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

}
