/*
 * Result object for an appliance list reply. The inherited header fields are exposed under other
 * names (getMessageType returns cmd, getExecutionStatus returns bodyType, getCode returns
 * errorCode). These sit next to vip, codeInfo and the appliance maps, which are added one at a
 * time.
 */
package com.js.weather;

import java.util.ArrayList;
import java.util.Map;

/**
 * 家电列表消息，由XmlParser.parseApplianceList填写
 */
public final class ApplianceMessage extends CodedMessageHeader {
	/**
	 * 2表示账号只有一台家电
	 */
	private String vip = null;

	/**
	 * 错误描述
	 */
	private String codeInfo = null;

	/**
	 * 家电，键为NAME、CODE、CHANNELID、TYPE
	 */
	private ArrayList applianceList = new ArrayList();

	/* 本消息body节点的vip属性 */
	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setCodeInfo(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	/**
	 * 增加一项家电，键为NAME、CODE、CHANNELID、TYPE
	 */
	public void addAppliance(Map item) {
		// The map is stored as given, without copying, and duplicates are kept.
		applianceList.add(item);
	}

	/**
	 * @return the ver
	 */
	public String getVer() {
		return ver;
	}

	/**
	 * @return body节点cmd属性值，命令
	 */
	public String getMessageType() {
		return cmd;
	}

	/**
	 * @return body类型，NORMAL或ERROR
	 */
	public String getExecutionStatus() {
		return bodyType;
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
	public ArrayList getApplianceList() {
		// This is the live list, so a caller that edits it changes this message; it is empty, not
		// null, when no appliance was added.
		return applianceList;
	}
}
