package com.js.weather;

import java.util.ArrayList;
import java.util.Map;

/**
 * 家电列表消息，由XmlParser.parseRecords填写
 */
public final class ApplianceMessage {
	/**
	 * 协议版本
	 */
	private String ver = null;

	/**
	 * 消息类型
	 */
	private String type = null;

	/**
	 * 消息子类型
	 */
	private String subType = null;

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
	 * 2表示账号只有一台家电
	 */
	private String vip = null;

	/**
	 * 错误码，解析失败时为"102"
	 */
	private String code = null;

	/**
	 * 错误描述
	 */
	private String codeInfo = null;

	/**
	 * 家电，键为NAME、CODE、CHANNELID、TYPE
	 */
	private ArrayList applianceList = new ArrayList();

	public void a(String ver) {
		this.ver = ver;
	}

	public void b(String type) {
		this.type = type;
	}

	public void c(String subType) {
		this.subType = subType;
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

	public void h(String vip) {
		this.vip = vip;
	}

	public void i(String code) {
		this.code = code;
	}

	public void j(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	/**
	 * 增加一项家电，键为NAME、CODE、CHANNELID、TYPE
	 */
	public void a(Map item) {
		applianceList.add(item);
	}

	/**
	 * @return the ver
	 */
	public String getVer() {
		return ver;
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
	 * @return the vip
	 */
	public String getVip() {
		return vip;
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
	public ArrayList getApplianceList() {
		return applianceList;
	}
}
