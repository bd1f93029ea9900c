package com.js.weather;

/**
 * 设备状态1（室内机运行状态）查询结果，由XmlParser.parseAccount填写
 * parseAccount先把报文头写入a()～h()，再用状态值覆盖a()～f()。
 */
public final class AccountResult {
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

	public void a(String indoorTemp) {
		this.indoorTemp = indoorTemp;
	}

	public void b(String indoorCoilTemp) {
		this.indoorCoilTemp = indoorCoilTemp;
	}

	public void c(String setTemp) {
		this.setTemp = setTemp;
	}

	public void d(String runMode) {
		this.runMode = runMode;
	}

	public void e(String indoorFan) {
		this.indoorFan = indoorFan;
	}

	public void f(String swingUpDown) {
		this.swingUpDown = swingUpDown;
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

	public void j(String swingLeftRight) {
		this.swingLeftRight = swingLeftRight;
	}

	public void k(String electricHeat) {
		this.electricHeat = electricHeat;
	}

	public void l(String sleep) {
		this.sleep = sleep;
	}

	public void m(String health) {
		this.health = health;
	}

	public void n(String display) {
		this.display = display;
	}

	/**
	 * @return the indoorTemp
	 */
	public String getIndoorTemp() {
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
		return display;
	}
}
