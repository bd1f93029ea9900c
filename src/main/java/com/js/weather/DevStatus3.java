/*
 * Holds one fault and protection reading as raw strings. The body action and a parse error code
 * sit beside the status values. Fields begin null and setters replace them, so after parsing each
 * field holds the last value written to it.
 */
package com.js.weather;

/**
 * 设备状态3（故障与保护状态）查询结果，由XmlParser.parseDevStatus3填写
 * parseDevStatus3先把报文头写入setCommunicationFault～setAction，再用状态值覆盖setCommunicationFault～setFreezeProtection。
 */
public final class DevStatus3 {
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

	/**
	 * Because this setter may be called first with a header value and again with the status value,
	 * the order of calls decides what getCommunicationFault returns.
	 */
	public void setCommunicationFault(String communicationFault) {
		this.communicationFault = communicationFault;
	}

	public void setSensorFault(String sensorFault) {
		this.sensorFault = sensorFault;
	}

	public void setHighPressureProtection(String highPressureProtection) {
		this.highPressureProtection = highPressureProtection;
	}

	public void setLowPressureProtection(String lowPressureProtection) {
		this.lowPressureProtection = lowPressureProtection;
	}

	public void setOvercurrentProtection(String overcurrentProtection) {
		this.overcurrentProtection = overcurrentProtection;
	}

	public void setOverheatProtection(String overheatProtection) {
		this.overheatProtection = overheatProtection;
	}

	public void setFreezeProtection(String freezeProtection) {
		this.freezeProtection = freezeProtection;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setIndoorFault(String indoorFault) {
		this.indoorFault = indoorFault;
	}

	public void setOutdoorFault(String outdoorFault) {
		this.outdoorFault = outdoorFault;
	}

	/**
	 * @return the communicationFault
	 */
	public String getCommunicationFault() {
		// Returns the raw communication-fault text; a value such as "1" is not interpreted here.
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
		// Protection flags are returned as text, and callers decide how to read values such as
		// "0".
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
		// The overcurrent protection text is returned as received, or null if never set.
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
		// Indoor and outdoor fault values are written only by their own setters in this class.
		return indoorFault;
	}

	/**
	 * @return the outdoorFault
	 */
	public String getOutdoorFault() {
		return outdoorFault;
	}
}
