/*
 * Static helpers only. The *Request and *Body methods return a body string without sending it.
 * queryOnline, queryStatus, the query* methods, the account methods and the two dispatch methods
 * also build a URL and send through HttpHelper or NetworkUtils. Terminal messages differ only in
 * their command text and in which XmlRequestBuilder builder fills them (ping, query, status,
 * device info, time, week schedule or control). The control and dispatch paths read the static
 * NetTasks fields as they are at call time.
 */
package com.js.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.js.activity.ApplicationEx;
import com.js.network.HttpHelper;
import com.js.weather.ApplianceStatus;
import com.js.weather.RegisterResult;
import com.js.weather.SleepSchedule;
import com.js.weather.TextContent;
import com.js.xmlmessage.XmlRequestBuilder;

import java.util.List;

/**
 * Builds the requests for the terminal and the cloud server. A body is a terminal message wrapped
 * by XmlRequestBuilder.buildParamsRequest; the same body goes to the terminal in a type 19 frame
 * (family mode) or to the cloud server, which hands it on to the terminal. Cloud URLs start with
 * the setting vandelo.cloud.url.
 */
public final class RequestFactory {

	private static String cloudUrl() {
		// Read on every call, so a changed property applies to the next request. An override must
		// end with "/", because endpoint names such as "Control.ashx" are appended directly.
		return System.getProperty("vandelo.cloud.url", "https://203.0.113.10:8443/V2/");
	}

	/**
	 * Cloud address of every terminal message: the session (UserId from the login), the terminal
	 * serial and the appliance channel ("" for the terminal itself).
	 */
	public static String buildRequestUrl(String userId, String sn, String devSn) {
		// Every value is URI-encoded here, so callers pass raw text. An empty devSn gives "&dev="
		// at the end.
		return cloudUrl() + "Control.ashx?sessionId=" + Uri.encode(userId)
				+ "&sn=" + Uri.encode(sn) + "&dev=" + Uri.encode(devSn);
	}

	/**
	 * Like the other body builders below, this returns text only. Nothing is sent until a caller
	 * passes it to NetworkUtils.sendRequest or HttpHelper.sendControl.
	 */
	public static String applianceListRequest(String sn, String devSn) {
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildPingRequest(sn, devSn, "CMD_APPLIANCE_LIST"));
	}

	/**
	 * OnlineQueryThread sends this with an empty devSn in family mode, and queryOnline does the
	 * same through the cloud.
	 */
	public static String buildQueryOnlineRequest(String sn, String devSn) {
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildQueryRequest(sn, devSn, "CMD_QUERY_ONLINE"));
	}

	/**
	 * Asks the appliance on channel devSn for its whole state.
	 */
	public static String statusRequest(String sn, String devSn) {
		// Uses buildStatusRequest, a different builder from the one behind the online and timing
		// queries.
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildStatusRequest(sn, devSn, "CMD_QUERY_STATUS"));
	}

	public static String weekTimingRequest(String sn, String devSn) {
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildQueryRequest(sn, devSn, "CMD_WEEKTIMING_QUERY"));
	}

	/**
	 * Same query builder and arguments as the online query; only the command text differs.
	 */
	public static String buildTimeQueryBody(String sn, String devSn) {
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildQueryRequest(sn, devSn, "CMD_DEVTIME_QUERY"));
	}

	public static String buildTimeSetBody(String sn, String devSn, String year,
			String month, String day, String hour, String minute, String second) {
		// The six date and time strings go to buildDevTimeRequest in year-to-second order. No
		// range check is made here.
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildDevTimeRequest(sn, devSn, "CMD_DEVTIME_SET", year, month,
						day, hour, minute, second));
	}

	/**
	 * list holds one map per day (keys on_hour, on_minute, off_hour, off_minute).
	 */
	public static String buildDeviceListBody(String sn, String devSn, List list) {
		// The raw List is passed on unchanged, so its entries must already have the shape the
		// builder reads.
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildWeekScheduleRequest(sn, devSn, "CMD_WEEKTIMING_SET", list));
	}

	/**
	 * Removes an appliance from the terminal.
	 */
	public static String buildApplianceRemoveRequest(String sn, String devSn, String devCode,
			String devName, String devType) {
		// devSn and devCode are separate arguments, although ApplianceRemoveTask passes the same
		// name for both.
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildDeviceInfoRequest(sn, devSn, "CMD_CODE_REMOVE", devCode,
						devName, devType));
	}

	/**
	 * Writes a scanned barcode to the terminal as a new appliance.
	 */
	public static String buildBarcodeWriteRequest(String sn, String devSn, String devName,
			String devCode, String devType) {
		// Here devName comes before devCode, the reverse of buildApplianceRemoveRequest, while the
		// builder always gets code then name. BarcodeWriteTask passes an empty devSn, the barcode
		// as devCode and deviceId as devType.
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildDeviceInfoRequest(sn, devSn, "CMD_CODE_WRITE", devCode,
						devName, devType));
	}

	/**
	 * An appliance code command (CMD_CODE_CHECK and the like) named by the caller.
	 */
	public static String buildCommandBody(String cmd, String sn, String devSn,
			String devCode, String devName, String devType) {
		// Same argument order as buildApplianceRemoveRequest, except for the leading command text.
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildDeviceInfoRequest(sn, devSn, cmd, devCode, devName, devType));
	}

	public static TextContent queryOnline(Context context, String userId, String sn) {
		// Targets the terminal itself: the channel is empty both in the URL and in the body.
		return HttpHelper.sendControl(context, buildRequestUrl(userId, sn, ""),
				buildQueryOnlineRequest(sn, ""));
	}

	public static TextContent queryStatus(Context context, String userId,
			String sn, String devSn) {
		// The channel appears both as dev in the URL and inside the status body.
		return HttpHelper.sendControl(context, buildRequestUrl(userId, sn, devSn),
				statusRequest(sn, devSn));
	}

	/**
	 * The five queries from here on differ only in command text, and each goes through query with
	 * the ping builder.
	 */
	public static TextContent queryDevStatus1(Context context, String userId,
			String sn, String devSn) {
		return query(context, userId, sn, devSn, "CMD_QUERY_DEVSTATUS_1");
	}

	public static TextContent queryDevStatus2(Context context, String userId,
			String sn, String devSn) {
		return query(context, userId, sn, devSn, "CMD_QUERY_DEVSTATUS_2");
	}

	public static TextContent queryDevStatus3(Context context, String userId,
			String sn, String devSn) {
		return query(context, userId, sn, devSn, "CMD_QUERY_DEVSTATUS_3");
	}

	public static TextContent queryRunPower(Context context, String userId,
			String sn, String devSn) {
		return query(context, userId, sn, devSn, "CMD_QUERY_RUNPOWER");
	}

	public static TextContent queryRunTime(Context context, String userId,
			String sn, String devSn) {
		return query(context, userId, sn, devSn, "CMD_QUERY_RUNTIME");
	}

	// the same message the family-mode threads send to the terminal
	private static TextContent query(Context context, String userId, String sn,
			String devSn, String cmd) {
		// devSn is used for both the body and the URL's dev parameter, so the two always name the
		// same appliance.
		String body = XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildPingRequest(sn, devSn, cmd));
		return HttpHelper.sendControl(context, buildRequestUrl(userId, sn, devSn), body);
	}

	/**
	 * Changes the password of the logged-in user. The values arrive URI-encoded and travel in
	 * the URL; the body is an empty request.
	 */
	public static TextContent changePassword(Context context, String oldPassword,
			String newPassword, String userId, String userName) {
		// userId and userName are encoded here but the two passwords are not, so callers must
		// encode them first. An unencoded "a&b" would split into a second URL parameter.
		String url = cloudUrl() + "ModifyPassword.ashx?sessionId=" + Uri.encode(userId)
				+ "&username=" + Uri.encode(userName)
				+ "&oldpassword=" + oldPassword
				+ "&newpassword=" + newPassword;
		return HttpHelper.sendControl(context, url,
				XmlRequestBuilder.buildParamsRequest(null));
	}

	/**
	 * Changes the user name. username and name arrive URI-encoded (the screen passes the old
	 * name for both), password and newname as typed.
	 */
	public static TextContent changeUserName(Context context, String userName,
			String name, String userId, String password, String newUserName) {
		// The split is the reverse of changePassword: username and name go in as given, while
		// password and newname are encoded here.
		String url = cloudUrl() + "ModifyUserName.ashx?sessionId=" + Uri.encode(userId)
				+ "&username=" + userName
				+ "&name=" + name
				+ "&password=" + Uri.encode(password)
				+ "&newname=" + Uri.encode(newUserName);
		return HttpHelper.sendControl(context, url,
				XmlRequestBuilder.buildParamsRequest(null));
	}

	/**
	 * Registers a user with the terminal serial (barcode) it owns. The values arrive
	 * URI-encoded; the register body carries them as plain text. reg goes to the URL.
	 */
	public static RegisterResult registerUser(Context context, String userName,
			String password, String barcode, boolean reg) {
		// reg becomes "true" or "false" in the query string.
		String url = cloudUrl() + "Register.ashx?reg=" + String.valueOf(reg);
		// Uri.decode undoes the callers' encoding because the register body carries plain text.
		String body = XmlRequestBuilder.buildRegisterRequest(Uri.decode(userName),
				Uri.decode(password), Uri.decode(barcode));
		// Unlike the control calls, this goes through HttpHelper.register and returns a
		// RegisterResult.
		return HttpHelper.register(context, url, body);
	}

	/**
	 * The sleep curve sent with a control command. mode is the air conditioner mode ("2" cool,
	 * "4" heat) and curve the curve number (1 to 3; 0 turns the curve off). The time (the curve's
	 * length in hours) and the hourly temperatures come from the appliance's preferences file
	 * "<sn>-<channelId>" under "sleep_curve_<mode>_<curve>_time" and
	 * "sleep_curve_<mode>_<curve>_hour1" to "..._hour10", as the sleep-curve editor saves them;
	 * values never saved stay null and are left out of the command, so the air conditioner keeps
	 * its own preset for them.
	 */
	public static SleepSchedule loadSchedule(Context context, String sn,
			String channelId, String mode, int curve) {
		SleepSchedule schedule = new SleepSchedule();
		// code is always "0", and mode holds the curve number as text, not the air conditioner
		// mode. Curve 2 gives mode "2" whatever the mode argument is.
		schedule.code = "0";
		schedule.mode = String.valueOf(curve);
		// A curve of 0 or less leaves time and every hour field null, so only code and mode are
		// set.
		if (curve > 0) {
			SharedPreferences preferences = context.getSharedPreferences(
					sn + "-" + channelId, Context.MODE_PRIVATE);
			// For mode "2" and curve 3, the prefix is "sleep_curve_2_3_", giving keys from
			// sleep_curve_2_3_time through sleep_curve_2_3_hour10.
			String prefix = "sleep_curve_" + mode + "_" + curve + "_";
			schedule.time = preferences.getString(prefix + "time", null);
			schedule.firstHourTemp = preferences.getString(prefix + "hour1", null);
			schedule.secondHourTemp = preferences.getString(prefix + "hour2", null);
			schedule.thirdHourTemp = preferences.getString(prefix + "hour3", null);
			schedule.fourthHourTemp = preferences.getString(prefix + "hour4", null);
			schedule.fifthHourTemp = preferences.getString(prefix + "hour5", null);
			schedule.sixthHourTemp = preferences.getString(prefix + "hour6", null);
			schedule.seventhHourTemp = preferences.getString(prefix + "hour7", null);
			schedule.eighthHourTemp = preferences.getString(prefix + "hour8", null);
			schedule.ninthHourTemp = preferences.getString(prefix + "hour9", null);
			schedule.tenthHourTemp = preferences.getString(prefix + "hour10", null);
		}
		return schedule;
	}

	// 控制命令：设备的全部状态加睡眠曲线
	private static String buildControlRequest(String channelId, ApplianceStatus request,
			SleepSchedule schedule) {
		// The terminal serial comes from the static NetTasks.sn at call time. The channel, state
		// and schedule come from the arguments.
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder
				.buildControlState(NetTasks.sn, channelId, "CMD_CONTROL", request,
						schedule, true));
	}

	/**
	 * Family mode: sends the control state of the current appliance to the terminal; its reply
	 * (the new state) is cached. Posts what=code, arg1=result, obj=channel.
	 */
	public static void dispatchFamilyResult(Handler handler, Context context,
			int code, ApplianceStatus request, SleepSchedule schedule) {
		// The channel is read once and used for both the request and the posted message, so the
		// two always name the same appliance.
		String channelId = ApplicationEx.getInstance().getApplianceChannelId();
		// This blocks the calling thread, and nothing here catches exceptions, so a failing send
		// or parse reaches the caller.
		String response = NetworkUtils.sendRequest(19, NetTasks.remoteAddress,
				NetTasks.remotePort, NetTasks.sn,
				buildControlRequest(channelId, request, schedule));
		// The return value of executeCommand becomes arg1 of the posted message.
		int result = DeviceUtils.executeCommand(context, response);
		ErrorCodeUtil.sendMessage(handler, code, result, channelId);
	}

	/**
	 * Cloud mode: the same control state through the cloud server; DeviceUtils.dispatchResult
	 * caches the reply and posts what=code, arg1=result, obj=channel.
	 */
	public static void dispatchRemoteResult(Handler handler, Context context,
			int code, ApplianceStatus request, SleepSchedule schedule) {
		// Read once, then used for the URL, the body and the message that dispatchResult posts.
		String channelId = ApplicationEx.getInstance().getApplianceChannelId();
		TextContent response = HttpHelper.sendControl(context,
				buildRequestUrl(NetTasks.userId, NetTasks.sn, channelId),
				buildControlRequest(channelId, request, schedule));
		// Parsing, caching and posting all happen inside dispatchResult, so the handler, the code
		// and the channel are passed on unchanged.
		DeviceUtils.dispatchResult(handler, context, response, code, channelId);
	}
}
