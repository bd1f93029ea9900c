/*
 * Carries a device time reply as strings. The header and error code come from the parent types,
 * and codeInfo plus the six date and time parts are set one by one, each null until set.
 */
package com.js.weather;

/**
 * 终端时间查询、设置结果，由XmlParser.parseDeviceTime填写
 */
public final class MessageResult extends CodedMessageHeader {
	/**
	 * 错误描述
	 */
	private String codeInfo = null;

	/**
	 * 年
	 */
	private String year = null;

	/**
	 * 月
	 */
	private String month = null;

	/**
	 * 日
	 */
	private String day = null;

	/**
	 * 时
	 */
	private String hour = null;

	/**
	 * 分
	 */
	private String minute = null;

	/**
	 * 秒
	 */
	private String second = null;

	public void setCodeInfo(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	/**
	 * @return the command
	 */
	public String getCommand() {
		// Returns the inherited cmd field, the body node's command.
		return cmd;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		// Returns the body type, NORMAL or ERROR per the field comment; no other value is checked
		// here.
		return bodyType;
	}

	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		// Returns the inherited errorCode field.
		return errorCode;
	}

	/**
	 * @return the year
	 */
	public String getYear() {
		return year;
	}

	/**
	 * @return the month
	 */
	public String getMonth() {
		// The month stays as sent, e.g. "05" with its leading zero.
		return month;
	}

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @return the hour
	 */
	public String getHour() {
		return hour;
	}

	/**
	 * @return the minute
	 */
	public String getMinute() {
		return minute;
	}

	/**
	 * @return the second
	 */
	public String getSecond() {
		return second;
	}
}
