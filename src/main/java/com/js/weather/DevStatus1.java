/*
 * Holds one indoor-unit status reading as raw strings. It also keeps the body type, the action and
 * a parse error code beside the status values. No conversion happens here: temperatures, mode and
 * fan values stay exactly as the reply text, and a field never written is null.
 */
package com.js.weather;

/**
 * 设备状态1（室内机运行状态）查询结果，由XmlParser.parseDevStatus1填写
 * parseDevStatus1先把报文头写入setIndoorTemp～setAction，再用状态值覆盖setIndoorTemp～setSwingUpDown。
 */
public final class DevStatus1 {
	/**
	 * 室内温度
	 */
	private String indoorTemp = null;

	/**
	 * 室内盘管温度
	 */
	private String indoorCoilTemp = null;

	/**
	 * 设定温度
	 */
	private String setTemp = null;

	/**
	 * 运行模式
	 */
	private String runMode = null;

	/**
	 * 室内风机转速
	 */
	private String indoorFan = null;

	/**
	 * 上下摆风
	 */
	private String swingUpDown = null;

	/**
	 * body类型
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
	 * 左右摆风
	 */
	private String swingLeftRight = null;

	/**
	 * 电辅热
	 */
	private String electricHeat = null;

	/**
	 * 睡眠
	 */
	private String sleep = null;

	/**
	 * 健康（负离子）
	 */
	private String health = null;

	/**
	 * 显示屏
	 */
	private String display = null;

	/**
	 * Every setter replaces its field, so the last call wins; that is what lets later status
	 * values overwrite the header values first written through the same setters.
	 */
	public void setIndoorTemp(String indoorTemp) {
		this.indoorTemp = indoorTemp;
	}

	public void setIndoorCoilTemp(String indoorCoilTemp) {
		this.indoorCoilTemp = indoorCoilTemp;
	}

	public void setSetTemp(String setTemp) {
		this.setTemp = setTemp;
	}

	public void setRunMode(String runMode) {
		this.runMode = runMode;
	}

	public void setIndoorFan(String indoorFan) {
		this.indoorFan = indoorFan;
	}

	public void setSwingUpDown(String swingUpDown) {
		this.swingUpDown = swingUpDown;
	}

	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setSwingLeftRight(String swingLeftRight) {
		this.swingLeftRight = swingLeftRight;
	}

	public void setElectricHeat(String electricHeat) {
		this.electricHeat = electricHeat;
	}

	public void setSleep(String sleep) {
		this.sleep = sleep;
	}

	public void setHealth(String health) {
		this.health = health;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	/**
	 * @return the indoorTemp
	 */
	public String getIndoorTemp() {
		// This may still hold a header value if the status write for this field never happened,
		// since only a later setIndoorTemp call replaces it.
		return indoorTemp;
	}

	/**
	 * @return the indoorCoilTemp
	 */
	public String getIndoorCoilTemp() {
		return indoorCoilTemp;
	}

	/**
	 * @return the setTemp
	 */
	public String getSetTemp() {
		return setTemp;
	}

	/**
	 * @return the runMode
	 */
	public String getRunMode() {
		// Returned as text; any numeric meaning of the mode is left to the caller, who must also
		// handle null.
		return runMode;
	}

	/**
	 * @return the indoorFan
	 */
	public String getIndoorFan() {
		return indoorFan;
	}

	/**
	 * @return the swingUpDown
	 */
	public String getSwingUpDown() {
		return swingUpDown;
	}

	/**
	 * @return the swingLeftRight
	 */
	public String getSwingLeftRight() {
		return swingLeftRight;
	}

	/**
	 * @return the electricHeat
	 */
	public String getElectricHeat() {
		return electricHeat;
	}

	/**
	 * @return the sleep
	 */
	public String getSleep() {
		return sleep;
	}

	/**
	 * @return the health
	 */
	public String getHealth() {
		return health;
	}

	/**
	 * @return the display
	 */
	public String getDisplay() {
		// The display state is returned as given, and an absent value reads as null rather than a
		// default such as "0".
		return display;
	}
}
