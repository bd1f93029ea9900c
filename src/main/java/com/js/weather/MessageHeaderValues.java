/*
 * Reads header values from the shared map; the keys follow the renaming in
 * ElementValuesHandler.elementStart.
 */
package com.js.weather;

/**
 * 终端消息文档解析得到的值：message、body节点的报文头属性；
 * 本文档body节点另有属性的，由该文档的Values另取。
 */
public class MessageHeaderValues extends DocumentValues {
	/**
	 * message节点ver属性值，协议版本
	 */
	public String getVer() {
		// ver, dev, sub_dev, cmd and action are stored under their raw names. If the same
		// attribute appeared on both message and body, the body's value, read later, would be the
		// one kept.
		return (String) values.get("ver");
	}

	/**
	 * message节点type属性值，消息类型
	 */
	public String getMessageType() {
		return (String) values.get("message_type");
	}

	/**
	 * message节点sub_type属性值，消息子类型
	 */
	public String getMessageSubType() {
		return (String) values.get("message_sub_type");
	}

	/**
	 * message节点dev属性值，消息发送方设备
	 */
	public String getDev() {
		return (String) values.get("dev");
	}

	/**
	 * message节点sub_dev属性值，消息目标设备
	 */
	public String getSubDev() {
		return (String) values.get("sub_dev");
	}

	/**
	 * body节点cmd属性值，命令
	 */
	public String getCmd() {
		return (String) values.get("cmd");
	}

	/**
	 * body节点type属性值，NORMAL或ERROR
	 */
	public String getBodyType() {
		return (String) values.get("body_type");
	}

	/**
	 * body节点action属性值
	 */
	public String getAction() {
		return (String) values.get("action");
	}
}
