package com.js.weather;

import java.util.ArrayList;
import java.util.Map;

/**
 * 家电在线状态消息，由XmlParser.parseRecordList填写
 */
public final class QueryMessage {
	/**
	 * 协议版本
	 */
	private String ver = null;

	/**
	 * 本次应答的条数
	 */
	private String length = null;

	/**
	 * 终端上的家电数
	 */
	private String number = null;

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
	private String messageType = null;

	/**
	 * body类型，NORMAL或ERROR
	 */
	private String executionStatus = null;

	/**
	 * body节点action属性值
	 */
	private String action = null;

	/**
	 * 错误码，解析失败时为"102"
	 */
	private String code = null;

	/**
	 * 错误描述
	 */
	private String codeInfo = null;

	/**
	 * 家电在线状态，键为ID、STATUS
	 */
	private ArrayList statusList = new ArrayList();

	public void a(String ver) {
		this.ver = ver;
	}

	public void b(String length) {
		this.length = length;
	}

	public void c(String number) {
		this.number = number;
	}

	public void d(String dev) {
		this.dev = dev;
	}

	public void e(String subDev) {
		this.subDev = subDev;
	}

	public void f(String messageType) {
		this.messageType = messageType;
	}

	public void g(String executionStatus) {
		this.executionStatus = executionStatus;
	}

	public void h(String action) {
		this.action = action;
	}

	public void i(String code) {
		this.code = code;
	}

	public void j(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	/**
	 * 增加一项家电在线状态，键为ID、STATUS
	 */
	public void a(Map item) {
		statusList.add(item);
	}

	/**
	 * @return the length
	 */
	public String getLength() {
		return length;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @return the messageType
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * @return the executionStatus
	 */
	public String getExecutionStatus() {
		return executionStatus;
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
	 * 返回列表本身，每项为HashMap
	 */
	public ArrayList getStatusList() {
		return statusList;
	}
}
