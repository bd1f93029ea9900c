package com.js.weather;

/**
 * 终端时间查询、设置结果，由XmlParser.parseProfile填写
 */
public final class MessageResult {
	/**
	 * 协议版本
	 */
	private String ver = null;

	/**
	 * 消息类型
	 */
	private String messageType = null;

	/**
	 * 消息子类型
	 */
	private String messageSubType = null;

	/**
	 * 消息发送方设备
	 */
	private String dev = null;

	/**
	 * 消息目标设备
	 */
	private String subDev = null;

	/**
	 * body节点cmd属性值，命令
	 */
	private String command = null;

	/**
	 * body类型，NORMAL或ERROR
	 */
	private String status = null;

	/**
	 * body节点action属性值
	 */
	private String action = null;

	/**
	 * 错误码，解析失败时为"102"
	 */
	private String resultCode = null;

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

	/**
	 * 错误码转为整数：空为0（成功），不是数字为-1
	 */
	public int getErrorCode() {
		if (resultCode == null || resultCode.trim().length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(resultCode.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void a(String ver) {
		this.ver = ver;
	}

	public void b(String messageType) {
		this.messageType = messageType;
	}

	public void c(String messageSubType) {
		this.messageSubType = messageSubType;
	}

	public void d(String dev) {
		this.dev = dev;
	}

	public void e(String subDev) {
		this.subDev = subDev;
	}

	public void f(String command) {
		this.command = command;
	}

	public void g(String status) {
		this.status = status;
	}

	public void h(String action) {
		this.action = action;
	}

	public void i(String resultCode) {
		this.resultCode = resultCode;
	}

	public void j(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	public void k(String year) {
		this.year = year;
	}

	public void l(String month) {
		this.month = month;
	}

	public void m(String day) {
		this.day = day;
	}

	public void n(String hour) {
		this.hour = hour;
	}

	public void o(String minute) {
		this.minute = minute;
	}

	public void p(String second) {
		this.second = second;
	}

	/**
	 * @return the command
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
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
