package com.js.weather;

/**
 * 终端应答消息的报文头：message节点的ver、type、sub_type、dev、sub_dev属性和body节点的cmd、type、action属性。
 * XmlParser把文档取值的a()～h()依次写入a()～h()；某一位在本消息不是报文头的，由子类覆盖。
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

	public void a(String ver) {
		this.ver = ver;
	}

	public void b(String messageType) {
		this.messageType = messageType;
	}

	public void c(String messageSubType) {
		this.messageSubType = messageSubType;
	}

	public void d(String dev) {
		this.dev = dev;
	}

	public void e(String subDev) {
		this.subDev = subDev;
	}

	public void f(String cmd) {
		this.cmd = cmd;
	}

	public void g(String bodyType) {
		this.bodyType = bodyType;
	}

	public void h(String action) {
		this.action = action;
	}
}
