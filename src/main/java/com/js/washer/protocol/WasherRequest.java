/*
 * Static state plus helpers for appliance commands. init copies the stored login and terminal
 * settings into the public statics, which keep their field defaults until it runs; this class only
 * writes them, in init. buildRequest nests a UART message inside a params request. sendRequest
 * locks the dialog and starts a QueryStatusThread with the channel, frame, context and handler.
 */
package com.js.washer.protocol;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.js.xmlmessage.XmlRequestBuilder;

/**
 * 洗衣机、冰箱指令的发送。The appliance frame (hex text for the washer, Base64 text for the
 * fridge) goes to the terminal as a CMD_UART_HEX message, over the LAN in family mode or through
 * the cloud server otherwise. The reply is handled by QueryStatusThread.
 */
public final class WasherRequest {

	/** 是否家庭模式（局域网直连终端） */
	public static boolean familyMode = true;
	/** 终端地址（家庭模式） */
	public static String remoteAddress = "";
	/** 终端端口（家庭模式） */
	public static int remotePort = 20086;
	/** 终端序列号 */
	public static String termSerial = "";
	/** 用户ID，云端请求地址的会话部分 */
	public static String userId = "";

	/**
	 * 读取登录和终端设置。Same preferences and defaults as NetTasks.loadPreferences: family mode
	 * is on and the port is 20086 when never stored.
	 */
	public static void init(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(),
				Context.MODE_PRIVATE);
		familyMode = preferences.getBoolean(
				"FamilyMode",
				true);
		remoteAddress = preferences.getString("remoteAddress", "");
		// 20086 matches the field initializer, so a port that was never stored and an init that
		// never ran give the same value.
		remotePort = preferences.getInt("remotePort", 20086);
		termSerial = preferences.getString(
				"sn",
				"");
		userId = preferences.getString(
				"UserId",
				"");
	}

	/**
	 * 生成串口透传指令。The message names the terminal (dev) and the appliance channel (sub_dev)
	 * and carries the frame in uart_cmd; it is wrapped in the params request like every other
	 * terminal message.
	 */
	public static String buildRequest(String termSerial, int channelId, String frame) {
		// channelId goes in as text for sub_dev, e.g. 2 becomes "2".
		return XmlRequestBuilder.buildParamsRequest(XmlRequestBuilder.buildUartRequest(termSerial,
				String.valueOf(channelId), "CMD_UART_HEX", frame));
	}

	/**
	 * 发送家电指令。channelId is the appliance channel, type the appliance type ("3" washer, "4"
	 * fridge) and frame the encoded frame. The reply goes to handler as what 1, arg1 the result
	 * code, obj the channel id; the thread dismisses the dialog.
	 */
	public static void sendRequest(
			final Handler handler,
			final ProgressDialog dialog,
			final Context context,
			final String channelId,
			final String type,
			final String frame) {
		// Not cancelable, so the dialog stays up until the thread dismisses it.
		dialog.setCancelable(false);
		QueryStatusThread thread = new QueryStatusThread(
				dialog,
				context,
				channelId,
				frame,
				handler);
		thread.start();
	}
}
