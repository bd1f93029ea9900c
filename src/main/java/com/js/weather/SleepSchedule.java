/*
 * A plain holder of public string fields with no behaviour. Only mode has a default, so the result
 * code, the duration and all ten hourly temperatures stay null until they are assigned.
 */
package com.js.weather;

/**
 * 舒睡曲线：随控制命令发给终端（cosy_sleep节点），十个小时各一个设定温度
 */
public final class SleepSchedule {
	/**
	 * 读取结果，"0"为成功
	 */
	public String code;

	/**
	 * cosy_sleep节点mode属性值，舒睡曲线，"0"为关闭：未载入曲线的命令关闭曲线
	 */
	public String mode = "0";

	/**
	 * cosy_sleep节点time属性值，舒睡时长
	 */
	public String time;

	/**
	 * The ten hourly set temperatures run in order from this field to tenthHourTemp.
	 */
	public String firstHourTemp;

	public String secondHourTemp;

	public String thirdHourTemp;

	public String fourthHourTemp;

	public String fifthHourTemp;

	public String sixthHourTemp;

	public String seventhHourTemp;

	public String eighthHourTemp;

	public String ninthHourTemp;

	public String tenthHourTemp;
}
