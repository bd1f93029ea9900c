/*
 * Holds one outdoor-unit status reading as raw strings. By extending CodedMessageHeader, it also
 * carries the message header and a string error code. getErrorCode turns that code into 0 when
 * blank and -1 when non-numeric, so callers can test success numerically before reading the status
 * fields.
 */
package com.js.weather;

/**
 * 设备状态2（室外机运行状态）查询结果，由XmlParser.parseDevStatus2填写
 */
public final class DevStatus2 extends CodedMessageHeader {
	/**
	 * 室外温度
	 */
	private String outdoorTemp = null;

	/**
	 * 室外盘管温度
	 */
	private String outdoorCoilTemp = null;

	/**
	 * 排气温度
	 */
	private String exhaustTemp = null;

	/**
	 * 压缩机频率
	 */
	private String compressorFrequency = null;

	/**
	 * 室外风机转速
	 */
	private String outdoorFan = null;

	/**
	 * 四通阀
	 */
	private String fourWayValve = null;

	/**
	 * 电子膨胀阀开度
	 */
	private String expansionValve = null;

	/**
	 * 运行电流
	 */
	private String current = null;

	/**
	 * 电源电压
	 */
	private String voltage = null;

	/**
	 * 除霜
	 */
	private String defrost = null;

	/**
	 * 回油
	 */
	private String oilReturn = null;

	/**
	 * Setters replace fields outright, so a field the reply never supplied stays null.
	 */
	public void setOutdoorTemp(String outdoorTemp) {
		this.outdoorTemp = outdoorTemp;
	}

	public void setOutdoorCoilTemp(String outdoorCoilTemp) {
		this.outdoorCoilTemp = outdoorCoilTemp;
	}

	public void setExhaustTemp(String exhaustTemp) {
		this.exhaustTemp = exhaustTemp;
	}

	public void setCompressorFrequency(String compressorFrequency) {
		this.compressorFrequency = compressorFrequency;
	}

	public void setOutdoorFan(String outdoorFan) {
		this.outdoorFan = outdoorFan;
	}

	public void setFourWayValve(String fourWayValve) {
		this.fourWayValve = fourWayValve;
	}

	public void setExpansionValve(String expansionValve) {
		this.expansionValve = expansionValve;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public void setDefrost(String defrost) {
		this.defrost = defrost;
	}

	public void setOilReturn(String oilReturn) {
		this.oilReturn = oilReturn;
	}

	/**
	 * @return the outdoorTemp
	 */
	public String getOutdoorTemp() {
		return outdoorTemp;
	}

	/**
	 * @return the outdoorCoilTemp
	 */
	public String getOutdoorCoilTemp() {
		return outdoorCoilTemp;
	}

	/**
	 * @return the exhaustTemp
	 */
	public String getExhaustTemp() {
		return exhaustTemp;
	}

	/**
	 * @return the compressorFrequency
	 */
	public String getCompressorFrequency() {
		// The compressor frequency is kept as text; convert it with a null check, since
		// getErrorCode's numeric handling does not extend to these fields.
		return compressorFrequency;
	}

	/**
	 * @return the outdoorFan
	 */
	public String getOutdoorFan() {
		return outdoorFan;
	}

	/**
	 * @return the fourWayValve
	 */
	public String getFourWayValve() {
		return fourWayValve;
	}

	/**
	 * @return the expansionValve
	 */
	public String getExpansionValve() {
		return expansionValve;
	}

	/**
	 * @return the current
	 */
	public String getCurrent() {
		// Current and voltage are unparsed strings, and units and scaling are whatever the reply
		// text carries.
		return current;
	}

	/**
	 * @return the voltage
	 */
	public String getVoltage() {
		return voltage;
	}

	/**
	 * @return the defrost
	 */
	public String getDefrost() {
		// Defrost and oil-return flags come back as text from the reply, such as "0", and are
		// compared as strings.
		return defrost;
	}

	/**
	 * @return the oilReturn
	 */
	public String getOilReturn() {
		return oilReturn;
	}
}
