package com.js.weather;

/**
 * 设备状态3（故障与保护状态）查询结果，由XmlParser.parseConfig填写
 * parseConfig先把报文头写入a()～h()，再用状态值覆盖a()～g()。
 */
public final class ConfigResult {
	/**
	 * 通信故障
	 */
	private String communicationFault = null;

	/**
	 * 传感器故障
	 */
	private String sensorFault = null;

	/**
	 * 高压保护
	 */
	private String highPressureProtection = null;

	/**
	 * 低压保护
	 */
	private String lowPressureProtection = null;

	/**
	 * 过流保护
	 */
	private String overcurrentProtection = null;

	/**
	 * 排气过热保护
	 */
	private String overheatProtection = null;

	/**
	 * 防冻结保护
	 */
	private String freezeProtection = null;

	/**
	 * body节点action属性值
	 */
	private String action = null;

	/**
	 * 解析失败时为"102"
	 */
	private String errorCode = null;

	/**
	 * 室内机故障
	 */
	private String indoorFault = null;

	/**
	 * 室外机故障
	 */
	private String outdoorFault = null;

	public void a(String communicationFault) {
		this.communicationFault = communicationFault;
	}

	public void b(String sensorFault) {
		this.sensorFault = sensorFault;
	}

	public void c(String highPressureProtection) {
		this.highPressureProtection = highPressureProtection;
	}

	public void d(String lowPressureProtection) {
		this.lowPressureProtection = lowPressureProtection;
	}

	public void e(String overcurrentProtection) {
		this.overcurrentProtection = overcurrentProtection;
	}

	public void f(String overheatProtection) {
		this.overheatProtection = overheatProtection;
	}

	public void g(String freezeProtection) {
		this.freezeProtection = freezeProtection;
	}

	public void h(String action) {
		this.action = action;
	}

	public void i(String errorCode) {
		this.errorCode = errorCode;
	}

	public void j(String indoorFault) {
		this.indoorFault = indoorFault;
	}

	public void k(String outdoorFault) {
		this.outdoorFault = outdoorFault;
	}

	/**
	 * @return the communicationFault
	 */
	public String getCommunicationFault() {
		return communicationFault;
	}

	/**
	 * @return the sensorFault
	 */
	public String getSensorFault() {
		return sensorFault;
	}

	/**
	 * @return the highPressureProtection
	 */
	public String getHighPressureProtection() {
		return highPressureProtection;
	}

	/**
	 * @return the lowPressureProtection
	 */
	public String getLowPressureProtection() {
		return lowPressureProtection;
	}

	/**
	 * @return the overcurrentProtection
	 */
	public String getOvercurrentProtection() {
		return overcurrentProtection;
	}

	/**
	 * @return the overheatProtection
	 */
	public String getOverheatProtection() {
		return overheatProtection;
	}

	/**
	 * @return the freezeProtection
	 */
	public String getFreezeProtection() {
		return freezeProtection;
	}

	/**
	 * @return the indoorFault
	 */
	public String getIndoorFault() {
		return indoorFault;
	}

	/**
	 * @return the outdoorFault
	 */
	public String getOutdoorFault() {
		return outdoorFault;
	}
}
