/*
 * Holds one parsed terminal status reply as text, one field per value, with no conversion or range
 * checks; every field is null until a setter runs. The plain getters expose the MessageHeader
 * values, while the alias accessors let each screen use its own name for the same field. A value
 * set under one name is what a control command later reads under another. Aliases are not
 * symmetric: some names have only a getter and others only a setter. getData is the one accessor
 * that falls back to other fields instead of reading a single one.
 */
package com.js.weather;

import com.js.bean.DeviceInfo;

/**
 * 家电状态：终端状态消息的全部取值，一个值一个字段。XmlParser.parseMessage按报文填写，
 * DeviceUtils.saveStatus/loadStatus按同名的键存取。各界面用不同的名字读写同一个值，
 * 同一组的别名读写同一个字段，控制命令才会带上最新的值：
 * 电源 switchPower：PowerState、Power、SwitchState；
 * 模式 mode：WorkMode、Type、MinValue；
 * 风速 wind：WindSpeed、FanSpeed、Gear、MaxValue；
 * 设定温度 temp_set：TargetTemperature、Temperature；
 * 室内温度 temp_in：IndoorTemperature、FirstReading、PrimaryText；
 * 室外温度 temp_out：OutdoorTemperature，以及作占位的IndoorHumidity、SecondReading、SecondaryText；
 * 舒睡曲线 cosy_sleep_mode：Level；
 * body类型 body_type：Status、OffHintMessage；
 * 错误码 code：ErrorCode；错误描述 code_info：ErrorMessage；
 * 串口数据 uart_cmd：Value、RawData、StatusData、Data（无uart_cmd的应答，Data为其code_info，空时为""）；
 * 净化 wme：CleanAir、PurifyState；
 * 睡眠功能 sleepFunc：State。
 */
public final class ApplianceStatus extends MessageHeader implements DeviceInfo {
	/**
	 * 定时开关（timer）
	 */
	private String timer = null;

	/**
	 * 定时小时（timer_hour）
	 */
	private String timerHour = null;

	/**
	 * 定时分钟（timer_minute）
	 */
	private String timerMinute = null;

	/**
	 * 定时类型（timer_type）
	 */
	private String timerType = null;

	/**
	 * 定时子类型（timer_sub_type）
	 */
	private String timerSubType = null;

	/**
	 * 定时开机（timer_on）
	 */
	private String timerOn = null;

	/**
	 * 定时开机小时（timer_on_hour）
	 */
	private String timerOnHour = null;

	/**
	 * 定时开机分钟（timer_on_minute）
	 */
	private String timerOnMinute = null;

	/**
	 * 定时开机子类型（timer_on_sub_type）
	 */
	private String timerOnSubType = null;

	/**
	 * 定时关机（timer_off）
	 */
	private String timerOff = null;

	/**
	 * 定时关机小时（timer_off_hour）
	 */
	private String timerOffHour = null;

	/**
	 * 定时关机分钟（timer_off_minute）
	 */
	private String timerOffMinute = null;

	/**
	 * 定时关机子类型（timer_off_sub_type）
	 */
	private String timerOffSubType = null;

	/**
	 * 电源开关，"1"开，"0"关（switchPower）
	 */
	private String switchPower = null;

	/**
	 * 运行模式：1自动，2制冷，3除湿，4制热，5送风（mode）
	 */
	private String mode = null;

	/**
	 * 设定温度（temp_set）
	 */
	private String tempSet = null;

	/**
	 * 室内温度（temp_in）
	 */
	private String tempIn = null;

	/**
	 * 室外温度（temp_out）
	 */
	private String tempOut = null;

	/**
	 * 风速：1低，2中，3高，4，6自动（wind）
	 */
	private String wind = null;

	/**
	 * 故障码，"0"为无故障（faultCode）
	 */
	private String faultCode = null;

	/**
	 * 舒睡曲线，0关闭，1～3（cosy_sleep_mode）
	 */
	private String cosySleepMode = null;

	/**
	 * 错误码（code）
	 */
	private String code = null;

	/**
	 * 错误描述（code_info）
	 */
	private String codeInfo = null;

	/**
	 * 舒睡已运行小时（sleep_run_time_hour）
	 */
	private String sleepRunTimeHour = null;

	/**
	 * 舒睡已运行分钟（sleep_run_time_minute）
	 */
	private String sleepRunTimeMinute = null;

	/**
	 * 舒睡已运行秒（sleep_run_time_second）
	 */
	private String sleepRunTimeSecond = null;

	/**
	 * 睡眠功能状态（sleepFunc）
	 */
	private String sleepFunc = null;

	/**
	 * 强力（turboState）
	 */
	private String turboState = null;

	/**
	 * 温度模式（tempMode）
	 */
	private String tempMode = null;

	/**
	 * 设备故障（devFailure）
	 */
	private String devFailure = null;

	/**
	 * 停机（isStop）
	 */
	private String isStop = null;

	/**
	 * 串口数据，洗衣机、冰箱的数据帧（uart_cmd）
	 */
	private String uartCmd = null;

	/**
	 * 净化（清新空气），"1"开，"0"关（wme）
	 */
	private String wme = null;

	/**
	 * These header getters return the MessageHeader fields as the parser filled them; within this
	 * class only setStatus changes one of them.
	 */
	public String getVer() {
		return ver;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getMessageSubType() {
		return messageSubType;
	}

	public String getDev() {
		return dev;
	}

	public String getSubDev() {
		return subDev;
	}

	public String getCmd() {
		return cmd;
	}

	/**
	 * getBodyType, getStatus and getOffHintMessage all return the same bodyType value.
	 */
	public String getBodyType() {
		return bodyType;
	}

	public String getStatus() {
		return bodyType;
	}

	public String getOffHintMessage() {
		return bodyType;
	}

	/**
	 * Writes the inherited bodyType, so after setStatus("ERROR") all three body-type getters
	 * return "ERROR" and the parsed value is gone.
	 */
	public void setStatus(String bodyType) {
		this.bodyType = bodyType;
	}

	public String getAction() {
		return action;
	}

	/**
	 * Timer values have no aliases: each getter and setter pair reads and writes only its own
	 * field.
	 */
	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public String getTimerHour() {
		return timerHour;
	}

	public void setTimerHour(String timerHour) {
		this.timerHour = timerHour;
	}

	public String getTimerMinute() {
		return timerMinute;
	}

	public void setTimerMinute(String timerMinute) {
		this.timerMinute = timerMinute;
	}

	public String getTimerType() {
		return timerType;
	}

	public void setTimerType(String timerType) {
		this.timerType = timerType;
	}

	public String getTimerSubType() {
		return timerSubType;
	}

	public void setTimerSubType(String timerSubType) {
		this.timerSubType = timerSubType;
	}

	/**
	 * The timerOn and timerOff groups are separate from the plain timer fields, so setting
	 * timerOnHour leaves timerHour unchanged.
	 */
	public String getTimerOn() {
		return timerOn;
	}

	public void setTimerOn(String timerOn) {
		this.timerOn = timerOn;
	}

	public String getTimerOnHour() {
		return timerOnHour;
	}

	public void setTimerOnHour(String timerOnHour) {
		this.timerOnHour = timerOnHour;
	}

	public String getTimerOnMinute() {
		return timerOnMinute;
	}

	public void setTimerOnMinute(String timerOnMinute) {
		this.timerOnMinute = timerOnMinute;
	}

	public String getTimerOnSubType() {
		return timerOnSubType;
	}

	public void setTimerOnSubType(String timerOnSubType) {
		this.timerOnSubType = timerOnSubType;
	}

	public String getTimerOff() {
		return timerOff;
	}

	public void setTimerOff(String timerOff) {
		this.timerOff = timerOff;
	}

	public String getTimerOffHour() {
		return timerOffHour;
	}

	public void setTimerOffHour(String timerOffHour) {
		this.timerOffHour = timerOffHour;
	}

	public String getTimerOffMinute() {
		return timerOffMinute;
	}

	public void setTimerOffMinute(String timerOffMinute) {
		this.timerOffMinute = timerOffMinute;
	}

	public String getTimerOffSubType() {
		return timerOffSubType;
	}

	public void setTimerOffSubType(String timerOffSubType) {
		this.timerOffSubType = timerOffSubType;
	}

	/**
	 * switchPower is shared by the SwitchPower, PowerState, Power and SwitchState names; there is
	 * no setSwitchState, so that name can only be read.
	 */
	public String getSwitchPower() {
		return switchPower;
	}

	public void setSwitchPower(String switchPower) {
		this.switchPower = switchPower;
	}

	public String getPowerState() {
		return switchPower;
	}

	public String getPower() {
		return switchPower;
	}

	public String getSwitchState() {
		return switchPower;
	}

	public void setPowerState(String switchPower) {
		this.switchPower = switchPower;
	}

	/**
	 * setPower("1") makes getPowerState, getPower, getSwitchState and getSwitchPower all return
	 * "1".
	 */
	public void setPower(String switchPower) {
		this.switchPower = switchPower;
	}

	/**
	 * mode is read through Mode, WorkMode and Type, and written through Mode, WorkMode and
	 * MinValue.
	 */
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getWorkMode() {
		return mode;
	}

	/**
	 * Reads the running mode, not an appliance type: after setWorkMode("2") this returns "2".
	 */
	public String getType() {
		return mode;
	}

	public void setWorkMode(String mode) {
		this.mode = mode;
	}

	/**
	 * Writes mode, so setMinValue("4") makes getMode and getType return "4".
	 */
	public void setMinValue(String mode) {
		this.mode = mode;
	}

	/**
	 * tempSet is read and written as TempSet, TargetTemperature and Temperature, and each of the
	 * three has both a getter and a setter.
	 */
	public String getTempSet() {
		return tempSet;
	}

	public void setTempSet(String tempSet) {
		this.tempSet = tempSet;
	}

	public String getTargetTemperature() {
		return tempSet;
	}

	public String getTemperature() {
		return tempSet;
	}

	public void setTargetTemperature(String tempSet) {
		this.tempSet = tempSet;
	}

	public void setTemperature(String tempSet) {
		this.tempSet = tempSet;
	}

	/**
	 * tempIn has only the getters TempIn and IndoorTemperature; FirstReading and PrimaryText exist
	 * only as setters.
	 */
	public String getTempIn() {
		return tempIn;
	}

	public void setTempIn(String tempIn) {
		this.tempIn = tempIn;
	}

	public String getIndoorTemperature() {
		return tempIn;
	}

	public void setIndoorTemperature(String tempIn) {
		this.tempIn = tempIn;
	}

	public void setFirstReading(String tempIn) {
		this.tempIn = tempIn;
	}

	/**
	 * setPrimaryText("26") makes getIndoorTemperature return "26", replacing the parsed indoor
	 * value.
	 */
	public void setPrimaryText(String tempIn) {
		this.tempIn = tempIn;
	}

	/**
	 * tempOut is read only as TempOut or OutdoorTemperature, but four setters write it.
	 */
	public String getTempOut() {
		return tempOut;
	}

	public void setTempOut(String tempOut) {
		this.tempOut = tempOut;
	}

	public String getOutdoorTemperature() {
		return tempOut;
	}

	/**
	 * Writes tempOut, so setIndoorHumidity("60") makes getOutdoorTemperature return "60" until the
	 * next write.
	 */
	public void setIndoorHumidity(String tempOut) {
		this.tempOut = tempOut;
	}

	public void setSecondReading(String tempOut) {
		this.tempOut = tempOut;
	}

	public void setSecondaryText(String tempOut) {
		this.tempOut = tempOut;
	}

	/**
	 * wind is read only as Wind or WindSpeed, but FanSpeed, Gear and MaxValue also write it; e.g.
	 * setGear("3") makes getWindSpeed() return "3".
	 */
	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getWindSpeed() {
		return wind;
	}

	public void setWindSpeed(String wind) {
		this.wind = wind;
	}

	public void setFanSpeed(String wind) {
		this.wind = wind;
	}

	public void setGear(String wind) {
		this.wind = wind;
	}

	public void setMaxValue(String wind) {
		this.wind = wind;
	}

	/**
	 * faultCode has no alias and is separate from code below.
	 */
	public String getFaultCode() {
		return faultCode;
	}

	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}

	/**
	 * Level reads and writes this same cosySleepMode field.
	 */
	public String getCosySleepMode() {
		return cosySleepMode;
	}

	public void setCosySleepMode(String cosySleepMode) {
		this.cosySleepMode = cosySleepMode;
	}

	public String getLevel() {
		return cosySleepMode;
	}

	public void setLevel(String cosySleepMode) {
		this.cosySleepMode = cosySleepMode;
	}

	/**
	 * code backs getCode, getErrorCode and setCode; TerminalPasswordSetTask reads it through
	 * getErrorCode.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getErrorCode() {
		return code;
	}

	/**
	 * codeInfo backs getCodeInfo, getErrorMessage and setCodeInfo, and getData falls back to it
	 * when no uartCmd is set.
	 */
	public String getCodeInfo() {
		return codeInfo;
	}

	public void setCodeInfo(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	public String getErrorMessage() {
		return codeInfo;
	}

	/**
	 * The three sleep run time parts are kept apart as text, with no carry between them.
	 */
	public String getSleepRunTimeHour() {
		return sleepRunTimeHour;
	}

	public void setSleepRunTimeHour(String sleepRunTimeHour) {
		this.sleepRunTimeHour = sleepRunTimeHour;
	}

	public String getSleepRunTimeMinute() {
		return sleepRunTimeMinute;
	}

	public void setSleepRunTimeMinute(String sleepRunTimeMinute) {
		this.sleepRunTimeMinute = sleepRunTimeMinute;
	}

	public String getSleepRunTimeSecond() {
		return sleepRunTimeSecond;
	}

	public void setSleepRunTimeSecond(String sleepRunTimeSecond) {
		this.sleepRunTimeSecond = sleepRunTimeSecond;
	}

	/**
	 * sleepFunc is read as SleepFunc or State, and only setSleepFunc writes it.
	 */
	public String getSleepFunc() {
		return sleepFunc;
	}

	public void setSleepFunc(String sleepFunc) {
		this.sleepFunc = sleepFunc;
	}

	public String getState() {
		return sleepFunc;
	}

	/**
	 * turboState, tempMode, devFailure and isStop have no aliases.
	 */
	public String getTurboState() {
		return turboState;
	}

	public void setTurboState(String turboState) {
		this.turboState = turboState;
	}

	public String getTempMode() {
		return tempMode;
	}

	public void setTempMode(String tempMode) {
		this.tempMode = tempMode;
	}

	public String getDevFailure() {
		return devFailure;
	}

	public void setDevFailure(String devFailure) {
		this.devFailure = devFailure;
	}

	public String getIsStop() {
		return isStop;
	}

	public void setIsStop(String isStop) {
		this.isStop = isStop;
	}

	/**
	 * getUartCmd, getValue, getRawData and getStatusData all return uartCmd as it is, so any of
	 * them may return null.
	 */
	public String getUartCmd() {
		return uartCmd;
	}

	public void setUartCmd(String uartCmd) {
		this.uartCmd = uartCmd;
	}

	public String getValue() {
		return uartCmd;
	}

	public String getRawData() {
		return uartCmd;
	}

	public String getStatusData() {
		return uartCmd;
	}

	/**
	 * Never returns null: uartCmd if set, else codeInfo, else "". E.g. a null uartCmd with
	 * codeInfo "busy" gives "busy", and both null gives "".
	 */
	public String getData() {
		return uartCmd != null ? uartCmd : codeInfo != null ? codeInfo : "";
	}

	/**
	 * wme is read as Wme, CleanAir or PurifyState, and written by their three setters.
	 */
	public String getWme() {
		return wme;
	}

	public void setWme(String wme) {
		this.wme = wme;
	}

	public String getCleanAir() {
		return wme;
	}

	public String getPurifyState() {
		return wme;
	}

	public void setCleanAir(String wme) {
		this.wme = wme;
	}

	/**
	 * setPurifyState("0") makes getCleanAir return "0".
	 */
	public void setPurifyState(String wme) {
		this.wme = wme;
	}
}
