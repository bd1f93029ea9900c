package com.js.weather;

/**
 * 终端消息文档解析得到的值，a()～h()为message、body节点的报文头属性；
 * 某一位在本文档不是报文头的，由该文档的Values覆盖。
 */
public class MessageHeaderValues extends DocumentValues {
	/**
	 * message节点ver属性值，协议版本
	 */
	public String a() {
		return (String) values.get("ver");
	}

	/**
	 * message节点type属性值，消息类型
	 */
	public String b() {
		return (String) values.get("message_type");
	}

	/**
	 * message节点sub_type属性值，消息子类型
	 */
	public String c() {
		return (String) values.get("message_sub_type");
	}

	/**
	 * message节点dev属性值，消息发送方设备
	 */
	public String d() {
		return (String) values.get("dev");
	}

	/**
	 * message节点sub_dev属性值，消息目标设备
	 */
	public String e() {
		return (String) values.get("sub_dev");
	}

	/**
	 * body节点cmd属性值，命令
	 */
	public String f() {
		return (String) values.get("cmd");
	}

	/**
	 * body节点type属性值，NORMAL或ERROR
	 */
	public String g() {
		return (String) values.get("body_type");
	}

	/**
	 * body节点action属性值
	 */
	public String h() {
		return (String) values.get("action");
	}
}
