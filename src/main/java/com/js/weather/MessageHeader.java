/*
 * Holds the reply header as plain strings for result classes to extend. The fields are
 * package-private, so same-package code reads them directly. Every value stays null until its
 * setter runs.
 */
package com.js.weather;

/**
 * 终端应答消息的报文头：message节点的ver、type、sub_type、dev、sub_dev属性和body节点的cmd、type、action属性。
 * XmlParser把文档的报文头取值写入同名的set方法；本消息body节点另有属性的，由子类另存。
 */
public abstract class MessageHeader {
	/**
	 * 协议版本
	 */
	String ver = null;

	/**
	 * 消息类型
	 */
	String messageType = null;

	/**
	 * 消息子类型
	 */
	String messageSubType = null;

	/**
	 * 消息发送方设备
	 */
	String dev = null;

	/**
	 * 消息目标设备
	 */
	String subDev = null;

	/**
	 * body节点cmd属性值，命令
	 */
	String cmd = null;

	/**
	 * body类型，NORMAL或ERROR
	 */
	String bodyType = null;

	/**
	 * body节点action属性值
	 */
	String action = null;

	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * Takes the message node's type, kept separate from bodyType because both nodes carry a type
	 * attribute.
	 */
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setMessageSubType(String messageSubType) {
		this.messageSubType = messageSubType;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public void setSubDev(String subDev) {
		this.subDev = subDev;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
