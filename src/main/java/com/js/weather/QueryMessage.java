/*
 * Carries an online status reply: the body length and number, the error text, and a growing list
 * of per-device maps appended through addStatus in arrival order.
 */
package com.js.weather;

import java.util.ArrayList;
import java.util.Map;

/**
 * 家电在线状态消息，由XmlParser.parseOnlineStatus填写
 */
public final class QueryMessage extends CodedMessageHeader {
	/**
	 * 本次应答的条数
	 */
	private String length = null;

	/**
	 * 终端上的家电数
	 */
	private String number = null;

	/**
	 * 错误描述
	 */
	private String codeInfo = null;

	/**
	 * 家电在线状态，键为ID、STATUS
	 */
	private ArrayList statusList = new ArrayList();

	/* 本消息的这两位是body节点的length、number属性 */
	public void setLength(String length) {
		this.length = length;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setCodeInfo(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	/**
	 * 增加一项家电在线状态，键为ID、STATUS
	 */
	public void addStatus(Map item) {
		// No copy or key check; the map is stored as given.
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
	 * @return body节点cmd属性值，命令
	 */
	public String getMessageType() {
		// Despite the name, returns the body cmd attribute, not the message type.
		return cmd;
	}

	/**
	 * @return body类型，NORMAL或ERROR
	 */
	public String getExecutionStatus() {
		return bodyType;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		// Returns the inherited errorCode field.
		return errorCode;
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
		// Callers see later addStatus calls through this same list.
		return statusList;
	}
}
