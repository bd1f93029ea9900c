/*
 * Collects, as strings, what one terminal reported in a LAN scan reply, along with the reply's
 * cmd, body type, sender device and a parse error code; every field starts null and each setter
 * replaces it, so anything the reply lacked reads as null.
 */
package com.js.weather;

/**
 * 局域网搜索到的智能终端，由XmlParser.parseScanReply填写
 */
public final class DetailResult {
	/**
	 * 终端协议版本1.0或1.1
	 */
	private String version = null;

	/**
	 * 2为智能家电，其余为智能终端
	 */
	private String type = null;

	/**
	 * 是否已连接云服务器
	 */
	private String connSvr = null;

	/**
	 * 安装位置
	 */
	private String location = null;

	/**
	 * 终端序列号
	 */
	private String serial = null;

	/**
	 * 解析失败时为"102"
	 */
	private String errorCode = null;

	/**
	 * 终端TCP端口
	 */
	private String port = null;

	/**
	 * 命令
	 */
	private String cmd = null;

	/**
	 * body类型
	 */
	private String bodyType = null;

	/**
	 * 消息发送方设备
	 */
	private String dev = null;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setConnSvr(String connSvr) {
		this.connSvr = connSvr;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		// The version is kept as text such as "1.0" or "1.1", so compare it with equals, not
		// numerically.
		return version;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the connSvr
	 */
	public String getConnSvr() {
		return connSvr;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @return the serial
	 */
	public String getSerial() {
		return serial;
	}

	/**
	 * @return the port
	 */
	public String getPort() {
		// The port arrives as text, so callers must parse it, e.g. Integer.parseInt("8080"), and
		// handle null or non-numeric values themselves.
		return port;
	}
}
