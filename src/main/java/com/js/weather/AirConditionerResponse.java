package com.js.weather;

/**
 * 空调运行电量查询结果，由XmlParser.parseItems填写
 */
public final class AirConditionerResponse {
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
	 * 命令
	 */
	private String cmd = null;

	/**
	 * body类型，NORMAL或ERROR
	 */
	private String bodyType = null;

	/**
	 * body节点action属性值
	 */
	private String action = null;

	/**
	 * 解析失败时为"102"
	 */
	private String errorCode = null;

	/**
	 * 超出用电量
	 */
	private String excessPower = null;

	/**
	 * 今日用电量
	 */
	private String usedPower = null;

	/**
	 * 累计用电量
	 */
	private String totalPower = null;

	/**
	 * 目标用电量
	 */
	private String targetPower = null;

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

	public void f(String cmd) {
		this.cmd = cmd;
	}

	public void g(String bodyType) {
		this.bodyType = bodyType;
	}

	public void h(String action) {
		this.action = action;
	}

	public void i(String errorCode) {
		this.errorCode = errorCode;
	}

	public void j(String excessPower) {
		this.excessPower = excessPower;
	}

	public void k(String usedPower) {
		this.usedPower = usedPower;
	}

	public void l(String totalPower) {
		this.totalPower = totalPower;
	}

	public void m(String targetPower) {
		this.targetPower = targetPower;
	}

	/**
	 * @return the excessPower
	 */
	public String getExcessPower() {
		return excessPower;
	}

	/**
	 * @return the usedPower
	 */
	public String getUsedPower() {
		return usedPower;
	}

	/**
	 * @return the totalPower
	 */
	public String getTotalPower() {
		return totalPower;
	}

	/**
	 * @return the targetPower
	 */
	public String getTargetPower() {
		return targetPower;
	}
}
