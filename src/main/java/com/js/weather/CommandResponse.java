/*
 * Carries a terminal's reply to a command as plain strings, one field per reply element, on top of
 * the header fields inherited from MessageHeader. Every field starts null and each setter replaces
 * it outright, so a value never written stays null and the last write wins. The two header getters
 * expose the inherited cmd and bodyType fields under different names.
 */
package com.js.weather;

/**
 * 终端对对码、写码、周定时、串口、系统命令的应答，由XmlParser.parseCommandResponse填写
 */
public final class CommandResponse extends MessageHeader {
	/**
	 * 对码结果：1已找到，0未找到
	 */
	private String checkResult = null;

	/**
	 * 家电通道号
	 */
	private String devChn = null;

	/**
	 * 错误码，解析失败时为"102"
	 */
	private String code = null;

	/**
	 * 错误描述
	 */
	private String codeInfo = null;

	/**
	 * 默认通道号
	 */
	private String defaultChannel = null;

	/**
	 * 家电条码
	 */
	private String deviceCode = null;

	/**
	 * 周定时设置结果
	 */
	private String weekTimingResult = null;

	/**
	 * 串口命令结果
	 */
	private String uartResult = null;

	/**
	 * 系统命令结果
	 */
	private String sysCommandResult = null;

	/**
	 * 应答数据
	 */
	private String data = null;

	/**
	 * 命令序号，由发送方填写
	 */
	private String seq = null;

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public void setDevChn(String devChn) {
		this.devChn = devChn;
	}

	/**
	 * This code is a string copy of the reply's error code; unlike CodedMessageHeader, it is never
	 * converted to a number, so callers compare text such as "102".
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeInfo(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	public void setDefaultChannel(String defaultChannel) {
		this.defaultChannel = defaultChannel;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public void setWeekTimingResult(String weekTimingResult) {
		this.weekTimingResult = weekTimingResult;
	}

	public void setUartResult(String uartResult) {
		this.uartResult = uartResult;
	}

	public void setSysCommandResult(String sysCommandResult) {
		this.sysCommandResult = sysCommandResult;
	}

	/**
	 * @return body节点cmd属性值，命令
	 */
	public String getMessageType() {
		// Returns the inherited cmd field, e.g. CMD_CODE_CHECK for a code-check reply, rather than
		// a separate type field.
		return cmd;
	}

	/**
	 * @return body类型，NORMAL或ERROR
	 */
	public String getExecutionStatus() {
		// Returns the inherited bodyType field unchanged; callers compare it as text.
		return bodyType;
	}

	/**
	 * @return the checkResult
	 */
	public String getCheckResult() {
		// Stored as text, so a check against "1" needs equals; null means no value was written.
		return checkResult;
	}

	/**
	 * @return the devChn
	 */
	public String getDevChn() {
		return devChn;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the codeInfo
	 */
	public String getCodeInfo() {
		return codeInfo;
	}

	/**
	 * @return the defaultChannel
	 */
	public String getDefaultChannel() {
		return defaultChannel;
	}

	/**
	 * @return the deviceCode
	 */
	public String getDeviceCode() {
		return deviceCode;
	}

	/**
	 * @return the weekTimingResult
	 */
	public String getWeekTimingResult() {
		return weekTimingResult;
	}

	/**
	 * @return the uartResult
	 */
	public String getUartResult() {
		return uartResult;
	}

	/**
	 * @return the sysCommandResult
	 */
	public String getSysCommandResult() {
		return sysCommandResult;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}
}
