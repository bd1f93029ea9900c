/*
 * Gathers the entry points that start every network worker thread, plus the helpers those threads
 * share. Callers pass a ProgressDialog and a Handler; each start method checks its inputs, makes
 * the dialog non-cancelable and starts a thread, or dismisses the dialog when inputs are missing.
 * The threads call loadPreferences, which copies account and connection settings into static
 * fields they read right after. Replies are reduced to int codes by the parseResultCode overloads
 * and parseCommandResult, and saveLoginInfo writes the settings that loadPreferences reads back.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.js.weather.ApplianceStatus;
import com.js.weather.LoginResult;
import com.js.weather.MessageResult;
import com.js.weather.PasswordResetResult;
import com.js.weather.PasswordResult;
import com.js.weather.RegisterResult;
import com.js.weather.TextContent;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class NetTasks {
	
	// what of the weather and register replies
	public static final int NETWORK_CONNECT_FAILURE = 100011;
	/**
	 * These values share the int space with server result codes. The weather path posts a literal
	 * what of 1 whether or not a forecast arrived; obj is null when none did.
	 */
	public static final int QUERY_WEATHER_SUCCESS = 1;
	public static final int QUERY_WEATHER_FAILURE = 2;
	public static final int UPDATE_DELAY = 3;
	public static final int QUERY_BARCODE_FAILURE = 4;
	public static final int REGISTER_FAILURE = -1;
	public static final int REREGISTER_SUCCESS = 0;
	
	/**
	 * Only startUserRegisterRequest sets this field and only dismissProgressDialog clears it;
	 * other start methods leave it alone.
	 */
	static ProgressDialog progressDialog = null;
	
	/**
	 * These static settings are filled by loadPreferences and read by worker threads right after
	 * that call, and every thread in the process shares them. The port default of 20086 matches
	 * the default that loadPreferences uses when no port is stored.
	 */
	static String userId="";
	static String sn="";
	static boolean familyMode = false;
	static String remoteAddress = "";
	static int remotePort=20086;
	static String username="";
	
	/**
	 * Returns 0 when the login result has no device id or only whitespace, so a login without a
	 * device still counts as success. Otherwise it returns the code from
	 * DeviceUtils.processApplianceList for the trimmed id.
	 */
	public static int lookupDeviceId(
			final Context context,
			final LoginResult loginResult) {
		int resultCode = 0;
		if (loginResult != null) {
			final String id = loginResult.getDeviceId();
			if (id != null) {
				final String idString = id.trim();
				if (idString.length()>0) {
					resultCode = DeviceUtils.processApplianceList(
							context,
							idString);
				}
			}
		}
		return resultCode;
	}

	/**
	 * All parseResultCode overloads follow one rule: -1 for a null object or a null or blank code.
	 * Otherwise the trimmed text goes to ErrorCodeUtil.parseIntOrMinusOne, so a code of " 0 " is
	 * read as "0".
	 */
	public static int parseResultCode(final RegisterResult registerResult) {
		int resultCode = -1;
		if (registerResult != null) {
			final String resultString = registerResult.getResultCode();
			if (resultString != null) {
				final String resultCodeString = resultString.trim();
				if (resultCodeString.length()>0) {
					resultCode = ErrorCodeUtil.parseIntOrMinusOne(
							resultCodeString);
				}
			}
		}
		return resultCode;
	}

	public static int parseResultCode(final TextContent textContent) {
		int resultCode = -1;
		if (textContent != null) {
			final String resultString = textContent.getResultCode();
			if (resultString != null) {
				final String resultCodeString = resultString.trim();
				if (resultCodeString.length()>0) {
					resultCode = ErrorCodeUtil.parseIntOrMinusOne(
							resultCodeString);
				}
			}
		}
		return resultCode;
	}

	/**
	 * Trace: a null MessageResult gives -1. Status "ERROR" with command "CMD_RETURN" and result
	 * code "5" gives 5. "ERROR" with any other command, an unknown status or a null status gives
	 * 0. Both strings are compared ignoring case.
	 */
	public static int parseCommandResult(final MessageResult messageResult) {
		int result = 0;
		if (messageResult != null) {
			final String command = messageResult.getCommand();
			final String status = messageResult.getStatus();
			if (status != null) {
				if ("ERROR".equalsIgnoreCase(status)) {
					if ("CMD_RETURN".equalsIgnoreCase(command)) {
						result = ErrorCodeUtil.parseIntOrMinusOne(
								messageResult.getResultCode());
					}
				} else if ("NORMAL".equalsIgnoreCase(status)) {
					if (command != null) {
						// a NORMAL reply leaves the result at 0
						if ("CMD_RETURN".equalsIgnoreCase(command)) {
							ErrorCodeUtil.parseIntOrMinusOne(
									messageResult.getResultCode());
						} else if ("CMD_DEVTIME_QUERY"
								.equalsIgnoreCase(command)) {
						} else if ("CMD_DEVTIME_SET".equalsIgnoreCase(
								command)) {
						}
					}
				}
			}
		} else {
			result = -1;
		}
		return result;
	}

	public static int parseResultCode(final LoginResult loginResult) {
		int resultCode = -1;
		if (loginResult != null) {
			final String resultString = loginResult.getResultCode();
			if (resultString != null) {
				final String resultCodeString = resultString.trim();
				if (resultCodeString.length()>0) {
					resultCode = ErrorCodeUtil.parseIntOrMinusOne(
							resultCodeString);
				}
			}
		}
		return resultCode;
	}

	public static int parseResultCode(final PasswordResult passwordResult) {
		int resultCode = -1;
		if (passwordResult != null) {
			final String resultString = passwordResult.getResultCode();
			if (resultString != null) {
				final String resultCodeString = resultString.trim();
				if (resultCodeString.length() > 0) {
					resultCode = ErrorCodeUtil.parseIntOrMinusOne(
							resultCodeString);
				}
			}
		}
		return resultCode;
	}

	public static int parseResultCode(
			final PasswordResetResult passwordResetResult) {
		int resultCode = -1;
		if (passwordResetResult != null) {
			final String resultString = passwordResetResult.getResultCode();
			if (resultString != null) {
				final String resultCodeString = resultString.trim();
				if (resultCodeString.length()>0) {
					resultCode = ErrorCodeUtil.parseIntOrMinusOne(
							resultCodeString);
				}
			}
		}
		return resultCode;
	}

	/**
	 * Dismisses only the dialog stored by startUserRegisterRequest; nulling the field makes a
	 * second call do nothing.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Registers userName with the terminal serial barcode on the cloud server. The reply's what is
	 * the result code: REREGISTER_SUCCESS, NETWORK_CONNECT_FAILURE, QUERY_BARCODE_FAILURE or
	 * REGISTER_FAILURE (timeout). Returns false when nothing was started.
	 */
	public static boolean startUserRegisterRequest(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String barcode,
			final String userName,
			final String password) {
		// The dialog itself is not checked and must be non-null. It is stored in progressDialog
		// before the thread starts so that dismissProgressDialog can reach it.
		if ((handler != null) && (context != null) && (barcode != null)
				&& (userName != null) && (password != null)) {
			if ((barcode.trim().length() > 0) && (userName.trim().length() > 0)
					&& (password.trim().length() > 0)) {
				progressDialog = dialog;
				dialog.setCancelable(false);
				// EncodedLookupThread receives userName as name, barcode as value and password as
				// extra, so registerUser gets userName, password and barcode in that order.
				EncodedLookupThread registerThread = new EncodedLookupThread(
						dialog, userName, barcode, password, context, handler);
				registerThread.start();
				return true;
			}
		}
		return false;
	}

	public static void startOnlineQuery(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context) {
		// The dialog must be non-null. A null handler or context only dismisses it, and no message
		// is sent.
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			OnlineQueryThread checker = new OnlineQueryThread(
					context,
					dialog,
					handler);
			checker.start();
		} else {
			dialog.dismiss();
		}
	}
	
	/**
	 * Reads the private preferences named after the package, so context must be non-null. A
	 * missing FamilyMode counts as true, so fresh settings send threads down the
	 * NetworkUtils.sendRequest path. A missing port gives 20086, and missing strings become empty.
	 */
	public static void loadPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(),
				Context.MODE_PRIVATE);
		userId = preferences.getString(
				"UserId",
				"");
		sn = preferences.getString(
				"sn",
				"");
		familyMode = preferences.getBoolean(
				"FamilyMode",
				true);
		
		remoteAddress = preferences.getString("remoteAddress","");
		
		remotePort = preferences.getInt("remotePort", 20086);
		
		username = preferences.getString("username", "");
	}
	
	public static void saveLoginInfo(Context context,LoginResult loginResult,String username,String password){
		// Does nothing for a null loginResult. commit writes synchronously on the calling worker
		// thread, so the values are stored before lookupDeviceId runs.
		if (loginResult != null) {
			final SharedPreferences preferences = context
					.getSharedPreferences(
							context.getPackageName(),
							Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putString(
					"UserId",
					loginResult.getUserId());
			editor.putString(
					"id",
					loginResult.getId());
			editor.putString(
					"sn",
					loginResult.getSn());
			editor.putString(
					"type",
					loginResult.getType());
			editor.putString("username", username);
			// the password is not kept in plain text; no screen reads this key back
			editor.remove("password");
			editor.commit();
		} 
	}
	
	/**
	 * There is no input check and no dialog; the task starts at once.
	 */
	public static void startIrSend(Handler handler, int type,
			byte[] btSimCmdArray) {
		IrSendResultTask robot = new IrSendResultTask(handler, type,
				btSimCmdArray);
		robot.start();
	}
	
	public static void startIrTestSend(
			final Handler handler,
			final ProgressDialog dialog,
			final byte[] btSimCmdArray) {
		dialog.setCancelable(false);
		IrSendTask robot = new IrSendTask(
				handler,
				dialog,
				btSimCmdArray);
		robot.start();
	}
	
	/**
	 * Only commands 0x13 and 0x14 start an ApplianceListThread; any other value just dismisses the
	 * dialog without a message. The sn, remoteAddress and remotePort parameters hide the static
	 * fields of the same names, so the caller's values are used and not the stored ones.
	 */
	public static void startDeviceCommand(
			final Handler handler,
			final ProgressDialog dialog,
			final Context context,
			final int ac,
			final String sn,
			final String remoteAddress,
			final int remotePort) {
		dialog.setCancelable(false);
		
		switch (ac) {
		case 0x13:
		case 0x14:
			ApplianceListThread applianceListThread = new ApplianceListThread(
					dialog,
					ac,
					sn,
					remoteAddress,
					remotePort,
					context,
					handler);
			applianceListThread.start();
			break;
		default:dialog.dismiss();
		}
		
	}
	
	public static void startDeviceQuery(
			final Handler handler,
			final ProgressDialog dialog,
			final Context context,
			final String sn) {
		// Unlike most start methods, this one accepts a null dialog. With a null handler or
		// context it only dismisses a non-null dialog.
		if ((handler != null) && (dialog != null) && (context != null)) {
			dialog.setCancelable(false);
			QueryTask task = new QueryTask(
					dialog,
					context,
					sn,
					handler);
			task.start();
		} else if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Like startWifiSet and startBarcodeWrite, this runs no input checks: the dialog must be
	 * non-null and the arguments go straight to the task.
	 */
	public static void startTerminalPasswordSet(final Handler handler,
			final ProgressDialog dialog,
			final String remoteAddress, final int remotePort,
			final String serialNo, 
			final String password) {
		dialog.setCancelable(false);
		TerminalPasswordSetTask task = new TerminalPasswordSetTask(dialog, serialNo,
				password,remoteAddress,remotePort,handler);
		task.start();
	}
	
	
	public static void startWifiSet(final Handler handler, 
			final ProgressDialog dialog, 
			String remoteAddress, int remotePort, String serialNo,
			final String wifiParam, 
			final String name, 
			String quality, String security, String password) {
		dialog.setCancelable(false);
		WifiSetTask task = new WifiSetTask(dialog, serialNo, wifiParam, name, 
				quality, security, password, remoteAddress, remotePort, handler);
		task.start();
	}

	
	public static void startBarcodeWrite(final Handler handler,
			final ProgressDialog dialog, final String name,
			final String barcode, final String deviceId,
			final String serialNo, final String remoteAddress,
			final int remotePort) {
		dialog.setCancelable(false);
		BarcodeWriteTask task = new BarcodeWriteTask(dialog, serialNo,
				name, barcode, deviceId, remoteAddress,
				remotePort, handler);
		task.start();
	}
	
	/**
	 * Starts without a dialog or any checks; the thread reports only through the handler.
	 */
	public static void startStatusQuery(final Handler handler,
			final Context context, final String sn) {
		StatusQueryThread sqt = new StatusQueryThread(context, sn, handler);
		sqt.start();
	}
	
	public static void startHttpRequest(final Handler handler,final Context context,final   String channelId,
			final int requestType, ApplianceStatus status) {
		StatusQueryTask statusQueryTask = new StatusQueryTask(context,status,channelId,handler,requestType);
		statusQueryTask.start();
    }
	
	public static void startHttpRequestWithFlag(final Handler handler,final Context context,final   String channelId,
			final int requestType, ApplianceStatus status,boolean isCache,int  method) {
		ResponseTask responseTask = new ResponseTask(context,isCache, channelId, status, method,handler,requestType);
		responseTask.start();
	}
	

	/**
	 * Reads the reply text and not its result code. A null or blank text gives 0; otherwise
	 * DeviceUtils.parseCommandStatus decides.
	 */
	public static int parseDeviceValue(final TextContent textContent) {
		int value = 0;
		if (textContent != null) {
			final String valueString = textContent.getText();
			if (valueString != null) {
				final String valueString1 = valueString.trim();
				if (valueString1.length()>0) {
					value = DeviceUtils.parseCommandStatus(valueString1);
				}
			}
		}
		return value;
	}

	public static void startRunPowerQuery(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String sn) {
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			PowerQueryThread ditt = new PowerQueryThread(
					dialog,
					context,
					sn,
					handler);
			ditt.start();
		} else {
			dialog.dismiss();
		}
	}
	
	/**
	 * A blank city dismisses the dialog and posts what 1 with a null obj at once, the same what
	 * that WeatherThread uses. provinceName travels as WeatherThread's key and is stamped on the
	 * forecast.
	 */
	public static void startWeatherRequest(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String provinceName,
			final String cityName) {
		if ((handler != null) && (context != null) && (cityName != null)) {
			if (cityName.trim().length() <= 0) {
				dialog.dismiss();
				handler.sendMessage(handler.obtainMessage(
						1,
						null));
			} else { 

				dialog.setCancelable(false);
				WeatherThread task = new WeatherThread(
						dialog,
						handler,
						cityName,
						provinceName);
				task.start();
			}
		} else {
			dialog.dismiss();
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(
						1,
						null));
		}
	}
	
	
	public static void postApplicationRequest(
			final ProgressDialog dialog, 
			final Handler handler,
			final Context context, 
			final int deviceId,
			final String fun, final String date) {
		// The userId from preferences becomes the sessionId in the query; the log line masks
		// everything after "sessionId=".
		loadPreferences(context);
		String http = System.getProperty("vandelo.cloud.url", "https://203.0.113.10:8443/V2/") + "user/application?sessionId="+userId;
		Log.d("", "http="+http.replaceAll("sessionId=.*", "sessionId=***"));
		String postData = null;
		
		String currentDate = date;
		// A null date becomes today's date in yyyy-MM-dd, taken from the device clock and default
		// time zone; a given date is used as it is.
		if (date == null) {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date cursor = new Date();
			currentDate = mSimpleDateFormat.format(cursor);
		}
		// Values are concatenated into the XML without escaping, so fun and date must not contain
		// quotes or angle brackets. devId is always empty.
		postData = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request><params type=\""
				+ deviceId + "\" devId=\"\" subId=\"" + fun + "\" date=\""
				+ currentDate + "\"/></request>";
		Log.d("", "post data ="+postData);
		byte[] data = null;
		try {
			// Every Java platform must support UTF-8, so the catch is not expected to run; if it
			// did, data would stay null.
			data = postData.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if ((handler != null) && (context != null)) {

			dialog.setCancelable(false);
			HttpPostTask postTask = new HttpPostTask(
					dialog,
					context,
					http, data, handler);
			postTask.start();
		} else {
			dialog.dismiss();
		}
	}

	public static void startDeviceTimeQuery(final ProgressDialog dialog, final Handler handler,
			final Context context, final String deviceId) {
		// deviceId reaches DeviceTimeQueryThread as its city field.
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			DeviceTimeQueryThread dtqt = new DeviceTimeQueryThread(
					dialog, context, deviceId, handler);
			dtqt.start();
		}  else {
			dialog.dismiss();
		}
	}
	
	public static void startLogin(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String username,
			final String password) {
		// A null or blank username or password only dismisses the dialog; no handler message is
		// posted.
		if ((handler != null) && (context != null) && (username != null)
				&& (password != null)) {
			if ((username.trim().length() > 0)
					&& (password.trim().length() > 0)) {
				dialog.setCancelable(false);
				LoginThread loginThread = new LoginThread(dialog, context,
						username, password, handler);
				loginThread.start();
				
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}

	public static void startApplianceRemove(
			final ProgressDialog dialog,
			final Handler mHandler,
			final Context context,
			final String deviceName,
			final String applianceId,
			final String applianceType) {
		// deviceName and applianceId follow the same rule; applianceType is passed on unchecked
		// and may be null.
		if ((mHandler != null) && (context != null) && (deviceName != null)
				&& (applianceId != null)) {
			if ((deviceName.trim().length() > 0)
					&& (applianceId.trim().length() > 0)) {
				dialog.setCancelable(false);
				ApplianceRemoveTask registerThread = new ApplianceRemoveTask(dialog,
						context, deviceName, applianceId, applianceType, mHandler);
				registerThread.start();
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}

	public static void startUserNameChange(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String userName,
			final String name,
			final String password,
			final String newUserName ) {
		// Only userName and name are checked; password and newUserName are passed on unchecked.
		if ((handler != null) && (context != null) && (userName != null)
				&& (name != null)) {
			if ((userName.trim().length() > 0)
					&& (name.trim().length() > 0)) {
				dialog.setCancelable(false);
				UserNameChangeThread kqt = new UserNameChangeThread(dialog,
						userName, name, context, password, newUserName,handler);
				kqt.start();
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}

	public static void startNetPasswordReset(
			final ProgressDialog dialog, 
			final Handler handler, 
			final Context context,
			final String EncodeMode, final String CardNo,
			final String CardNo1, final String Passwd, final String Passwd1) {
		// This method runs no input checks. ResetPasswordThread receives Passwd1 ahead of Passwd,
		// the reverse of this method's parameter order.
		dialog.setCancelable(false);
		ResetPasswordThread passwordResetTask = new ResetPasswordThread(
				dialog, context, EncodeMode, CardNo, CardNo1, Passwd1, Passwd,
				handler);
		passwordResetTask.start();
	}

	public static void startDeviceListSync(ProgressDialog dialog,
			Handler handler, Context context,
			String sn, List list) {
		// Only a null list is rejected; an empty list still starts a sync. sn becomes the thread's
		// name field, while the body's own serial comes from the stored sn.
		if (list == null) {
			dialog.dismiss();
		} else {
			dialog.setCancelable(false);
			DeviceListSyncThread slt = new DeviceListSyncThread(
					dialog,
					context,
					sn,
					list,
					handler);
			slt.start();
		}
	}
	

	public static void startEncodedLookup(
			final ProgressDialog dialog, 
			final Handler mHandler,
			final Context context, 
			final String i_pszBuf,
			final String i_pszState,
			final String i_pszParams) {
		// i_pszBuf is tested with length() without trim, so a whitespace-only value passes, while
		// the other two need non-blank content. The thread gets i_pszBuf, i_pszParams and
		// i_pszState as name, value and extra.
		if ((mHandler != null) && (context != null) && (i_pszBuf != null)
				&& (i_pszState != null) && (i_pszParams != null)) {
			if ((i_pszBuf.length() > 0) && (i_pszState.trim().length() > 0)
					&& (i_pszParams.trim().length() > 0)) {
				dialog.setCancelable(false);
				EncodedLookupThread eqt = new EncodedLookupThread(
						dialog, 
						i_pszBuf,
						i_pszParams, 
						i_pszState,
						context,
						mHandler);
				eqt.start();
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}

	public static void startRunTimeQuery(final ProgressDialog dialog, final Handler handler,
			final Context context, final String i_pszReaderID) {
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			RuntimeQueryThread rqt = new RuntimeQueryThread(dialog,
					context, i_pszReaderID, handler);
			rqt.start();
		} else {
			dialog.dismiss();
		}
	}

	public static void startPasswordChange(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String oldPassword,
			final String newPassword) {
		if ((handler != null) && (context != null) && (oldPassword != null)
				&& (newPassword != null)) {
			if ((oldPassword.trim().length() > 0)
					&& (newPassword.trim().length() > 0)) {
				dialog.setCancelable(false);

				PasswordChangeThread eqt = new PasswordChangeThread(dialog,
						oldPassword, newPassword, context,
						handler);
				eqt.start();
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}
	
	public static void startEncodedUpdate(
			final ProgressDialog dialog, 
			final Handler handler, 
			final Context context, 
			final String i_pszBuf,
			final String i_pszState, 
			final String i_pszParams) {
		// The checks match startEncodedLookup, but here the three values keep their parameter
		// order in the thread.
		if ((handler != null) && (context != null) && (i_pszBuf != null)
				&& (i_pszState != null) && (i_pszParams != null)) {
			if ((i_pszBuf.length() > 0) && (i_pszState.trim().length() > 0)
					&& (i_pszParams.trim().length() > 0)) {
				dialog.setCancelable(false);
				EncodedUpdateThread euu = new EncodedUpdateThread(
						dialog, 
						i_pszBuf,
						i_pszState,
						i_pszParams, 
						context,
						handler);
				euu.start();
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}
	
	public static void startDevStatus1Query(ProgressDialog dialog,
			Handler handler, Context context,
			String sn) {
		// startDevStatus1Query, startDevStatus2Query, startDevStatus3Query, startRunTimeQuery and
		// startWeekTimingQuery share one rule: a null handler or context only dismisses the
		// dialog, which must be non-null.
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			DevStatus1QueryThread dsqt = new DevStatus1QueryThread(dialog,
					context, sn, handler);
			dsqt.start();
		} else {
			dialog.dismiss();
		}
	}

	public static void startDeviceTimeSet(ProgressDialog dialog,
			Handler handler, Context context,
			String sn, String timeString,
			String dateString) {
		// Only context and the two strings are checked, so handler and dialog may be null.
		// timeString becomes the thread's first field, which is split on '-', and dateString
		// becomes its second, which is split on ':'.
		if ((context != null) && (timeString != null)
				&& (dateString != null)) {
			if ((timeString.trim().length() > 0)
					&& (dateString.trim().length() > 0)) {
				if (dialog != null) {
					dialog.setCancelable(false);
				}
				DeviceTimeSetThread dtst = new DeviceTimeSetThread(
						dialog, timeString, dateString, context, sn, handler);
				dtst.start();
			} else if (dialog != null) {
				dialog.dismiss();
			}
		} else if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static void startDevStatus2Query(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String sn) {
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			DevStatus2QueryThread dsqt = new DevStatus2QueryThread(
					dialog,
					context,
					sn,
					handler);
			dsqt.start();
		} else {
			dialog.dismiss();
		}
	}
	
	public static void startApplianceRename(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String name,
			final String applianceId,
			final String applianceType) {
		// Same checks as startApplianceRemove: name and applianceId must be non-blank, and
		// applianceType is unchecked.
		if ((handler != null) && (context != null) && (name != null)
				&& (applianceId != null)) {
			if ((name.trim().length() > 0)
					&& (applianceId.trim().length() > 0)) {
				dialog.setCancelable(false);
				ApplianceRenameThread tr = new ApplianceRenameThread(
						dialog, context, name, applianceId,
						applianceType, handler);
				tr.start();
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}

	public static void startDevStatus3Query(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String sn) {
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			DevStatus3QueryThread dsqt = new DevStatus3QueryThread(
					dialog,
					context,
					sn,
					handler);
			dsqt.start();
		} else {
			dialog.dismiss();
		}
	}
	
	
	public static void startWeekTimingQuery(
			final ProgressDialog dialog,
			final Handler handler,
			final Context context,
			final String sn) {
		if ((handler != null) && (context != null)) {
			dialog.setCancelable(false);
			WeekTimingQueryThread wtqt = new WeekTimingQueryThread(
					dialog,
					context,
					sn,
					handler);
			wtqt.start();
		} else {
			dialog.dismiss();
		}
	}

}
